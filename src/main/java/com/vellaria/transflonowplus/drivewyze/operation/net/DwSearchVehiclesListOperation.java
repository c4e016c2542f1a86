/*
 * Sends the fleet id to the server as a vehicle search request and parses the body as a list of
 * VehicleInfo; callers get a list that is never null, or a JustThrowable.
 */
package com.vellaria.transflonowplus.drivewyze.operation.net;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.vellaria.transflonowplus.drivewyze.data.model.net.request.DWVehicleSearchRequest;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.VehicleInfo;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the fleet's vehicles that can run Drivewyze (a JSON array of vehicles); an empty answer
 * is an empty list.
 */
public class DwSearchVehiclesListOperation extends Operation<List<VehicleInfo>> {
    private final String recipientId;

    public DwSearchVehiclesListOperation(Context context, String recipientId) {
        super(context);
        this.recipientId = recipientId;
    }

    @Override
    protected List<VehicleInfo> doWork() throws JustThrowable {
        String response = TransFloApi.getListOfVehicles(mContext, new DWVehicleSearchRequest(recipientId));
        if (TextUtils.isEmpty(response)) return new ArrayList<>();
        try {
            // The TypeToken keeps the element type List<VehicleInfo>, which erasure would lose, so
            // Gson builds VehicleInfo objects rather than maps.
            List<VehicleInfo> vehicles = new JsonHandler<List<VehicleInfo>>()
                    .fromJsonString(response, new TypeToken<List<VehicleInfo>>() {}.getType());
            // A body that parses to null, such as the JSON literal null, becomes an empty list.
            return vehicles == null ? new ArrayList<>() : vehicles;
        } catch (JsonParseException e) {
            // A malformed body reaches the observer as the app's parsing error code, not as a Gson
            // exception.
            throw new JustThrowable(ErrorsFabric.RESPONSE_PARSING_ERROR_CODE);
        }
    }
}
