package com.vellaria.transflonowplus.v2.presenter.usecase.launch;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.presenter.MVPBasePresenter;

import javax.inject.Inject;

/**
 * Reads the stored user's registration state for the launch screen, which routes on it.
 */
public class LaunchPresenterImpl extends MVPBasePresenter<LaunchContract.LaunchView> implements LaunchContract.LaunchPresenter {
    @Inject
    SessionModel sessionModel;

    public LaunchPresenterImpl(LaunchContract.LaunchView view) {
        super(view);
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    public void loadCurrentUser() {
        // The view is read when the result arrives, so a detached screen gets the no-op view.
        sessionModel.loadCurrentUser((isFullyRegistered, isEmailConfirmed) ->
                getView().onUserLoaded(isFullyRegistered, isEmailConfirmed));
    }

    @Override
    public void detach() {
        attach(new LaunchContract.NullProfileView());
    }
}
