/*
 * Caches one FeatureLiveData per menu item dash tag and picks the concrete subclass from the
 * item's function class the first time that tag is requested. Every call to get runs loadData,
 * whether the instance is new or cached. Calling clear releases each cached instance and empties
 * the cache, so later requests build fresh ones.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2;

import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.ChatLiveDataFeatureV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.DrivewyzeFeatureLiveDataV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.LoadsLiveDataV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.NotificationLiveDataV2;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata.StaticFeatureLiveDataV2;

import java.util.HashMap;
import java.util.Map;

public class FeatureLiveDataFactoryV2 {
    /**
     * Keyed by dash tag only. A second item with the same tag reuses the first instance even if
     * its function class differs.
     */
    private final Map<String, FeatureLiveData> store;

    public FeatureLiveDataFactoryV2() {
        store = new HashMap<>();
    }

    public FeatureLiveData get(FleetMenuItem featureItem) {
        FeatureLiveData liveData = store.get(featureItem.getDashTag());
        if (liveData == null) {
            liveData = create(featureItem);
            store.put(featureItem.getDashTag(), liveData);
        }

        // Runs on both new and cached instances, so each get reloads the data.
        liveData.loadData();
        return liveData;
    }

    private FeatureLiveData create(FleetMenuItem featureItem) {
        FeatureLiveData featureLiveData;
        String functionClass = featureItem.getFunctionClass();

        // Switching on a null function class throws NullPointerException. Any class not listed
        // here gets the static implementation.
        switch (functionClass) {
            case "Loads":
                featureLiveData = new LoadsLiveDataV2(featureItem);
                break;
            case "Notifications":
                featureLiveData = new NotificationLiveDataV2(featureItem);
                break;
            case "Chat":
                featureLiveData = new ChatLiveDataFeatureV2(featureItem);
                break;
            case "DrivewyzeSDK" :
                featureLiveData = new DrivewyzeFeatureLiveDataV2(featureItem);
                break;
            default:
                featureLiveData = new StaticFeatureLiveDataV2(featureItem);
                break;
        }

        return featureLiveData;
    }

    public void clear() {
        for (Map.Entry<String, FeatureLiveData> entry : store.entrySet()) {
            // Each instance is cleared before the map is emptied, so none is dropped without its
            // clear call.
            entry.getValue().clear();
        }

        store.clear();
    }
}
