package com.vellaria.transflonowplus.v2.mvvm.model.dot;

import android.content.Context;

import com.vellaria.transflonowplus.eld.geotab.operations.dot.GetDOTReportOperation;
import com.vellaria.transflonowplus.errors.JustThrowable;

/**
 * Fetches the driver's DOT report from the ELD server. It blocks, so it runs off the main thread.
 */
public class DOTCloudHelper {
    private final Context context;

    public DOTCloudHelper(Context context) {
        this.context = context;
    }

    /**
     * A failure is thrown with the error code as its message (6000 no session, 6001 failed,
     * 6002 invalid session), which is how DOTModel tells them apart.
     */
    public DOTReport fetchAndSync() throws Exception {
        try {
            return new GetDOTReportOperation(context).doWork();
        } catch (JustThrowable throwable) {
            throw new Exception(String.valueOf(throwable.getErrorCode()), throwable);
        }
    }
}
