/*
 * Sends the FCM token given at construction to the server through TransFloApi, then records in
 * Chest.RegistrationInfo that the token is registered; the server's status string becomes the
 * operation result.
 */
package com.vellaria.transflonowplus.processor.operations.impl.fcm;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;

public class UploadFCMTokenOperation extends Operation<String> {
    private final static String TAG = UploadFCMTokenOperation.class.getSimpleName();
    private final String token;

    public UploadFCMTokenOperation(final Context context,
                                   final String token) {
        super(context);
        this.token = token;
    }

    @Override
    public String doWork() throws JustThrowable {
        String status = TransFloApi.updateFcmToken(mContext, token);
        Log.d(TAG, "fcm server sync success: " + status);
        // Reached only when updateFcmToken returns without throwing, so a failed upload leaves the
        // registered flag as it was.
        Chest.RegistrationInfo.setIsFcmRegisteredToken(true);
        return status;
    }
}
