package com.vellaria.transflonowplus.eld.geotab.operations;

import android.content.Context;

import com.vellaria.transflonowplus.eld.geotab.model.HOSMonitorData;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

/**
 * Reports a monitored HOS duty status change to the server's events. True once the server took
 * it; a failure reaches the observer as the error.
 */
public class HOSMonitorOperation extends Operation<Boolean> {
    private final HOSMonitorData data;

    public HOSMonitorOperation(Context context, HOSMonitorData data) {
        super(context);
        this.data = data;
    }

    @Override
    protected Boolean doWork() throws JustThrowable {
        TransFloApi.submitHOSMonitorEvent(mContext, data);
        return true;
    }
}
