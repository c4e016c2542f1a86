/*
 * Fetches the Geotab server's current time string for the given session and returns the "result"
 * field of the reply. A null session throws UNAUTHORIZED_ERROR_CODE before any request. Exceptions
 * raised inside the request block, such as malformed JSON or a missing "result" field, are
 * swallowed and produce null. GetDOTReportOperation treats an empty or null value as
 * OFFLINE_FAILURE.
 */
package com.vellaria.transflonowplus.eld.geotab.operations.dot;

import android.content.Context;

import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.eld.geotab.operations.GeotabOperation;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.util.StringUtils;

import org.json.JSONObject;

public class GetServerTimestampOperation extends GeotabOperation<String> {

    private final ELDSessionData session;

    public GetServerTimestampOperation(Context context, ELDSessionData eldSessionData) {
        super(context, "cloud_only");
        this.session = eldSessionData;
    }

    @Override
    public String doWork() throws JustThrowable {
        String serverTime = null;

        if (session == null) {
            throw new JustThrowable(ErrorsFabric.UNAUTHORIZED_ERROR_CODE);
        }
        // Must precede getSystemTime so the request uses this session.
        mGeotabApi.setRequestSession(session);

            try {

                String json = mGeotabApi.getSystemTime(mContext);
                // An empty reply and an empty "result" are each signalled by throwing
                // JustThrowable with a message rather than an error code.
                if (StringUtils.isEmpty(json)) {
                    throw new JustThrowable("geotab server time api response error");
                }

                JSONObject jsonObject = new JSONObject(json);
                serverTime = jsonObject.getString("result");
                if (StringUtils.isEmpty(serverTime)) {
                    throw new JustThrowable("geotab server time api response parse error");
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

        return serverTime;
    }

    @Override
    protected String getPersisted() {
        // Server time is not persisted, so there is nothing to return.
        return null;
    }

    @Override
    protected void updatePersisted(String updated) {

    }
}
