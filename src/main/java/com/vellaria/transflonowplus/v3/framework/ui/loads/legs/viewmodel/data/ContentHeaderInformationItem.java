/*
 * A CONTENTS_HEADER_TITLE row with no state of its own. Every instance returns the fixed title
 * "Contents".
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.legs.viewmodel.data;

/**
 * The header over the leg's package items.
 */
public class ContentHeaderInformationItem extends BaseItem {
    private static final String TITLE = "Contents";

    public ContentHeaderInformationItem() {
        super(CONTENTS_HEADER_TITLE);
    }

    public String getHeaderTitle() {
        return TITLE;
    }
}
