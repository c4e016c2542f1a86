package com.vellaria.transflonowplus.flavors.roehl;

import com.vellaria.transflonowplus.data.Chest;

/**
 * Links into the fleet's own integration site, on its development host for the Dev, QA and Manual
 * servers and its production host otherwise (as RoehlMethodGet chooses).
 */
public class RoehlLinkHelper {

    private static final String INTEGRATION_PROD = "https://prod.integration.example/";
    private static final String INTEGRATION_DEV = "https://dev.integration.example:8088/";
    private static final String FORGOT_PASSWORD_PATH = "account/forgotpassword";

    public static String getForgotPasswordUrl() {
        String label = Chest.ServerUris.getSelectedServerLabel();
        boolean dev = label.equals("Dev") || label.equals("QA") || label.equals("Manual");
        return (dev ? INTEGRATION_DEV : INTEGRATION_PROD) + FORGOT_PASSWORD_PATH;
    }
}
