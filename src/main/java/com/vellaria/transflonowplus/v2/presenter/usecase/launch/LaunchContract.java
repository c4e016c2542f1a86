/*
 * Launch screen contract: the presenter loads the current user and answers through onUserLoaded
 * with registration and email-confirmation flags.
 */
package com.vellaria.transflonowplus.v2.presenter.usecase.launch;

import com.vellaria.transflonowplus.v2.presenter.base.MVPPresenter;
import com.vellaria.transflonowplus.v2.presenter.base.MVPView;

public interface LaunchContract {

    public interface LaunchPresenter extends MVPPresenter<LaunchView> {
        void loadCurrentUser();
    }

    public interface LaunchView extends MVPView {
        void onUserLoaded(boolean isRegistered, boolean isEmailConfirmed);
    }

    /**
     * Do-nothing LaunchView that inherits the no-op progress and alert methods from
     * MVPView.NullView.
     */
    public static class NullProfileView extends MVPView.NullView implements LaunchView {
        @Override
        public void onUserLoaded(boolean isRegistered, boolean isEmailConfirmed) {
        }
    }
}
