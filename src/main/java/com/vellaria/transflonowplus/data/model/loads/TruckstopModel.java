package com.vellaria.transflonowplus.data.model.loads;


/**
 * A truck stop near a position: its name, address and coordinates.
 */
public class TruckstopModel {
    private String name;
    private String address;
    private double lat;
    private double lng;

    public TruckstopModel() {
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

}
