/*
 * Produces a fixed menu entry with no model subscription: loadData picks the title and subtitle
 * from the feature id and hands one DataV2 to success. The ids TransfloOnDemand and
 * FindTransfloExpress replace the title with the shared transflo string. Scan keeps the style text
 * and adds a scan subtitle.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;

import javax.inject.Inject;

public class StaticFeatureLiveDataV2 extends FeatureLiveData<DataV2> {
    @Inject StringStore strings;

    public StaticFeatureLiveDataV2(FleetMenuItem fi) {
        super(fi);

        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override public void loadData() {
        String title = feature.style.text;
        String subtitle = null;

        // Any other id falls through with the style text as title and a null subtitle, and the
        // two-argument DataV2 leaves count null.
        switch (feature.id) {
            case "TransfloOnDemand": {
                title = strings.getString(R.string.transflo);
                subtitle = strings.getString(R.string.on_demand);
                break;
            }

            case "FindTransfloExpress": {
                title = strings.getString(R.string.transflo);
                subtitle = strings.getString(R.string.express);
                break;
            }

            case "Scan": {
                subtitle = strings.getString(R.string.scan_new_documents);
                break;
            }
        }

        success(
            new DataV2(
                title,
                subtitle
            )
        );
    }
}
