/*
 * Builds and sends the three customer-integration requests. Each static method picks its category
 * path pieces and, for the POST calls, first serializes a request model to JSON with JsonHandler.
 * It then hands the result to a fresh CustomerGet or CustomerPost and returns the raw response
 * string from perform(context). No state is kept between calls, and a JustThrowable from the
 * request passes straight to the caller.
 */
package com.vellaria.transflonowplus.processor.integration.net;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.recipients.CustomerIntegrationModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.integration.model.out.FuelNetworkRequestModel;
import com.vellaria.transflonowplus.processor.integration.model.out.PointsOfInterestRequestModel;
import com.vellaria.transflonowplus.processor.integration.net.methods.CustomerGet;
import com.vellaria.transflonowplus.processor.integration.net.methods.CustomerPost;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.Log;

public class CustomerApi {
    private static final String TAG = Log.getNormalizedTag(CustomerApi.class);

    /**
     * Category path pieces. CustomerPost passes its path arguments to assembleUrl, which appends
     * them in order after the server URL, so a POI post goes to <server>/loads/poi/<mac>.
     */
    private static final String CAT_HOS = "hos";
    private static final String CAT_LOADS = "loads";
    private static final String CAT_POI = "poi";
    private static final String CAT_FUEL_NETWORK = "fuelnetwork";


    public static String getHoursOfService(final Context context, final CustomerIntegrationModel customerIntegration,
                                  final String macAddress, final String driverId) throws JustThrowable {
        // The arguments after null are driverId and then macAddress, the reverse of this method's
        // parameter order.
        return new CustomerGet(customerIntegration, null,
                               CAT_HOS, driverId, macAddress).perform(context);
    }

    public static String postPointOfInterestRequest(final Context context,
                                              final CustomerIntegrationModel customerIntegration,
                                              final PointsOfInterestRequestModel postObj,
                                              final String macAddress) throws JustThrowable {
        // postObj must not be null, because toString() is called on it here before it is
        // serialized.
        Log.d(TAG, postObj.toString());
        String strPost = new JsonHandler<PointsOfInterestRequestModel>().toJsonString(postObj);
        return new CustomerPost(customerIntegration, strPost,
                                CAT_LOADS, CAT_POI, macAddress).perform(context);
    }

    public static String postFuelNetworkRequest(final Context context,
                                               final CustomerIntegrationModel customerIntegration,
                                               final FuelNetworkRequestModel postObj,
                                               final String macAddress) throws JustThrowable {
        Log.d(TAG, "Method called: postFuelStopRequest");
        String strPost = new JsonHandler<FuelNetworkRequestModel>().toJsonString(postObj);
        // Only one category piece is used here, so the URL is <server>/fuelnetwork/<mac>.
        return new CustomerPost(customerIntegration, strPost,
                    CAT_FUEL_NETWORK, macAddress).perform(context);
    }
}
