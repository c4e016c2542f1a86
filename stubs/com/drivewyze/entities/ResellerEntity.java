// Stand-in for the Drivewyze SDK: the reseller the app is enrolled under.
package com.drivewyze.entities;

public class ResellerEntity {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
