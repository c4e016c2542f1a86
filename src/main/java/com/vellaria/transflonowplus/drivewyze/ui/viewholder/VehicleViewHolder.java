/*
 * Holds the label and border views of one vehicle row, so a RecyclerView adapter can set its text,
 * in-use suffix and border without looking the views up again.
 */
package com.vellaria.transflonowplus.drivewyze.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;

/**
 * UI Element that holds a Vehicle for Selection.
 */
public class VehicleViewHolder extends RecyclerView.ViewHolder {

    private final TextView vehicleLabel;
    private final View border;

    public VehicleViewHolder(View itemView) {
        super(itemView);
        vehicleLabel = (TextView) itemView.findViewById(R.id.vehicle_label);
        border = itemView.findViewById(R.id.dw_vehicle_item_border);
    }

    /**
     * Sets the clickable's label text.
     *
     * @param label - the string for the label.
     */
    public void setVehicleLabel(final String label) {
        vehicleLabel.setText(label);
    }

    /**
     * Appends " - In Use" to the label's current text, and false leaves the text as it is.
     * Repeated true calls append the suffix again, so setVehicleLabel has to come first on each
     * bind.
     */
    public void setVehicleUsed(boolean inUse) {
        if (inUse)
            vehicleLabel.setText(vehicleLabel.getText().toString() + " - In Use");
        else
            vehicleLabel.setText(vehicleLabel.getText().toString());
    }

    public void setBorderVisible(boolean visible) {
        if (visible)
            border.setVisibility(View.VISIBLE);
        else
            border.setVisibility(View.GONE);
    }

}
