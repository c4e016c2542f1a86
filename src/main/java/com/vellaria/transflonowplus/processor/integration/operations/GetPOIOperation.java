package com.vellaria.transflonowplus.processor.integration.operations;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.poi.geojson.TransGeoWrapper;
import com.vellaria.transflonowplus.data.model.recipients.CustomerIntegrationModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.integration.model.out.PointsOfInterestRequestModel;
import com.vellaria.transflonowplus.processor.integration.net.CustomerApi;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the points of interest of a load (its route and trailers) from the customer's server as
 * GeoJSON.
 */
public class GetPOIOperation extends CustomerOperation<TransGeoWrapper> {

    private final PointsOfInterestRequestModel request;

    public GetPOIOperation(final Context context, final String macAddress,
                           final CustomerIntegrationModel customerIntegrationModel,
                           final PointsOfInterestRequestModel request) {
        super(context, customerIntegrationModel, macAddress);
        this.request = request;
    }

    @Override
    protected TransGeoWrapper doWork() throws JustThrowable {
        String response = CustomerApi.postPointOfInterestRequest(mContext, customerIntegrationModel,
                request, recipientId);
        try {
            return new TransGeoWrapper(new JSONObject(response));
        } catch (JSONException e) {
            throw new JustThrowable(ErrorsFabric.RESPONSE_PARSING_ERROR_CODE);
        }
    }
}
