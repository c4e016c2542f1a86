/*
 * Scales feet and miles into meters by fixed factors; for example, 10 feet returns 3.048 meters as
 * a float.
 */
package com.vellaria.transflonowplus.util;

/**
 * Unit conversion helpers
 */

public class UnitsConverterUtil {
    public static float convertFeetToMeters(float original) {
        return (float) (original * .3048);
    }

    public static float convertMilesToMeters(float original) {
        return (float) (original * 1609.34);
    }
}
