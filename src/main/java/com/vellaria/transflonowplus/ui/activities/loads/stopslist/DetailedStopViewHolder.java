/*
 * Holds the views of one stop row and switches its route decorations. The adapter calls one of the
 * top, middle or bottom setups for the label and connector lines. It then calls the pickup or
 * drop-off setup for the marker, and hideIcon for the scan icon.
 */
package com.vellaria.transflonowplus.ui.activities.loads.stopslist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.R;

public class DetailedStopViewHolder extends RecyclerView.ViewHolder {

    public final TextView mCompanyName;

    public final TextView mRawLine1;
    public final TextView mAddress; // This will hold the second line
    public final TextView mContactName;
    public final TextView mPhoneNumber;
    public final TextView mToFrom;

    private final ImageView toMarker;
    private final ImageView fromMarker;
    private final View topDirectional;
    private final View bottomDirectional;
    public final ImageView iconScanImageView;

    /**
     * Holder object that defines each of the entries in the list of detailed stops on the load.
     *
     * @param itemView The view that houses the UI elements.
     */
    public DetailedStopViewHolder(View itemView) {
        super(itemView);

        mCompanyName = itemView.findViewById(R.id.tv_stop_company_name);
        mRawLine1 = itemView.findViewById(R.id.tv_stop_address_line_1);
        mAddress = itemView.findViewById(R.id.tv_stop_address_city_state_zip);
        mContactName = itemView.findViewById(R.id.tv_stop_contact_name);
        mPhoneNumber = itemView.findViewById(R.id.tv_stop_phone_number);
        mToFrom = itemView.findViewById(R.id.tv_stop_num_label);
        toMarker = itemView.findViewById(R.id.stop_details_to_marker);
        fromMarker = itemView.findViewById(R.id.stop_details_from_marker);
        topDirectional = itemView.findViewById(R.id.stop_details_top_directional);
        bottomDirectional = itemView.findViewById(R.id.stop_details_bottom_directional);
        iconScanImageView = itemView.findViewById(R.id.iconScan);
    }

    public void setAsPickupView() {
        // INVISIBLE rather than GONE keeps the hidden marker's space, so both marker kinds line up
        // in the same column.
        toMarker.setVisibility(View.INVISIBLE);
        fromMarker.setVisibility(View.VISIBLE);
    }

    public void setAsDropoffView() {
        toMarker.setVisibility(View.VISIBLE);
        fromMarker.setVisibility(View.INVISIBLE);
    }

    /**
     * The first row has no stop above it, so only the connector below stays visible;
     * setupBottomItem mirrors this.
     */
    public void setupTopItem() {
        mToFrom.setText("From:");
        topDirectional.setVisibility(View.INVISIBLE);
        bottomDirectional.setVisibility(View.VISIBLE);
    }

    public void setupMiddleItem(int position) {
        // The number is the raw list position, so the first middle row (position 1) reads Stop 1:.
        mToFrom.setText("Stop " + position + ":");
        topDirectional.setVisibility(View.VISIBLE);
        bottomDirectional.setVisibility(View.VISIBLE);
    }

    public void setupBottomItem() {
        mToFrom.setText("To:");
        topDirectional.setVisibility(View.VISIBLE);
        bottomDirectional.setVisibility(View.INVISIBLE);
    }

    /**
     * True removes the icon with GONE and false shows it. The adapter passes the combined result
     * of the workflow setting and the load state, not the setting alone.
     */
    public void hideIcon(boolean isDisableStopScanButton) {
        iconScanImageView.setVisibility(isDisableStopScanButton ? View.GONE : View.VISIBLE);
    }
}
