/*
 * Runs in the calling thread, in order: leave each fleet's push topic, wipe internal data, reset
 * the preferences while carrying the server choice across, then reload Chest's in-memory config.
 * Every Throwable from the topic step is caught, so a Firebase failure never stops the wipe.
 */
package com.vellaria.transflonowplus.processor.operations.impl.registration;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.firebase.messaging.FirebaseMessaging;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.operations.impl.migration.ClearInternalUserDataOperation;

/**
 * Forgets the registered user: leaves the fleets' push topics, empties the internal database and
 * the stored config, and clears the app's preferences, keeping only the chosen server. The app
 * then starts over at registration.
 */
public class ClearUserDataOperation extends Operation<Void> {

    private static final String PREFERENCES_NAME = "tfn_release";

    public ClearUserDataOperation(Context context) {
        super(context);
    }

    @Override
    protected Void doWork() throws JustThrowable {
        // A null user has no topics to leave, and the wipe still goes ahead.
        UserHelper user = Chest.getUserHelper(mContext);
        if (user != null) {
            for (RecipientHelper recipient : user.getRecipients()) {
                try {
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(recipient.getRecipientId());
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }

        // Called directly rather than through an Observable, so the internal wipe is done before
        // the preferences are touched.
        new ClearInternalUserDataOperation(mContext).doWork();

        // Read before the clear so the selected server can be put back after it; -1 marks that no
        // index was stored.
        final int serverIndex = Chest.getInt(Chest.ServerUris.SELECTED_SERVER_INDEX, -1);
        final String manualServerUri = Chest.getString(Chest.ServerUris.SELECTED_SERVER_URI, "");

        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        // commit() writes at once instead of in the background, so the clear is finished when this
        // line returns.
        preferences.edit().clear().commit();

        Chest.RegistrationInfo.setRegistrationSend(false);
        Chest.RegistrationInfo.setEmailConfirmed(false);
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, manualServerUri);
        if (serverIndex != -1) {
            Chest.ServerUris.setSelectedServerUri(serverIndex);
        }
        // Forgets the user and active fleet held in memory.
        Chest.RefreshUserConfig(mContext);
        return null;
    }
}
