package com.vellaria.transflonowplus.util;

import android.text.TextUtils;
import android.util.Patterns;

/**
 * Utility class for email-related operations.
 */
public class EmailUtil {

    /**
     * Checks if the given string is a valid email address.
     *
     * @param value the string to validate as an email
     * @return true if the string is a valid email, false otherwise
     */
    public static boolean isEmail(final String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        return Patterns.EMAIL_ADDRESS.matcher(value).matches();
    }

    public static String removeDomain(final String value){
        if(isEmail(value)){
            return value.split("@")[0];

        }
        return value;
    }
}
