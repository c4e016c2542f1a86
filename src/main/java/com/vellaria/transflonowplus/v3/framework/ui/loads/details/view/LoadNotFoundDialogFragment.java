/*
 * Modal alert telling the user the load was not found. It cannot be cancelled, so its OK button is
 * the way out, and that button returns to the home screen.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

public class LoadNotFoundDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Both the fragment and the AlertDialog are made non-cancelable, so back and outside taps
        // do not close it.
        setCancelable(false);
        return new AlertDialog.Builder(requireActivity()).setTitle(getString(R.string.label_alert))
                .setMessage(getString(R.string.load_detail_load_not_found))
                .setPositiveButton(getString(R.string.ok), (dialog, which) -> {
                    dismiss();
                    Intent intent = new UIModeRoute().createHomeIntent(requireContext());
                    // CLEAR_TOP with SINGLE_TOP closes the activities above an existing home
                    // screen and reuses that home instance instead of creating a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                }).setCancelable(false).create();
    }

}
