/*
 * Shows whether tracking is restricted for the load: a red bar that opens a tracking dialog when
 * tapped, or a green bar with no tap action.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.recycleview.viewholder;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v3.framework.ui.base.view.ViewHolder;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.LegacyAdapter;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.TrackingItem;

public class BreadcrumbStatusItemViewHolder extends ViewHolder<TrackingItem> {
    public BreadcrumbStatusItemViewHolder(final View itemView) {
        super(itemView);
    }

    @Override
    public void bind(TrackingItem item) {

        final AppCompatTextView trackingText =
                itemView.findViewById(R.id.breadcrumb_status_text);

        final ConstraintLayout trackingBar =
                itemView.findViewById(R.id.breadcrumb_status_view);

        // Text, color and listener are set in both branches, so a reused row carries nothing over
        // from the item it showed before.
        if (item.isBreadcrumbRestricted()) {
            trackingText.setText(itemView.getContext().getString(R.string.label_tracking_disabled));
            trackingBar.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.red_default));


            // The activity cast requires the row to have been inflated with an AppCompatActivity
            // context; any other context makes the tap throw ClassCastException.
            trackingBar.setOnClickListener((view) -> {

                AppCompatActivity activity = (AppCompatActivity) itemView.getContext();

                LegacyAdapter.showTrackingDialog(activity.getSupportFragmentManager());
            });

        } else {
            trackingText.setText(itemView.getContext().getString(R.string.label_traccking_in_progress));
            trackingBar.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.btn_bg_green));
            // Without this, a reused row last bound to a restricted item would keep opening the
            // dialog after being rebound to an unrestricted one.
            trackingBar.setOnClickListener(null);
        }
    }
}
