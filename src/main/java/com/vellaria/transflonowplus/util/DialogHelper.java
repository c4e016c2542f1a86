/*
 * Builds the app's alert dialogs: a single-choice list of FormMessageHelper statuses, a location
 * list from a string array, a blocking message that closes its activity, and a DialogFragment that
 * passes the chosen post type back to its host activity. The fragment works only if the hosting
 * activity implements OnPostTypeChosenListener, which it receives in onAttach and calls when an
 * item is tapped.
 */
package com.vellaria.transflonowplus.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.FormMessageHelper;

import java.util.ArrayList;
import java.util.List;

public class DialogHelper {

    public static Dialog createPostKindsDialog(final FragmentActivity context,
                                               final DialogInterface.OnClickListener dialogListener, final List<FormMessageHelper> formMessageHelpers, int checkedItem) {
        final List<String> formMessages = new ArrayList<>();
        // A null or empty list gives a dialog with no choices.
        if (formMessageHelpers != null && formMessageHelpers.size() > 0) {
            for (FormMessageHelper formMessageHelper :
                    formMessageHelpers) {
                formMessages.add(formMessageHelper.getStatus());
            }
        }

        final String[] messages = formMessages.toArray(new String[formMessages.size()]);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder
                .setTitle(R.string.title_choose_type)
                .setSingleChoiceItems(messages, checkedItem, dialogListener)
                .setPositiveButton(android.R.string.ok, null);
        return dialogBuilder.create();
    }

    public static Dialog createPostLocationDialog(final FragmentActivity context,
                                                  final DialogInterface.OnClickListener dialogListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.title_choose_type)
                .setItems(R.array.choose_location_array, dialogListener);

        return builder.create();
    }

    public static DialogFragment createPostTypeChooserDialog() {
        return PostTypeChooserDialog.getInstance();
    }

    public static Dialog show(AppCompatActivity activity, String title, String description) {
        AlertDialog.Builder dialogIssue = new AlertDialog.Builder(activity);
        dialogIssue.setTitle(title);
        dialogIssue.setMessage(description);
        // With cancel off, back and outside taps do nothing, so OK is the only way out, and it
        // also finishes the activity.
        dialogIssue.setCancelable(false);

        dialogIssue.setPositiveButton(R.string.ok, (di, i) -> {
            di.dismiss();
            activity.finish();
        });
        AlertDialog alert = dialogIssue.create();
        alert.show();

        return alert;
    }

    /**
     * Post-type chooser as a DialogFragment. It keeps a reference to its host activity through
     * mListener.
     */
    public static class PostTypeChooserDialog extends DialogFragment {

        private OnPostTypeChosenListener mListener;

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            try {
                // A host that does not implement the listener fails here, with a message naming
                // the activity.
                mListener = (OnPostTypeChosenListener) activity;
            } catch (ClassCastException e) {
                throw new ClassCastException(activity.toString() + " must implement OnPostTypeChosenListener");
            }
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setItems(R.array.post_type_array, (dialog, which) -> {

                // Index 0 maps to status messages and 1 to delivery stream messages, so
                // post_type_array must keep that order. Any other index does nothing.
                switch (which) {
                    case 0:
                        mListener.onStatusMessageCreateChosen();
                        break;
                    case 1:
                        mListener.onDeliveryStreamMessageCreateChosen();
                        break;
                }

            })
                    .setNegativeButton(android.R.string.cancel, null);

            return builder.create();
        }

        /**
         * Package-private factory; outside callers reach it through createPostTypeChooserDialog.
         */
        static DialogFragment getInstance() {
            return new PostTypeChooserDialog();
        }
    }

    public interface OnPostTypeChosenListener {
        void onStatusMessageCreateChosen();

        void onDeliveryStreamMessageCreateChosen();
    }


}
