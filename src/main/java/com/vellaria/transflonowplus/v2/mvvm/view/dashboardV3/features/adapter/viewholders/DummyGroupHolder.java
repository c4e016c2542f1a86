package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.viewholders;

import android.view.View;

import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;

/**
 * The blank tile that fills the last page of the grid. It has no feature and is never bound.
 */
public class DummyGroupHolder extends ViewHolder<DataV3> {

    public DummyGroupHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind() {
    }

    @Override
    protected void update(DataV3 data) {
    }
}
