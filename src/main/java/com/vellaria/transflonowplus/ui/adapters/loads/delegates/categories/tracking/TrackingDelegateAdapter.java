/*
 * Renders the tracking row of the categories list as item type 4. On each bind it maps the model's
 * TrackingState to a marker icon, a paused icon or no icon, through TrackingViewHolder on
 * list_item_categories_tracking.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.tracking;

import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.BaseCategoriesDelegateAdapter;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterType;

@DelegateAdapterType(itemType = 4)
public class TrackingDelegateAdapter extends BaseCategoriesDelegateAdapter<TrackingDataModel, TrackingViewHolder> {

    @Override
    protected TrackingViewHolder getViewHolder(View convertView) {
        return new TrackingViewHolder(convertView);
    }

    @Override
    protected void complementConvertView(TrackingViewHolder tag, TrackingDataModel datum) {
        final TrackingDataModel.TrackingState trackingState = datum.getTrackingState();
        // Comparing with == means a null state falls through to the final branch instead of
        // throwing. Any state other than Tracking or Paused hides the icon.
        if (TrackingDataModel.TrackingState.Tracking == trackingState) {
            tag.setTrackingImage(R.drawable.ic_categories_marker);
        } else if (TrackingDataModel.TrackingState.Paused == trackingState) {
            tag.setTrackingImage(R.drawable.ic_categories_paused);
        } else {
            tag.hideTrackingImage();
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_categories_tracking;
    }
}
