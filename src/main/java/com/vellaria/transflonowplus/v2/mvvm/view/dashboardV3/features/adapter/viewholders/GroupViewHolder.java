/*
 * Fills the standard tile from a feature. The base holder calls bind once from its constructor to
 * find the four views. It then calls update with the feature's data, or onError when loading
 * failed. update redraws icon, title, description, count and background on every call, so a
 * recycled tile keeps nothing from its previous feature. Subclasses reuse the protected views and
 * setDescription.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.mvvm.view.FeatureHelper;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;

/**
 * The standard tile: icon, title, description and count badge, with a border while its feature is
 * on (a route running, the bypass logged in).
 */
public class GroupViewHolder extends ViewHolder<DataV3> {

    /**
     * These fields have no initializers because bind assigns them during the superclass
     * constructor. An initializer would run afterwards and wipe them back to null.
     */
    protected ImageView icon;
    protected TextView title;
    protected TextView description;
    protected TextView count;

    public GroupViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind() {
        icon = itemView.findViewById(R.id.dashboardIcon);
        title = itemView.findViewById(R.id.dashboardTitle);
        description = itemView.findViewById(R.id.dashboardSubtitle);
        count = itemView.findViewById(R.id.dashboardCount);
    }

    @Override
    protected void update(DataV3 data) {
        FeatureHelper.loadImage(icon, feature.style);
        title.setText(feature.style.text);
        setDescription(feature.style.description);
        FeatureHelper.setCount(count, feature);
        // The border is chosen again on every update, so a feature that turns off loses its
        // border.
        itemView.setBackgroundResource(data.isOn() ? R.drawable.dial_background_green_border : R.drawable.dial_background_no_border);
    }

    protected void setDescription(String text) {
        // An empty or null text hides the line instead of leaving a blank gap. setText still runs
        // so the view never keeps stale text.
        description.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        description.setText(text);
    }

    @Override
    protected void onError() {
        // Icon, title and background stay as they were; only the count gives way to the error
        // text.
        count.setVisibility(View.GONE);
        setDescription(itemView.getContext().getString(R.string.v2_error_retrieving_data));
    }
}
