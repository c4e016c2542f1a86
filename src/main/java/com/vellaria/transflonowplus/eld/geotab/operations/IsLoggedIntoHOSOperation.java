package com.vellaria.transflonowplus.eld.geotab.operations;

import android.content.Context;

import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.services.foreground.managers.HOSLoggedInWrapper;

/**
 * Tells whether the driver still has an ELD session (in memory, or cached and, when online,
 * confirmed by the ELD server). The check type and start flag of the caller travel with the
 * answer, so the caller can tell which of its checks it belongs to.
 */
public class IsLoggedIntoHOSOperation extends Operation<HOSLoggedInWrapper> {
    private final int checkType;
    private final boolean isStart;

    public IsLoggedIntoHOSOperation(Context context) {
        this(context, 0, false);
    }

    public IsLoggedIntoHOSOperation(Context context, int checkType, boolean isStart) {
        super(context);
        this.checkType = checkType;
        this.isStart = isStart;
    }

    @Override
    protected HOSLoggedInWrapper doWork() throws JustThrowable {
        boolean loggedIn = GeotabManager.getInstance(mContext).getUserActiveSession() != null;
        return new HOSLoggedInWrapper(loggedIn, checkType, isStart);
    }
}
