package com.vellaria.transflonowplus.v3.framework.ui.loads.summary.viewmodel.data;

/**
 * One end of a load in the list: company, city line and phone.
 */
public class Company {

    private final String name;
    private final String address;
    private final String phoneNumber;

    public Company(String name, String address, String phoneNumber) {
        this.name = name;
        this.address = address;
        this.phoneNumber = phoneNumber == null ? "" : phoneNumber;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    /**
     * Empty when the end has no phone.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }
}
