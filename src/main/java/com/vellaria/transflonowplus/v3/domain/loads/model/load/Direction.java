package com.vellaria.transflonowplus.v3.domain.loads.model.load;

import com.vellaria.transflonowplus.v3.domain.common.model.Location;

/**
 * One end of a load or leg, or a stop: contact name, company, address, position and phone.
 */
public class Direction {

    private final String name;
    private final String company;
    private final Address address;
    private final Location location;
    private final String phoneNumber;

    public Direction(String name, String company, Address address, Location location, String phoneNumber) {
        this.name = name;
        this.company = company;
        this.address = address;
        this.location = location;
        this.phoneNumber = phoneNumber;
    }

    /**
     * The contact's name.
     */
    public String getName() {
        return name;
    }

    public String getCompany() {
        return company;
    }

    public Address getAddress() {
        return address;
    }

    public Location getLocation() {
        return location;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
