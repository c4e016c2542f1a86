package com.vellaria.transflonowplus.drivewyze.operation.net;

import android.content.Context;
import android.text.TextUtils;

import com.vellaria.transflonowplus.drivewyze.data.model.net.request.SessionRequest;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;

/**
 * Starts a Drivewyze session on the server for a driver and power unit. The answer is the
 * session's credentials; an answer without a token gives null, as no session was started.
 */
public class DwStartSessionOperation extends Operation<SessionCredentials> {
    private final SessionRequest request;

    public DwStartSessionOperation(Context context, SessionRequest request) {
        super(context);
        this.request = request;
    }

    @Override
    protected SessionCredentials doWork() throws JustThrowable {
        return start(mContext, request);
    }

    static SessionCredentials start(Context context, SessionRequest request) throws JustThrowable {
        String response = TransFloApi.startDrivewyzeSession(context, request);
        SessionCredentials credentials = TextUtils.isEmpty(response) ? null
                : new JsonHandler<SessionCredentials>().fromJsonResponse(response, SessionCredentials.class);
        return credentials == null || TextUtils.isEmpty(credentials.getToken()) ? null : credentials;
    }
}
