/*
 * Fetches the truck stops around a location through LoadsApi and turns the JSON reply into a list
 * of TruckstopModel objects. The location, radius and filter are fixed at construction in final
 * fields and read by doWork, so every run of one instance sends the same query.
 */
package com.vellaria.transflonowplus.processor.operations.impl.truckstop;

import android.content.Context;
import android.location.Location;

import com.vellaria.transflonowplus.data.model.loads.TruckstopModel;
import com.vellaria.transflonowplus.data.model.loads.TruckstopsListModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.LoadsApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GetTruckstopsOperation extends Operation<List<TruckstopModel>> {

    private static final String TAG = Log.getNormalizedTag(GetTruckstopsOperation.class);

    private final Location mLocation;
    private final int      mRadius;
    private final String   mFilter;

    public GetTruckstopsOperation(Context context, Location location, int radius, String filter) {
        super(context);
        this.mLocation = location;
        this.mRadius = radius;
        this.mFilter = filter;
    }

    @Override
    protected List<TruckstopModel> doWork() throws JustThrowable {

        final String truckstopsResult = LoadsApi.getTruckstops(mContext, mLocation, mRadius, mFilter);
        // The whole raw reply is logged at debug level before parsing, so a reply that does not
        // fit TruckstopsListModel can be inspected.
        Log.d(TAG, "truckstopsResult = " + truckstopsResult);
        final TruckstopsListModel truckstops = new JsonHandler<TruckstopsListModel>().fromJsonString(truckstopsResult, TruckstopsListModel.class);

        final List<TruckstopModel> truckStops = truckstops.getTruckStops();
        // A reply without a truck stop list yields a new empty list, so this line never hands back
        // a null list.
        return truckStops != null ? truckStops : new ArrayList<TruckstopModel>();
    }

}
