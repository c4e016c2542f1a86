/*
 * Sends a driver's HOS request as a GET built from fixed path segments.
 */
package com.vellaria.transflonowplus.flavors.roehl.processor.net;

import android.content.Context;

import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.flavors.roehl.processor.net.methods.RoehlMethodGet;

public class RoehlApi {

    private static final String CAT_API = "api";
    private static final String CAT_VERSION = "v1";
    private static final String CAT_HOS = "hos";

    /**
     * Performs GET request to the HOS API
     * @param driverNumber
     * @return raw json response
     */
    public static String getHOS(Context context, String driverNumber) throws JustThrowable {
        // No query parameters are passed, so driver "123" becomes path api/v1/hos/123 under the
        // selected integration host; the raw body is returned and request failures surface as
        // JustThrowable.
        return new RoehlMethodGet(null, CAT_API, CAT_VERSION, CAT_HOS, driverNumber).perform(context);
    }
}
