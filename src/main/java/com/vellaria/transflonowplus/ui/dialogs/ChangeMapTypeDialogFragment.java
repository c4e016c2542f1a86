/*
 * Lets the user pick the map display type from a single-choice list and stores the choice in
 * Chest.RegistrationInfo. The preselected row is derived from the stored GoogleMap type, and
 * onClick maps the tapped row back to a type. Both switches assume the row order normal, hybrid,
 * satellite (0, 1, 2) in R.array.map_types_array, so reordering that array means updating both.
 */
package com.vellaria.transflonowplus.ui.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.gms.maps.GoogleMap;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;

public class ChangeMapTypeDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    public static DialogFragment getInstance() {
        return new ChangeMapTypeDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.dialog_title_map_type);
        // Example: a stored MAP_TYPE_HYBRID preselects row 1. A stored type outside these three
        // matches no case, so no list is added and the dialog shows only the title and Cancel.
        switch (Chest.RegistrationInfo.getMapType()) {
            case GoogleMap.MAP_TYPE_NORMAL:
                builder.setSingleChoiceItems(R.array.map_types_array, 0, this);
                break;

            case GoogleMap.MAP_TYPE_HYBRID:
                builder.setSingleChoiceItems(R.array.map_types_array, 1, this);
                break;

            case GoogleMap.MAP_TYPE_SATELLITE:
                builder.setSingleChoiceItems(R.array.map_types_array, 2, this);
                break;
        }
        builder.setNegativeButton(R.string.label_cancel, ((dialog, which) -> dialog.dismiss()));
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Here which is the tapped row index; any other value leaves the stored map type
        // unchanged.
        switch (which) {
            case 0:
                // Normal map
                Chest.RegistrationInfo.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                break;

            case 1:
                // Hybrid map
                Chest.RegistrationInfo.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                break;

            case 2:
                // Satellite map
                Chest.RegistrationInfo.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                break;
        }

        // Dismissing on every tap means a selection is applied immediately, with no separate
        // confirm button.
        dialog.dismiss();
    }

}
