package com.vellaria.transflonowplus.drivewyze.operation.net;

import android.content.Context;

import com.vellaria.transflonowplus.drivewyze.data.model.net.request.LogoutRequest;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

/**
 * Ends the driver's Drivewyze session on the server; the server's answer is handed on as it is.
 */
public class DwLogoutUserOperation extends Operation<String> {
    private final LogoutRequest request;

    public DwLogoutUserOperation(Context context, LogoutRequest request) {
        super(context);
        this.request = request;
    }

    @Override
    protected String doWork() throws JustThrowable {
        return TransFloApi.logoutDrivewyzeSession(mContext, request);
    }
}
