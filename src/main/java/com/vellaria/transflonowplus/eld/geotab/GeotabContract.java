package com.vellaria.transflonowplus.eld.geotab;

import android.content.Intent;

import rx.Observer;

/**
 * The ELD web app screen and its presenter.
 */
public interface GeotabContract {

    interface GTView {
        void showAuthenticationDialog();

        /**
         * @param existingSession true when the url comes from a session that was already cached
         */
        void loadUrl(String url, boolean existingSession);

        void refreshView();

        void onLoginError(int errorStatus);

        void cleanBrowserData();

        void restartActivity(Intent intent);

        void showProgressDialog(int messageResId);

        void hideProgressDialog();
    }

    interface GTPresenter {
        void authenticateUser(String username, String password, boolean saveLogin);

        void logoutUser(Observer<String> listener);

        void registerListeners();

        void removeAllListeners();

        void storeLastUrl(String url);

        String getLastUrl();

        String getBaseLoginUrl();

        void clearView();

        void checkActivityLaunch(Intent intent);
    }
}
