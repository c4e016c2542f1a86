package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2;

import com.vellaria.transflonowplus.v2.mvvm.viewmodel.livedata.SingleLiveEvent;

/**
 * Where a tile click takes the phone dashboard: a feature or the overflow menu of a sub-menu, each
 * by dash tag, delivered once.
 */
public class FeatureV2Bridge {
    public final SingleLiveEvent<String> goToFeature = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> goToOverflow = new SingleLiveEvent<>();
}
