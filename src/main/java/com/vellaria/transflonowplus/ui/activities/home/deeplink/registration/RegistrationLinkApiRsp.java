package com.vellaria.transflonowplus.ui.activities.home.deeplink.registration;

/**
 * The server's answer to a registration-link request for a dynamic-link token: the registration
 * link to open, read from the JSON field "regLink".
 */
public class RegistrationLinkApiRsp {

    private String regLink;

    public String getRegLink() {
        return regLink;
    }
}
