package com.vellaria.transflonowplus.v2.presenter.usecase.profile;

import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.v2.model.user.User;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.UIModeEventData;
import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

public interface ProfileContract {

    interface ProfilePresenter extends MVPPresenter<ProfileView> {
        boolean doesUserWantModernMode();

        int getFleetCount();

        void setUserWantsModernModeEnabled(boolean enabled);

        User getUser();

        String getCurrentFleetName();

        int getFleetConfiguredUIMode();

        UIModeEventData getUIModeEventData();

        boolean hasShownProfileSwapDialog();

        void setHasShownProfileSwapDialog();

        boolean hasShownOrientationSwapDialog();

        void setHasShownOrientationSwapDialog();

        boolean doesUserWantLandscape();

        void setUserWantsLandscapeOrientation(boolean enabled);

        boolean isTablet();

        void enableAppLock(boolean isEnabled);

        boolean hasCopilot();

        UserHelper getUserHelper();
    }

    interface ProfileView extends MVPView {
    }

    /**
     * Attached by the presenter on detach, so calls made after the screen is gone do nothing.
     */
    class NullProfileView extends MVPView.NullView implements ProfileView {
    }
}
