/*
 * A list row that carries only the logo URL, tagged with the BROKER_LOGO type through BaseItem.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

/**
 * The broker's logo.
 */
public class BrokerLogoItem extends BaseItem {

    private final String url;

    public BrokerLogoItem(String url) {
        super(BROKER_LOGO);
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
