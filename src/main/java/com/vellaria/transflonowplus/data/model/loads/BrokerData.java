package com.vellaria.transflonowplus.data.model.loads;


/**
 * The broker a load came through: its name, logo and registration link.
 */
public class BrokerData {
    private String name;
    private String logoUrl;
    private String register;

    public BrokerData() {
    }

    public BrokerData(String name, String logoUrl, String register) {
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

}
