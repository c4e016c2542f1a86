package com.vellaria.transflonowplus.v2.model.storage.wrappers;

import com.vellaria.transflonowplus.data.model.helpers.UserHelper;

/**
 * The user data kept by the app's content provider.
 */
public interface ProviderWrapper {

    /**
     * The stored user with the fleets he registered with, or null when none is stored.
     */
    UserHelper getLegacyUserHelper();
}
