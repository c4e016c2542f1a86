package com.vellaria.transflonowplus.drivewyze.operation.net;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.drivewyze.data.model.net.request.DriverInfo;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

/**
 * Saves the driver's details for Drivewyze on the server. The server answers with the driver's
 * session credentials as it now holds them, or an empty body when it has none yet (null).
 */
public class DwSaveDriverInfoOperation extends Operation<SessionCredentials> {
    private final DriverInfo driverInfo;

    public DwSaveDriverInfoOperation(Context context, DriverInfo driverInfo) {
        super(context);
        this.driverInfo = driverInfo;
    }

    @Override
    protected SessionCredentials doWork() throws JustThrowable {
        String response = TransFloApi.sendDriverInformation(mContext, driverInfo);
        if (TextUtils.isEmpty(response)) return null;
        return new JsonHandler<SessionCredentials>().fromJsonResponse(response, SessionCredentials.class);
    }
}
