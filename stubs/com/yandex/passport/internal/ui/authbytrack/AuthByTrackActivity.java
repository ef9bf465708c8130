package com.yandex.passport.internal.ui.authbytrack;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;

import app.ui.DialogClickListener;

import com.yandex.passport.internal.entities.TrackId;
import com.yandex.passport.internal.ui.base.i_2;

/** Stand-in for the sign-in SDK's sign-in-by-track screen (outside code): asks to confirm the track of its intent. */
public class AuthByTrackActivity extends Activity {
    public static final String EXTRA_TRACK_ID = "track_id";
    public static int i;
    public i_2 e;
    public TrackId f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        e = new i_2();
        String track = getIntent().getStringExtra(EXTRA_TRACK_ID);
        f = track == null ? null : new TrackId(track);
        new AlertDialog.Builder(this).setPositiveButton(android.R.string.ok, new DialogClickListener(this, 3)).show();
    }
}
