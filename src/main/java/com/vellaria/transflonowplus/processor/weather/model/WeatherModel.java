/*
 * Holds one weather condition deserialized as plain fields and turns its icon code into an int on
 * demand, caching the result for later calls.
 */
package com.vellaria.transflonowplus.processor.weather.model;

import java.io.Serializable;

public class WeatherModel implements Serializable {

    private long   id;
    private String main;
    private String description;
    private String icon;

    /**
     * -1 marks the icon number as not yet computed; getIconInt fills it on the first call and
     * returns the cached value after that.
     */
    private int adjustedIcon = -1;


    public String getDescription() {
        return description;
    }


    public int getIconInt() {
        if(adjustedIcon == -1) {
            try {
                adjustedIcon = Integer.parseInt(icon);
            } catch (NumberFormatException e) {
                // An icon such as "10d" fails plain parsing, so only its digits are kept: "10d"
                // becomes "10" and then 10.
                adjustedIcon = Integer.parseInt(getRidOfLetters(icon));
            }
        }

        return adjustedIcon;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    private String getRidOfLetters(final CharSequence string) {
        StringBuilder builder = new StringBuilder();

        for(int i = 0; i < string.length(); i++) {
            final char c = string.charAt(i);

            if(Character.isDigit(c)) {
                builder.append(c);
            }
        }

        return builder.toString();
    }
}
