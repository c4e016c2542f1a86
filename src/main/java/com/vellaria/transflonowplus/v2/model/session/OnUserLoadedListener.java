package com.vellaria.transflonowplus.v2.model.session;

/**
 * Receives the stored user's registration state.
 */
public interface OnUserLoadedListener {
    void onUserLoaded(boolean isFullyRegistered, boolean isEmailConfirmed);
}
