/*
 * Sends the user's registration to the server and applies the result. Fields whose intention is
 * "Time" are first converted in place to short GMT strings, and any temporary driver token is
 * attached. A non-empty error in the parsed reply is thrown before anything is deleted or stored.
 * On success it deletes the temp token, stores the authorization token, caches the user, marks the
 * registration sent, refreshes the config through GetConfigOperation and subscribes to one
 * messaging topic per recipient id.
 */
package com.vellaria.transflonowplus.processor.operations.impl.registration;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.data.provider.token_registration.DriverTokenHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.TimeUtils;
import com.vellaria.transflonowplus.v2.mvvm.model.component.KeyValue;

public class UpdateRegistrationOperation extends Operation<RegistrationModel> {
    private static final String TAG = Log.getNormalizedTag(UpdateRegistrationOperation.class);

    private final UserHelper mUserHelper;
    private final boolean mPutDefaultHeaders;

    public UpdateRegistrationOperation(
            final Context iContext,
            final UserHelper iUserHelper) {
        // Defaults to not adding the default headers.
        this(iContext, iUserHelper, false);
    }

    public UpdateRegistrationOperation(
            final Context iContext,
            final UserHelper iUserHelper,
            final boolean iPutDefaultHeaders) {
        super(iContext);

        mUserHelper = iUserHelper;
        mPutDefaultHeaders = iPutDefaultHeaders;
    }

    @Override
    public RegistrationModel doWork() throws JustThrowable {
        // Mutates the helper's own field values before getRegisterUserModel builds the request, so
        // the cached user later holds the converted GMT strings.
        for (RecipientHelper recipient : mUserHelper.getRecipients()) {
            for (FieldHelper field : recipient.getRegistrationFields()) {
                if (field.getIntention().equals("Time")) {
                    field.setFieldValue(
                            TimeUtils.convertLocalTimeToShortGMTString(field.getFieldValue())
                    );
                }
            }
        }

        /// Add the temporary registration token
        final KeyValue tempToken = DriverTokenHelper.getInstance().getTempTokenToUse();
        final String tempTokenKey, tempTokenValue;

        // With no temporary token, a KeyValue with null key and value is still passed to the API.
        if (tempToken == null) {
            tempTokenKey = null;
            tempTokenValue = null;
        } else {
            tempTokenKey = tempToken.getKey();
            tempTokenValue = tempToken.getValue();
        }

        final String updateRegistrationResult =
                TransFloApi.updateRegistration(
                        mContext,
                        mUserHelper.getRegisterUserModel(),
                        mPutDefaultHeaders,
                        new KeyValue(tempTokenKey, tempTokenValue)
                );

        // The result carries the authorization token, so it is not logged
        Log.d(TAG, "result received");

        JsonHandler<RegistrationModel> registrationModelJsonHandler = new JsonHandler<>();
        RegistrationModel registrationModel = registrationModelJsonHandler.fromJsonString(updateRegistrationResult, RegistrationModel.class);
        // Checked before deleteTempToken, so a rejected update leaves the temporary token in
        // place.
        if (!StringUtils.isEmpty(registrationModel.getError())) {
            throw new JustThrowable(registrationModel.getError());
        }

        // Delete the token as it's no longer needed
        DriverTokenHelper.getInstance().deleteTempToken();

        // The authorization token from the reply is stored as the registration password.
        Chest.RegistrationInfo.setPassword(registrationModel.getAuthorizationToken());

        // A cache failure is rethrown with its message. The password has already been stored at
        // that point, and the registration is not marked sent.
        try {
            // Since we successfully registered / updated the data, let's update our registration model
            ProviderHelper.getInstance(mContext).cacheModel(mUserHelper);
            Chest.RegistrationInfo.setRegistrationSend(true);
        } catch (Throwable t) {
            t.printStackTrace();
            throw new JustThrowable(t.getMessage());
        }

        // When a update of registration is performed, also get the latest configuration.
        try {
            // A config refresh failure is recorded to Crashlytics and printed but does not fail
            // the registration update.
            new GetConfigOperation(mContext, mUserHelper).doWork();
        } catch (Throwable e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            e.printStackTrace();
        }

        // Each recipient id is used directly as a Firebase Messaging topic name.
        for(RecipientHelper recipientHelper: mUserHelper.getRecipients()) {
            FirebaseMessaging.getInstance().subscribeToTopic(recipientHelper.getRecipientId());
        }

        return registrationModel;
    }
}
