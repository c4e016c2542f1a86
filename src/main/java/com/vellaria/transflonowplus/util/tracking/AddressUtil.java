/*
 * Turns a DirectionModel's city, state, zip, country and raw street lines into display strings,
 * converts meters into a miles label, and joins the lines of an Android Address. buildShortAddress
 * is the base: buildShortAddressWithZip extends it with zip and country, and
 * makeAddressForGeocoder joins the street text and that result into one query string. Empty city,
 * state and street lines are skipped so no delimiter is left dangling, and a missing short address
 * shows as a dash. The two setters only push a built string into a TextView.
 */
package com.vellaria.transflonowplus.util.tracking;

import android.content.Context;
import android.location.Address;
import android.text.TextUtils;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.loads.DirectionModel;

import java.text.DecimalFormat;

public class AddressUtil {

    /**
     * Miles per meter, so multiplying meters by it gives miles, e.g. 1609 m × 0.00062137 ≈ 1.0
     * mile.
     */
    public static final double MILE_CONSTANT = 0.00062137;
    private static final String DELIMITER_COMMA_SPACE = ", ";
    private static final String DELIMITER_SPACE = " ";

    public static void setShortAddress(TextView view, DirectionModel address) {
        view.setText(buildShortAddress(address));
    }

    /**
     * Returns "City, ST", or whichever of the two is non-blank, or a dash when the model is null
     * or both are blank. Both getters are trimmed without a null check, so they must return
     * non-null strings; e.g. city " Austin " with state "" gives "Austin".
     */
    public static String buildShortAddress(DirectionModel address) {
        if (address == null) {
            return "—";
        }

        if (TextUtils.isEmpty(address.getCity().trim()) && TextUtils.isEmpty(
                address.getState().trim())) {
            return "—";
        }

        if (TextUtils.isEmpty(address.getCity().trim())) {
            return address.getState().trim();
        }

        if (TextUtils.isEmpty(address.getState().trim())) {
            return address.getCity().trim();
        }

        return address.getCity().trim() + DELIMITER_COMMA_SPACE + address.getState().trim();
    }

    public static void setShortAddressWithZip(TextView view, DirectionModel address) {
        view.setText(buildShortAddressWithZip(address));
    }

    /**
     * Zip and country are added only when the zip is non-blank, e.g. Austin, TX, 78701, US gives
     * "Austin, TX 78701, US"; a blank zip drops the country as well. The zip is always trimmed, so
     * it must be non-null, and the country must be non-null whenever the zip is set.
     */
    public static String buildShortAddressWithZip(DirectionModel address) {
        if (address == null) {
            return "—";
        }

        if (TextUtils.isEmpty(address.getZip().trim())) {
            return buildShortAddress(address).trim();
        }

        return buildShortAddress(address).trim()
                + DELIMITER_SPACE + address.getZip().trim() + DELIMITER_COMMA_SPACE
                + address.getCountry().trim();
    }

    public static String buildFullStreetAddressByRaws(DirectionModel address) {
        StringBuilder addressBuilder = new StringBuilder();
        if (TextUtils.isEmpty(address.getRawLine1()) == false) {
            addressBuilder.append(address.getRawLine1());
        }
        if (TextUtils.isEmpty(address.getRawLine2()) == false) {
            if (addressBuilder.length() != 0) {
                addressBuilder.append(DELIMITER_COMMA_SPACE);
            }
            addressBuilder.append(address.getRawLine2());
        }
        if (TextUtils.isEmpty(address.getRawLine3()) == false) {
            if (addressBuilder.length() != 0) {
                addressBuilder.append(DELIMITER_COMMA_SPACE);
            }
            addressBuilder.append(address.getRawLine3());
        }
        return addressBuilder.toString();
    }

    /**
     * Builds the same string from the same raw lines as buildFullStreetAddressByRaws;
     * makeAddressForGeocoder calls this one.
     */
    public static String buildFullStreetAddress(DirectionModel address) {
        StringBuilder addressBuilder = new StringBuilder();
        if (TextUtils.isEmpty(address.getRawLine1()) == false) {
            addressBuilder.append(address.getRawLine1());
        }
        if (TextUtils.isEmpty(address.getRawLine2()) == false) {
            if (addressBuilder.length() != 0) {
                addressBuilder.append(DELIMITER_COMMA_SPACE);
            }
            addressBuilder.append(address.getRawLine2());
        }
        if (TextUtils.isEmpty(address.getRawLine3()) == false) {
            if (addressBuilder.length() != 0) {
                addressBuilder.append(DELIMITER_COMMA_SPACE);
            }
            addressBuilder.append(address.getRawLine3());
        }
        return addressBuilder.toString();
    }

    /**
     * Uses one decimal from 0.09 miles up and three below, and the "#" integer part drops a
     * leading zero: 8047 m gives 5.0002 and formats as "5.0", while 100 m gives 0.062137 and
     * formats as ".062". A space and the postfix string resource follow the number.
     */
    public static String getFormattedDistance(float distanceInMeters, Context context) {
        String postFix = context.getResources().getString(R.string.miles_distance_postfix);
        double distance = distanceInMeters * MILE_CONSTANT;

        DecimalFormat df;
        if (distance >= 10.00) {
            df = new DecimalFormat("#.0");
        } else if (distance >= 0.09f) {
            df = new DecimalFormat("#.0");
        } else {
            df = new DecimalFormat("#.000");
        }

        return df.format(distance) + " " + postFix;
    }

    public static String createAddressLine(Address address) {
        StringBuilder addressLine = new StringBuilder();

        if (address.getAddressLine(0) != null) {
            addressLine.append(address.getAddressLine(0));
            addressLine.append(", ");
        }
        if (address.getAddressLine(1) != null) {
            addressLine.append(address.getAddressLine(1));
            addressLine.append(", ");
        }
        if (address.getAddressLine(2) != null) {
            addressLine.append(address.getAddressLine(2));
            addressLine.append(", ");
        }

        // strip the trailing delimiter
        if (addressLine.lastIndexOf(", ") == (addressLine.length() - 2) && addressLine.length() >= 2) {
            addressLine.delete(addressLine.length() - 2, addressLine.length());
        }

        // With no lines present the strip check compares -1 with -2, so nothing is deleted and ""
        // is returned.
        return addressLine.toString();
    }

    /**
     * Gives the street text, one space, then the short address with zip, e.g. "12 Main St Austin,
     * TX 78701, US". The space is added only when the street part is non-empty, so a model with no
     * raw lines yields just the short part.
     */
    public static String makeAddressForGeocoder(DirectionModel address) {
        StringBuilder geocoderAddress = new StringBuilder();
        geocoderAddress.append(AddressUtil.buildFullStreetAddress(address));
        if (geocoderAddress.length() != 0) {
            geocoderAddress.append(" ");
        }
        geocoderAddress.append(AddressUtil.buildShortAddressWithZip(address));
        return geocoderAddress.toString();
    }

}
