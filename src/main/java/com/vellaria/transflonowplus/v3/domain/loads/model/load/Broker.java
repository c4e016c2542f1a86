package com.vellaria.transflonowplus.v3.domain.loads.model.load;

import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

/**
 * The broker a load comes from: its name, logo and registration link.
 */
public class Broker {

    private final String name;
    private final String logoUrl;
    private final String register;

    public Broker(String name, String logoUrl, String register) {
        this.name = name;
        this.logoUrl = logoUrl;
        this.register = register;
    }

    public String getName() {
        return name;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getRegister() {
        return register;
    }

    public boolean hasLogo() {
        return !StringUtils.isEmpty(logoUrl);
    }
}
