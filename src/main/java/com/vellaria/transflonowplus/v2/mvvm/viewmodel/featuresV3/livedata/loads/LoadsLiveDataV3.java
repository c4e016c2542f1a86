/*
 * Turns the loads model's summary stream into feature tile data. For each summary it picks one
 * load status to highlight, builds a collapsed text and an expanded text, and puts all three
 * counts into the tile's style description. It then posts the result through success. loadData and
 * refresh both ask the model to refetch, and clear also unsubscribes the model.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.loads;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model._root.ExceptionMVVM;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group.DataV3;

import javax.inject.Inject;

public class LoadsLiveDataV3 extends FeatureLiveData<DataV3> {
    @Inject
    LoadsModel loadsModel;
    @Inject
    StringStore strings;

    public LoadsLiveDataV3(FleetMenuItem fleetMenuItem) {
        super(fleetMenuItem);

        // Injection must happen before the subscribe call below, because loadsModel and strings
        // are still null until it runs.
        AppComponentProvider.getAppComponent().inject(this);

        addSubscription(loadsModel.getFlowLoadSummary().data().subscribe(
                summary -> {
                    int inTransitCount = (int) summary.inTransit;
                    int acceptedCount = (int) summary.accepted;
                    int availableCount = (int) summary.available;
                    int count = 0;
                    String desc = "";
                    String latestDesc;
                    String loadDesc;

                    //set description
                    if (inTransitCount > 0) {
                        count = inTransitCount;
                        desc = strings.getString(R.string.dial_load_in_transit);
                    } else if (acceptedCount > 0) {
                        count = acceptedCount;
                        desc = strings.getString(R.string.dial_load_accepted);
                    } else if (availableCount > 0) {
                        count = availableCount;
                        desc = strings.getString(R.string.dial_load_available);
                    }

                    // A count of zero shows only the plural title in both texts, one uses the
                    // singular title and message, and more than one uses the plural forms. For
                    // example, a count of 5 gives "5" and, on the next line, the plural title.
                    if (count == 0) {
                        latestDesc = strings.getString(R.string.dial_loads_title);
                        loadDesc = strings.getString(R.string.dial_loads_title);
                    } else if (count == 1) {
                        latestDesc = count + "\n" + strings.getString(R.string.dial_load_title);
                        loadDesc = String.format(strings.getString(R.string.dial_load_message), count, desc);
                    } else {
                        latestDesc = count + "\n" + strings.getString(R.string.dial_loads_title);
                        loadDesc = String.format(strings.getString(R.string.dial_loads_message), count, desc);
                    }

                    DataV3 data = new DataV3();
                    data.setLoadsExpDesc(loadDesc);
                    data.setLoadsCollDesc(latestDesc);

                    // This description always lists all three counts, in the order in transit,
                    // available, accepted, whichever status was picked above.
                    feature.style.setDescription(String.format(strings.getString(R.string.feature_loads_description_v3), (int) summary.inTransit, (int) summary.available, (int) summary.accepted));

                    success(data);
                },
                e -> error((ExceptionMVVM) e)));
    }

    @Override
    public void loadData() {
        loadsModel.refreshLoadSummary();
    }

    @Override
    public void refresh() {
        loadsModel.refreshLoadSummary();
    }

    @Override
    public void clear() {
        super.clear();
        loadsModel.unSubscribe();
    }
}
