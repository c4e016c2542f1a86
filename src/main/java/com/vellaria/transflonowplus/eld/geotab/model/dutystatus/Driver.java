package com.vellaria.transflonowplus.eld.geotab.model.dutystatus;

/**
 * The driver a duty status belongs to.
 */
public class Driver {
    private final String id;

    public Driver(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
