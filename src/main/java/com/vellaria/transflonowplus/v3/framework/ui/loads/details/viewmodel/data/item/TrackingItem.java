package com.vellaria.transflonowplus.v3.framework.ui.loads.details.viewmodel.data.item;

/**
 * The breadcrumb tracking bar of a tracked load: in progress, or held back by a device restriction
 * the driver can resolve.
 */
public class TrackingItem extends BaseItem {

    private final boolean breadcrumbRestricted;

    public TrackingItem(boolean breadcrumbRestricted) {
        super(TRACKING_STATUS);
        this.breadcrumbRestricted = breadcrumbRestricted;
    }

    public boolean isBreadcrumbRestricted() {
        return breadcrumbRestricted;
    }
}
