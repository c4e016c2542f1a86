package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

/**
 * Who assigned the load, with the link where the driver registers with that broker.
 */
public class BrokerInfoItem extends BaseItem {

    private final String brokerName;
    private final String registrationUrl;

    public BrokerInfoItem(String brokerName, String registrationUrl) {
        super(BROKER_INFO);
        this.brokerName = brokerName;
        this.registrationUrl = registrationUrl;
    }

    public String getBrokerName() {
        return brokerName;
    }

    public String getRegistrationUrl() {
        return registrationUrl;
    }
}
