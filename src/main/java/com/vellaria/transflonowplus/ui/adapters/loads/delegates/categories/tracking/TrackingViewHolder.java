/*
 * Wraps the tracking ImageView of a categories row, showing it with a given drawable or hiding it.
 */
package com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.tracking;

import android.view.View;
import android.widget.ImageView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.ui.adapters.loads.delegates.categories.BaseCategoriesDelegateAdapter;

public class TrackingViewHolder extends BaseCategoriesDelegateAdapter.BaseCategoriesViewHolder {
    private final ImageView mTrackingView;

    public TrackingViewHolder(View rootView) {
        super(rootView);
        mTrackingView = (ImageView) rootView.findViewById(R.id.iv_tracking);
    }

    public void setTrackingImage(int imageResId) {
        // Visibility is restored first because a recycled row may have been hidden on an earlier
        // bind.
        mTrackingView.setVisibility(View.VISIBLE);
        mTrackingView.setImageResource(imageResId);
    }

    public void hideTrackingImage() {
        // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
        mTrackingView.setVisibility(View.INVISIBLE);
    }
}
