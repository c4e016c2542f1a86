/*
 * Runs the fuel-network lookup for one customer integration and turns the reply into a JSONObject.
 * The constructor stores the request model. doWork posts that model through
 * CustomerApi.postFuelNetworkRequest while holding a lock shared by every instance, then parses
 * the response string. A failed request surfaces as a JustThrowable. A reply that is not a JSON
 * object is logged and yields null, so callers must handle both outcomes.
 */
package com.vellaria.transflonowplus.processor.integration.operations;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.recipients.CustomerIntegrationModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.integration.model.out.FuelNetworkRequestModel;
import com.vellaria.transflonowplus.processor.integration.net.CustomerApi;
import com.vellaria.transflonowplus.util.Log;

import org.json.JSONObject;

public class GetFuelNetworkOperation extends CustomerOperation<JSONObject> {

    private static final String TAG = Log.getNormalizedTag(GetFuelNetworkOperation.class);
    /**
     * This lock is static, so all instances of this class share it and only one fuel-network
     * request runs at a time. Other operation classes use their own locks and are not blocked by
     * this one.
     */
    private static final Object lock = new Object();
    private static final String poi = "{    \"type\": \"FeatureCollection\",    \"features\": [        {            \"type\": \"Feature\",            \"id\": \"FuelStop\",            \"properties\": {                \"companyId\": \"COMANYID-COMPANY_NAME\",                \"address\": \"ADDRESS\",                \"customNotes\": \"CITY, STATE, ZIPCODE\",                \"secondary\": \"true\",                \"fuelPrice\": \"2.89\",                \"key\": \"0\"            },            \"geometry\": {                \"type\": \"Point\",                \"coordinates\": [                    -100.889576,                    46.42666                ]            }        },        {            \"type\": \"Feature\",            \"id\": \"FuelStop\",            \"properties\": {                \"companyId\": \"FJ-Flying J\",                \"address\": \"100 Sample Loop\",                \"customNotes\": \"Sampleville, ND, 00000\",                \"secondary\": \"true\",                \"fuelPrice\": \"3.08\",                \"key\": \"1\"            },            \"geometry\": {                \"type\": \"Point\",                \"coordinates\": [                    -100.889576,                    46.82666                ]            }        },        {            \"geometry\": {                \"coordinates\": [                    -83.47355,                    33.55217                ],                \"type\": \"Point\"            },            \"id\": \"FuelStop\",            \"properties\": {                \"companyId\": \"FuelStop 044\",                \"customNotes\": \"Fill Tanks - Tractor Fuel, Reefer Fuel and DEF Available\",                \"address\": \"200 EXAMPLE ROAD\",                \"primary\": \"true\",                \"fuelPrice\": \"3.65\",                \"key\": \"2\"            },            \"type\": \"Feature\"        },        {            \"geometry\": {                \"coordinates\": [                    -83.18706,                    30.6453                ],                \"type\": \"Point\"            },            \"id\": \"FuelStop\",            \"properties\": {                \"companyId\": \"FuelStop 249\",                \"customNotes\": \"Fill Tanks - Tractor Fuel, Reefer Fuel and DEF Available\",                \"address\": \"300 SAMPLE ROAD\",                \"primary\": \"true\",                \"fuelPrice\": \"3.08\",                \"key\": \"3\"            },            \"type\": \"Feature\"        },        {            \"geometry\": {                \"coordinates\": [                    -81.98301,                    30.28485                ],                \"type\": \"Point\"            },            \"id\": \"FuelStop\",            \"properties\": {                \"companyId\": \"FuelStop 246\",                \"customNotes\": \"Fill Tanks - Tractor Fuel, Reefer Fuel and DEF Available\",                \"address\": \"400 EXAMPLE HIGHWAY\",                \"key\": \"4\"            },            \"type\": \"Feature\"        },        {            \"geometry\": {                \"coordinates\": [                    -82.2442,                    29.40959                ],                \"type\": \"Point\"            },            \"id\": \"FuelStop\",            \"properties\": {                \"companyId\": \"FuelStop 323\",                \"customNotes\": \"Fill Tanks - Tractor Fuel, Reefer Fuel and DEF Available\",                \"address\": \"500 SAMPLE HIGHWAY\",                \"primary\": \"true\",                \"fuelPrice\": \"3.08\",                \"key\": \"5\"            },            \"type\": \"Feature\"        },        {            \"geometry\": {                \"coordinates\": [                    -82.09483,                    28.87436                ],                \"type\": \"Point\"            },            \"id\": \"FuelStop\",            \"properties\": {                \"companyId\": \"FuelStop 052\",                \"customNotes\": \"Fill Tanks - Tractor Fuel, Reefer Fuel and DEF Available\",                \"address\": \"600 EXAMPLE AVENUE\",                \"key\": \"6\"            },            \"type\": \"Feature\"        },        {            \"geometry\": {                \"coordinates\": [                    -82.30187,                    28.01043                ],                \"type\": \"Point\"            },            \"id\": \"FuelStop\",            \"properties\": {                \"companyId\": \"FuelStop 159\",                \"customNotes\": \"Fill Tanks - Tractor Fuel, Reefer Fuel and DEF Available\",                \"address\": \"700 SAMPLE BLVD\",                \"key\": \"7\"            },            \"type\": \"Feature\"        }    ]}";
    /**
     * Request body model, serialized to JSON on each doWork call. It is only assigned here, not
     * copied, so later changes made by the caller show up in the request.
     */
    private final FuelNetworkRequestModel request;

    /**
     * macAddress goes to CustomerOperation. doWork later passes the inherited recipientId to the
     * API in the position where the MAC address belongs.
     */
    public GetFuelNetworkOperation(final Context applicationContext,
                                   final String macAddress,
                                   final CustomerIntegrationModel customerConfig,
                                   final FuelNetworkRequestModel request) {
        super(applicationContext, customerConfig, macAddress);
        this.request = request;
    }

    /**
     * Returns a new JSONObject on each call. Nothing is cached, so repeated calls repeat the
     * request.
     */
    @Override
    public JSONObject doWork() throws JustThrowable {
        JSONObject results;

        // The lock is held across the whole network round trip, not just the parse, so a slow
        // server makes concurrent callers wait.
        synchronized (lock) {
            // This call sits outside the try, so a JustThrowable from the request leaves doWork
            // directly instead of being logged and turned into null.
            String valueJson = CustomerApi.postFuelNetworkRequest(mContext, customerIntegrationModel,
                    request, recipientId);
            // Every parse problem ends up here. A reply such as [] or plain text is not a JSON
            // object, so the constructor throws, the error is logged, and results falls back to
            // null.
            try {
                results = new JSONObject(valueJson);
            } catch (Throwable t) {
                Log.e(TAG, t);
                results = null;
            }
        }

        // Holds either the parsed object or null. An empty reply body also ends up as null through
        // the parse failure.
        return results;
    }
}
