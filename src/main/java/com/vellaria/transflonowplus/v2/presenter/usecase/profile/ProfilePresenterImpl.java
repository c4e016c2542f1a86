/*
 * Profile screen presenter that answers the view's questions about the user, the fleet, UI mode,
 * orientation and app lock. Nearly every method is a one-line pass-through to the injected
 * SessionModel, which holds the persisted preferences and the one-time dialog flags. The one
 * exception is the tablet check, which goes to the injected Env. Both fields are filled in the
 * constructor through the app component, and detaching attaches a no-op view.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.profile;

import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.model.user.User;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.UIModeEventData;
import com.vellaria.transflonowplus.v2.presenter.MVPBasePresenter;

import javax.inject.Inject;

public class ProfilePresenterImpl extends MVPBasePresenter<ProfileContract.ProfileView> implements ProfileContract.ProfilePresenter {
    /**
     * Used only by isTablet; all other queries go through sessionModel.
     */
    @Inject
    Env env;
    @Inject
    SessionModel sessionModel;

    public ProfilePresenterImpl(ProfileContract.ProfileView view) {
        super(view);
        // Injection happens after super(view), so the view is attached before env and sessionModel
        // are set; nothing in the superclass call may use them.
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    public void detach() {
        // Replaces the real view with NullProfileView so that calls made after detach reach a
        // no-op object instead of null.
        attach(new ProfileContract.NullProfileView());
    }

    @Override
    public boolean doesUserWantModernMode() {
        return this.sessionModel.doesUserWantModernMode();
    }

    @Override
    public int getFleetCount() {
        return this.sessionModel.getUserFleetCount();
    }

    @Override
    public void setUserWantsModernModeEnabled(boolean enabled) {
        this.sessionModel.setUserWantsModernModeEnabled(enabled);
    }

    @Override
    public User getUser() {
        return this.sessionModel.getUser();
    }

    @Override
    public String getCurrentFleetName() {
        return this.sessionModel.getCurrentFleetName();
    }

    @Override
    public int getFleetConfiguredUIMode() {
        return this.sessionModel.getFleetConfiguredUIMode();
    }

    @Override
    public UIModeEventData getUIModeEventData() {
        return this.sessionModel.getUIModeEvenData();
    }

    /**
     * The getter and setter pairs for the swap and orientation dialogs let the view show each
     * dialog once: read the flag, show the dialog, then set the flag.
     */
    @Override
    public boolean hasShownProfileSwapDialog() {
        return this.sessionModel.hasShownSwap();
    }

    @Override
    public void setHasShownProfileSwapDialog() {
        // Takes no argument, so the flag can only be turned on here; nothing in this presenter
        // resets it.
        this.sessionModel.setHasShownSwap();
    }

    @Override
    public boolean hasShownOrientationSwapDialog() {
        return this.sessionModel.hasShownOrientation();
    }

    @Override
    public void setHasShownOrientationSwapDialog() {
        this.sessionModel.setHasShownOrientation();
    }

    @Override
    public boolean doesUserWantLandscape() {
        return this.sessionModel.doesUserWantLandscape();
    }

    @Override
    public void setUserWantsLandscapeOrientation(boolean enabled) {
        this.sessionModel.setUserWantsLandscape(enabled);
    }

    @Override
    public boolean isTablet() {
        // Decided by Env from relative screen size, not by anything stored in the session.
        return this.env.isTabletByRelativeScreenSize();
    }

    @Override
    public void enableAppLock(boolean isEnabled) {
        this.sessionModel.enableAppLock(isEnabled);
    }

    @Override
    public boolean hasCopilot() {
        return this.sessionModel.hasCopilot();
    }

    @Override
    public UserHelper getUserHelper() {
        return this.sessionModel.getUserHelper();
    }
}
