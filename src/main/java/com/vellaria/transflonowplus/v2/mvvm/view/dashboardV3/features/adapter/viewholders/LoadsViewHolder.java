package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders;

import android.view.View;

import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;

/**
 * The loads tile: the group tile whose description tells how many loads are in transit, accepted
 * or available.
 */
public class LoadsViewHolder extends GroupViewHolder {

    public LoadsViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void update(DataV3 data) {
        super.update(data);
        if (!data.getLoadsExpDesc().isEmpty()) {
            setDescription(data.getLoadsExpDesc());
        }
    }
}
