package com.vellaria.transflonowplus.v3.framework.ui.service.viewmodel;

/**
 * A notification to show after a fence transition. id is a location event's id, loadId the load
 * whose stop fence fired. An empty notification shows nothing.
 */
public class PGNotification {

    public final String title;
    public final String msg;
    public final String id;
    public final String loadId;

    public PGNotification(String title, String msg, String id, String loadId) {
        this.title = title;
        this.msg = msg;
        this.id = id;
        this.loadId = loadId;
    }

    public static PGNotification empty() {
        return new Empty();
    }

    public boolean isEmpty() {
        return false;
    }

    public static class Empty extends PGNotification {

        public Empty() {
            super(null, null, null, null);
        }

        @Override
        public boolean isEmpty() {
            return true;
        }
    }
}
