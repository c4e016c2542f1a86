package com.vellaria.transflonowplus.v2.mvvm.model.chat;

/**
 * A count as a badge shows it: nothing for none, the number up to 99, "99+" above.
 */
public class Count {
    private static final int MAX_DISPLAY_COUNT = 99;

    private final int rawValue;

    public Count(int rawValue) {
        this.rawValue = rawValue;
    }

    public int getRawValue() {
        return rawValue;
    }

    public String getDisplayValue() {
        if (rawValue <= 0) {
            return "";
        }
        return rawValue > MAX_DISPLAY_COUNT ? MAX_DISPLAY_COUNT + "+" : String.valueOf(rawValue);
    }
}
