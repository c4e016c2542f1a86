package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group;

import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;

/**
 * A tile whose content is its style alone; each load reports it again.
 */
public class StaticFeatureLiveDataV3 extends FeatureLiveData<DataV3> {

    public StaticFeatureLiveDataV3(FleetMenuItem feature) {
        super(feature);
    }

    @Override
    public void loadData() {
        success(new DataV3());
    }
}
