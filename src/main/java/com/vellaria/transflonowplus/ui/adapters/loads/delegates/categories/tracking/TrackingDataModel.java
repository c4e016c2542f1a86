package com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.tracking;

import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.BaseCategoriesDelegateAdapter;

/**
 * A category row that also shows whether the load is being tracked. Type 4 is the type of
 * {@link TrackingDelegateAdapter}.
 */
public class TrackingDataModel extends BaseCategoriesDelegateAdapter.BaseCategoriesDataModel {

    public enum TrackingState {
        Tracking,
        Paused
    }

    private final TrackingState mTrackingState;

    public TrackingDataModel(String categoryId, String label, int iconResId, TrackingState trackingState) {
        super(categoryId, label, iconResId);
        mTrackingState = trackingState;
    }

    public TrackingState getTrackingState() {
        return mTrackingState;
    }

    @Override
    public int getType() {
        return 4;
    }
}
