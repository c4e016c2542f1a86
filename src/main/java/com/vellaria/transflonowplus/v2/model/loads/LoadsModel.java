/*
 * Fetches load delivery-state counters for the current recipient and hands them to a caller's
 * listener. The constructor fills userStore through the app component, so fetch can be called on
 * any constructed instance.
 */
package com.vellaria.transflonowplus.v2.model.loads;

import com.vellaria.transflonowplus.data.model.loads.CountersModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.ProcessorHelper;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

import javax.inject.Inject;

import rx.Observer;

public class LoadsModel {
    @Inject
    UserStore userStore;
    public static final String ACTION_LOADS_REPORT_UPDATE = "actionLoadReportUpdated";

    public interface DeliveryStateCountListener {
        void onSuccess(CountersModel model);
    }

    public LoadsModel() {
        AppComponentProvider.getAppComponent().inject(this);
    }

    public void fetchLoadsDeliveryStateCount(final DeliveryStateCountListener deliveryStateCountListener) {
        // A fresh processor id keys this request, and the user store's current recipient id scopes
        // the counters to that recipient.
        long id = Processor.getId();
        ProcessorHelper.getInstance().getLoadStateCounters(id, userStore.getRecipient().getRecipientId(), "cache_cloud_sources", new Observer<CountersModel>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(CountersModel countersModel) {
                // Only onNext reaches the listener, once per emitted CountersModel; completion and
                // errors above produce no callback at all.
                deliveryStateCountListener.onSuccess(countersModel);
            }
        });
    }
}
