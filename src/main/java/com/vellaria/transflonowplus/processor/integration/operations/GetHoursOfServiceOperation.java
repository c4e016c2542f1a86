/*
 * Asks the customer server for a driver's hours-of-service data and reduces it to one flag, the
 * isLock value of the parsed HoursOfServiceModel. Calls are serialized through a class-wide lock.
 * Request errors propagate as JustThrowable, and any parse error yields false.
 */
package com.vellaria.transflonowplus.processor.integration.operations;

import android.content.Context;

import com.vellaria.transflonowplus.data.model.recipients.CustomerIntegrationModel;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.integration.model.in.HoursOfServiceModel;
import com.vellaria.transflonowplus.processor.integration.net.CustomerApi;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.util.Log;

public class GetHoursOfServiceOperation extends CustomerOperation<Boolean> {

    private static final String TAG = Log.getNormalizedTag(GetHoursOfServiceOperation.class);
    /**
     * Shared by all instances, so only one hours-of-service request is in flight at once.
     */
    private static final Object lock = new Object();

    private final String driverId;

    public GetHoursOfServiceOperation(final Context applicationContext, final String macAddress,
                                      final CustomerIntegrationModel customerIntegrationModel,
                                      final String driverId) {
        super(applicationContext, customerIntegrationModel, macAddress);
        this.driverId  = driverId;
    }

    @Override
    public Boolean doWork() throws JustThrowable {
        synchronized (lock) {
            // recipientId is passed where getHoursOfService expects the MAC address.
            String result = CustomerApi.getHoursOfService(mContext, customerIntegrationModel,
                                                                recipientId, driverId);
            // Anything thrown by parsing or by isLock, for instance when the parser returns null,
            // is printed, logged and answered with false. A false result can therefore mean either
            // no lock or an unreadable reply.
            try{
                return new JsonHandler<HoursOfServiceModel>().fromJsonString(result,
                        HoursOfServiceModel.class).isLock();
            } catch (Throwable t) {
                t.printStackTrace();
                Log.e(TAG, t);
                return false;
            }
        }
    }
}
