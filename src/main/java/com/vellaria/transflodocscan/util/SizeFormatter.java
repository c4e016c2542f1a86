/*
 * Formats a byte count with one decimal in binary units, e.g. 1536 gives "1.5 KB".
 */
package com.vellaria.transflodocscan.util;

import java.util.Locale;

public class SizeFormatter {
    public static String formatSize(long v) {
        if (v < 1024) return v + " B";
        int z = (63 - Long.numberOfLeadingZeros(v)) / 10;
        return String.format("%.1f %sB", (double) v / (1L << (z * 10)), " KMGTPE".charAt(z), Locale.getDefault());
    }
}
