/*
 * SimpleItem titled with the BOL label, showing the given number as its value.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item.simple;

public class BOLItem extends SimpleItem {
    private static final String TITLE = "BOL#";

    public BOLItem(String bol) {
        super(TITLE, bol);
    }
}
