package com.vellaria.transflonowplus.v2.mvvm.view.component.repo.bean;

/**
 * The lowest and highest notification ids already stored ("-1" when none), which bound the next
 * request for new notifications.
 */
public class PaginationIDs {
    public final String startID;
    public final String endID;

    public PaginationIDs(String startID, String endID) {
        this.startID = startID;
        this.endID = endID;
    }
}
