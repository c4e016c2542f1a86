package com.vellaria.transflonowplus.flavors.roehl;

import com.vellaria.transflonowplus.flavors.roehl.processor.net.methods.RoehlMethodGet;

/**
 * Links into the fleet's own integration site, on the host RoehlMethodGet sends its requests to.
 */
public class RoehlLinkHelper {

    private static final String FORGOT_PASSWORD_PATH = "account/forgotpassword";

    public static String getForgotPasswordUrl() {
        return RoehlMethodGet.getIntegrationHost() + FORGOT_PASSWORD_PATH;
    }
}
