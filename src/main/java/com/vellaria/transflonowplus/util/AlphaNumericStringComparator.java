/*
 * Walks both number strings at once with separate indexes, because digit runs of different length
 * put the two positions out of step. Digit runs are compared as text after their leading zeros are
 * dropped, so numbers of any length work without parsing or overflow. Other characters compare one
 * by one in lower case. When one string runs out, the remaining lengths decide.
 */
package com.vellaria.transflonowplus.util;

import com.vellaria.transflonowplus.drivewyze.data.model.DWVehicleModel;

import java.util.Comparator;

/**
 * Orders vehicles by number the way people read them: runs of digits compare by value, the rest
 * by letter without case, so "TRK9" comes before "TRK10". Vehicles without a number come last.
 */
public class AlphaNumericStringComparator implements Comparator<DWVehicleModel> {

    @Override
    public int compare(DWVehicleModel first, DWVehicleModel second) {
        String a = first.getNumber();
        String b = second.getNumber();
        // A null number sorts after any non-null one, and two nulls are equal.
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : 1) : -1;
        }
        return compareStrings(a, b);
    }

    private static int compareStrings(String a, String b) {
        int i = 0;
        int j = 0;
        while (i < a.length() && j < b.length()) {
            char ca = a.charAt(i);
            char cb = b.charAt(j);
            if (Character.isDigit(ca) && Character.isDigit(cb)) {
                int endA = i;
                while (endA < a.length() && Character.isDigit(a.charAt(endA))) endA++;
                int endB = j;
                while (endB < b.length() && Character.isDigit(b.charAt(endB))) endB++;
                // At least one digit is always kept: "007" becomes "7" and "000" becomes "0".
                String numA = stripZeros(a.substring(i, endA));
                String numB = stripZeros(b.substring(j, endB));
                // Without leading zeros, the longer run is the larger number; "9" against "10"
                // gives 1 - 2 = -1.
                if (numA.length() != numB.length()) {
                    return numA.length() - numB.length();
                }
                // Runs of equal length compare as text the same way they do as numbers. Equal runs
                // such as "07" and "7" move both indexes past their runs.
                int cmp = numA.compareTo(numB);
                if (cmp != 0) {
                    return cmp;
                }
                i = endA;
                j = endB;
            } else {
                int cmp = Character.compare(Character.toLowerCase(ca), Character.toLowerCase(cb));
                if (cmp != 0) {
                    return cmp;
                }
                i++;
                j++;
            }
        }
        // The string with less left sorts first: "TRK" against "TRK9" gives 0 - 1. "TRK07" against
        // "TRK7" gives 0, so they count as equal.
        return (a.length() - i) - (b.length() - j);
    }

    private static String stripZeros(String digits) {
        int k = 0;
        while (k < digits.length() - 1 && digits.charAt(k) == '0') k++;
        return digits.substring(k);
    }
}
