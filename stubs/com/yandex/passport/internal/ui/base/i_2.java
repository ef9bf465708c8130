package com.yandex.passport.internal.ui.base;

import com.yandex.passport.internal.entities.TrackId;
import com.yandex.passport.internal.lx.e_2;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the sign-in SDK's screen view model (outside code): its running tasks and the tracks it signed in by. */
public class i_2 {
    public final Subscriptions e_4 = new Subscriptions();
    public final List<String> signedInTracks = new ArrayList<>();

    /** Signs in by the track (the sign-in service itself is outside). */
    public void authorizeByTrack(TrackId trackId) {
        signedInTracks.add(trackId.value);
    }

    public static class Subscriptions {
        public final List<e_2> a = new ArrayList<>();
    }
}
