/*
 * Maps a weather condition code string to a drawable resource id. The "d" and "n" forms of each
 * code share one drawable, and any code not listed gets the cloud-refresh drawable. A null code
 * makes the string switch throw NullPointerException.
 */
package com.vellaria.transflonowplus.util;

import com.vellaria.transflonowplus.R;

/**
 * Maps weather condition icon codes to drawable resources
 */
public class WeatherUtil {

    public static int getIconFromCode(String imageCode) {
        int weatherIcon;
        // Matching uses String.equals, so it is case-sensitive: "01D" or " 01d" falls through to
        // the default.
        switch (imageCode) {
            case "01d":
            case "01n": {
                weatherIcon = R.drawable.wi_1;
                break;
            }
            case "02d":
            case "02n": {
                weatherIcon = R.drawable.wi_day_2;
                break;
            }
            case "03d": // Cloud (day)
            case "03n": {
                weatherIcon = R.drawable.wi_3;
                break;
            }
            case "04d":
            case "04n": {
                weatherIcon = R.drawable.wi_4;
                break;
            }
            case "09d":
            case "09n": {
                weatherIcon = R.drawable.wi_9;
                break;
            }
            case "10d":
            case "10n": {
                weatherIcon = R.drawable.wi_10;
                break;
            }
            case "11d":
            case "11n": {
                weatherIcon = R.drawable.wi_11;
                break;
            }
            case "13d":
            case "13n": {
                weatherIcon = R.drawable.wi_13;
                break;
            }
            case "50d": // Mist (day)
            case "50n": { // Mist (night)
                weatherIcon = R.drawable.wi_fog;
                break;
            }
            // Unknown or empty codes still get a drawable, so every call returns a usable resource
            // id.
            default:
                weatherIcon = R.drawable.ic_wi_cloud_refresh;
                break;
        }
        return weatherIcon;
    }
}
