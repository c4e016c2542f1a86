package com.vellaria.transflonowplus.v2.mvvm.model.drivewyze;

/**
 * The weigh-station bypass state: whether the driver is logged in, and the number of the vehicle
 * he drives ("" when none is chosen).
 */
public class Drivewyze {
    public final boolean isLoggedIn;
    public final String number;

    public Drivewyze(boolean isLoggedIn, String number) {
        this.isLoggedIn = isLoggedIn;
        this.number = number;
    }
}
