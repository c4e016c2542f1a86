package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data;

/**
 * The question the driver confirms before a step action goes on.
 */
public class Confirmation {
    public final String text;

    public Confirmation(String text) {
        this.text = text;
    }
}
