/*
 * Runs the HOS login and forgot-password requests through the injected RegistrationModel and
 * reports each result to the screen as a one-shot event. Both actions raise the shared loading
 * indicator inherited from BaseViewModel and run the request on the IO scheduler. Back on the main
 * thread they lower the indicator and publish the response on their own event. Dependencies are
 * filled in the constructor, so the model is ready before either action can be called.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.hos;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.FlowableResponse;
import com.vellaria.transflonowplus.v2.mvvm.model.registration.RegistrationModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.BaseViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.LoadingEventResponse;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.livedata.SingleLiveEvent;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HOSLoginViewModel extends BaseViewModel {

    @Inject RegistrationModel registrationModel;

    private final SingleLiveEvent<FlowableResponse> hosLoginEvent;
    private final SingleLiveEvent<FlowableResponse> forgotPasswordEvent;

    public HOSLoginViewModel() {
        // Injection has to come first, because registrationModel stays null until this call and
        // both actions use it.
        AppComponentProvider.getAppComponent().inject(this);
        hosLoginEvent = new SingleLiveEvent<>();
        forgotPasswordEvent = new SingleLiveEvent<>();
    }

    public SingleLiveEvent<FlowableResponse> getHosLoginEvent() {
        return hosLoginEvent;
    }

    public SingleLiveEvent<FlowableResponse> getForgotPasswordEvent() {
        return forgotPasswordEvent;
    }

    public void performHOSLogin(String username, String password) {
        // The indicator is raised before the request starts, so the screen shows progress for the
        // whole round trip.
        showLoadingEvent.setValue(new LoadingEventResponse(true));

        registrationModel.loginHOS(username, password).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(flowableResponse -> {
                    showLoadingEvent.setValue(new LoadingEventResponse(false));
                    hosLoginEvent.setValue(flowableResponse);
                });
    }

    public void performForgotPasswordEvent(String email) {
        showLoadingEvent.setValue(new LoadingEventResponse(true));

        registrationModel.forgotHosPassword(email).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(flowableResponse -> {
                    // This follows the same order as login, but the result goes to
                    // forgotPasswordEvent instead of hosLoginEvent.
                    showLoadingEvent.setValue(new LoadingEventResponse(false));
                    forgotPasswordEvent.setValue(flowableResponse);
                });
    }
}
