/*
 * Turns a broker feature link into an auto-registration request and reports the outcome on
 * brokerRegistrationEvent. handleBrokerLink raises the loading indicator with a registering
 * message, parses the link through LinkModel and branches on the feature number. Feature 1 goes to
 * RegistrationModel.autoRegister, while unparseable or invalid links and features 0, 2 and 3
 * publish a failed FlowableResponse through createFailResponse. Each branch lowers the indicator;
 * the registration branch does so only when the model emits.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.loads;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.FlowableResponse;
import com.vellaria.transflonowplus.v2.mvvm.model.link.FeatureSummary;
import com.vellaria.transflonowplus.v2.mvvm.model.link.LinkModel;
import com.vellaria.transflonowplus.v2.mvvm.model.registration.RegistrationModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.BaseViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.LoadingEventResponse;

import javax.inject.Inject;

public class LoadDetailViewModel extends BaseViewModel {

    @Inject RegistrationModel registrationModel;
    @Inject LinkModel linkModel;
    @Inject StringStore stringStore;

    private final MutableLiveData<FlowableResponse> brokerRegistrationEvent;

    public LoadDetailViewModel() {
        AppComponentProvider.getAppComponent().inject(this);

        // This is a plain MutableLiveData rather than a one-shot event, so the last result is
        // redelivered to any observer that attaches later.
        this.brokerRegistrationEvent = new MutableLiveData<>();
    }

    /**
     * Handles a broker feature link. Only register links (feature 1) are processed; features 0, 2 and 3
     * produce a failure response, any other feature is ignored.
     *
     * @param link - the broker feature link
     */
    public void handleBrokerLink(String link) {
        showLoadingEvent.setValue(new LoadingEventResponse(true, stringStore.getString(R.string.dialog_progress_registering)));

        final FeatureSummary featureSummary = linkModel.createFeatureSummary(link);
        // A null summary covers links LinkModel could not parse. Both null and invalid summaries
        // are rejected here, before the feature is read.
        if (featureSummary == null || !featureSummary.isValid()) {
            createFailResponse(stringStore.getString(R.string.error_feature_link_invalid));
            return;
        }

        switch (featureSummary.getFeature()) {
            case 1:
                handleRegisterLinkType(featureSummary);
                break;
            case 0:
            case 2:
            case 3:
                createFailResponse(stringStore.getString(R.string.error_feature_link_invalid));
                break;
            // For an unknown feature, such as 4, the indicator is turned off but no event is
            // published, so observers of brokerRegistrationEvent receive nothing.
            default:
                showLoadingEvent.setValue(new LoadingEventResponse(false));
                break;
        }
    }

    private void handleRegisterLinkType(FeatureSummary featureSummary) {
        // Validity is checked again here, so this method does not rely on the caller having
        // checked it.
        if (featureSummary.isValid()) {
            // There is no subscribeOn or observeOn here, so the callback runs on whatever thread
            // autoRegister emits on.
            registrationModel.autoRegister(featureSummary.getFleetId(), featureSummary.getParams())
                    .subscribe(flowableResponse -> {
                        showLoadingEvent.setValue(new LoadingEventResponse(false));
                        brokerRegistrationEvent.setValue(flowableResponse);
                    });
        } else {
            createFailResponse(stringStore.getString(R.string.error_feature_link_invalid));
        }
    }

    public LiveData<FlowableResponse> getBrokerRegistrationEvent() {
        return brokerRegistrationEvent;
    }

    /**
     * Every failure path uses this method. It lowers the indicator, then publishes a failed
     * response carrying the message, which has the same shape as an autoRegister result.
     */
    private void createFailResponse(String message) {
        showLoadingEvent.setValue(new LoadingEventResponse(false));
        brokerRegistrationEvent.setValue(new FlowableResponse(false, message));
    }
}
