/*
 * Shows a loads summary entry whose subtitle formats in-transit, accepted and available counts.
 * Data arrives only through the summary flow subscribed in the constructor, and flow errors are
 * cast to ExceptionMVVM and passed to error. loadData does nothing; refresh asks the model to
 * refresh the summary. clear runs the base cleanup, then also unsubscribes the model.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model._root.ExceptionMVVM;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsModel;
import com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsSummary;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;

import javax.inject.Inject;

public class LoadsLiveDataV2 extends FeatureLiveData<DataV2> {
    @Inject LoadsModel loadsModel;
    @Inject StringStore strings;

    public LoadsLiveDataV2(FleetMenuItem fi) {
        super(fi);

        AppComponentProvider.getAppComponent().inject(this);

        addSubscription(
            loadsModel
                .getFlowLoadSummary()
                .data()
                .subscribe(
                    e -> handleData(e),
                    ex -> error((ExceptionMVVM) ex)
                )
        );
    }

    /**
     * Left empty because the subscription already delivers data; refresh is the call that triggers
     * a new summary.
     */
    @Override public void loadData() { }

    @Override public void refresh() {
        loadsModel.refreshLoadSummary();
    }

    @Override public void clear() {
        super.clear();

        loadsModel.unSubscribe();
    }

    private void handleData(LoadsSummary loadSummary) {
        // The three counts fill the format placeholders in the order inTransit, accepted,
        // available; no count is passed on to DataV2.
        String subtitle = String.format(
                strings.getString(R.string.loads_count_summary),
                loadSummary.inTransit,
                loadSummary.accepted,
                loadSummary.available
        );

        success(
            new DataV2(
                feature.style.text,
                subtitle
            )
        );
    }
}
