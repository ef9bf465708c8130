package com.yandex.launches.rating;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.yandex.launches.R;

/** Asks the user to rate the app: Rate opens its page in the store, Later closes the dialog. */
public class RatingDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_text)
                .setPositiveButton(R.string.rate_dialog_rate, (dialog, which) -> startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + requireContext().getPackageName()))))
                .setNegativeButton(R.string.rate_dialog_later, null)
                .create();
    }
}
