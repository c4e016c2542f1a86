/*
 * LINK-typed row item that stores a display title and a URL exactly as passed, with no checks on
 * either.
 */
package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

public class LinkItem extends BaseItem {
    public static final String TITLE = "Link";

    private final String title;
    private final String url;

    public LinkItem(String title, String url) {
        super(LINK);
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
