package com.vellaria.transflonowplus.v3.domain.loads.model.load;

import com.vellaria.transflonowplus.data.model.loads.BrokerData;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

/**
 * The broker a load comes from: its name, logo and registration link.
 */
public class Broker extends BrokerData {

    public Broker(String name, String logoUrl, String register) {
        super(name, logoUrl, register);
    }

    public boolean hasLogo() {
        return !StringUtils.isEmpty(getLogoUrl());
    }
}
