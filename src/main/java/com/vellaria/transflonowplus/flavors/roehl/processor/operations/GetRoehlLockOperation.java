/*
 * Fetches a driver's HOS data and parses it into an IntegrationLockModel. It runs as an Operation
 * whose doWork is serialized across all instances.
 */
package com.vellaria.transflonowplus.flavors.roehl.processor.operations;

import android.content.Context;

import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.flavors.roehl.data.IntegrationLockModel;
import com.vellaria.transflonowplus.flavors.roehl.processor.net.RoehlApi;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class GetRoehlLockOperation extends Operation<IntegrationLockModel> {

    private static final String TAG = "GetRoehlLockOperation";
    /**
     * Static, so every instance shares it and only one HOS request in the process runs at a time.
     */
    private static final Object lock = new Object();
    private final String driverCode;

    public GetRoehlLockOperation(Context context, String driverCode) {
        // Keeps only the application context so the operation does not hold on to an activity.
        super(context.getApplicationContext());
        this.driverCode = driverCode;
    }

    @Override
    protected IntegrationLockModel doWork() throws JustThrowable {
        synchronized (lock) {
            // Request errors are thrown out of doWork as JustThrowable; only the parsing below is
            // caught.
            final String raw = RoehlApi.getHOS(mContext, driverCode.trim());
            try {
                return (IntegrationLockModel) new JsonHandler<>().fromJsonString(raw, IntegrationLockModel.class);
            } catch (Throwable ex) {
                ex.printStackTrace();
                Log.e(TAG, ex);
            }
            // A response that cannot be parsed is logged and yields null rather than an error.
            return null;
        }
    }
}
