/*
 * Decides whether a config sync is due and, if so, runs GetConfigOperation and then revalidates
 * the active fleet's registration. The result flags follow three outcomes: (true, false, false)
 * when skipped for lack of a user or because the refresh interval has not elapsed, (false, false,
 * false) when the config fetch throws, and (true, true, true) once the fetch succeeds. Validation
 * problems never change the returned status.
 */
package com.vellaria.transflonowplus.processor.operations.impl.registration;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.data.provider.ProviderHelper;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.flavors.features.validation.ValidationFeatureManager;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.ValidateRecipientInfoOperation;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.StringUtils;

public class SyncConfigOperation extends Operation<ConfigSyncStatus> {
    public static final String LAST_SYNC_KEY = "lastConfigSync";
    private UserHelper userHelper;
    private RecipientHelper currentFleet;
    public SyncConfigOperation(Context context) {
        super(context);
    }

    @Override
    protected ConfigSyncStatus doWork() throws JustThrowable {
        userHelper = Chest.getUserHelper(mContext);
        try {
            Thread.sleep(2000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (userHelper == null) {
            return new ConfigSyncStatus(true, false, false);
        }

        // A missing key reads as 0, so the first sync always proceeds. Example: with a 3,600,000
        // ms interval and a last sync 1,800,000 ms ago, 1,800,000 < 3,600,000, so the sync is
        // skipped.
        long lastSync = Chest.getLong(LAST_SYNC_KEY, 0);
        if (System.currentTimeMillis() - lastSync < BehaviorHelper.getConfigsRefreshInMillis()) {
            return new ConfigSyncStatus(true, false, false);
        }

        try {
            new GetConfigOperation(mContext, userHelper).doWork();
        } catch (JustThrowable throwable) {
            throwable.printStackTrace();
            return new ConfigSyncStatus(false, false, false);
        }
        // Runs only after a successful fetch, so it sees the refreshed active recipient.
        validateUser();
        return new ConfigSyncStatus(true, true, true);
    }

    /**
     * Stores the active recipient in currentFleet and returns early in three cases: there is none,
     * it is the registration's own recipient id, or its registration validation flag is off. A
     * failing validation call is printed and ignored. Otherwise the response is handed to
     * ValidationFeatureManager with the fleet id.
     */
    private void validateUser() {
        currentFleet = Chest.getRecipientActived(mContext);
        if (currentFleet == null) {
            return;
        }

        if (Chest.RegistrationInfo.getRecipientId().equals(currentFleet.getRecipientId())) {
            return;
        }

        if (!currentFleet.isPerformRegistrationValidationEnabled()) {
            return;
        }
        RecipientValidationResponseModel response;
        try {
            response = new ValidateRecipientInfoOperation(mContext, currentFleet, userHelper).doWork();
        } catch (JustThrowable throwable) {
            throwable.printStackTrace();
            return;
        }
        new ValidationFeatureManager().validateConfigUpdate(response, currentFleet.getRecipientId());
    }

    private void handleFleetSwap(final Context context, RecipientValidationResponseModel response) {
        //1. update recipient (remove and add)
        if (StringUtils.isEmpty(response.getRecipientId())) {
            return;
        }

        if (response.getRecipientId().equals(currentFleet.getRecipientId())) {
            return;
        }

        String oldFleetId = currentFleet.getRecipientId();

        currentFleet.setRecipientId(response.getRecipientId());
        currentFleet.setRecipientName(response.getRecipientDescription());

        try {
            ProviderHelper.getInstance(context).cacheModel(currentFleet);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        //2. delete old recipient
        try {
            ProviderHelper.getInstance(context).deleteRecipient(oldFleetId);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }
        userHelper = ProviderHelper.getInstance(context).restoreUser();
        if (userHelper != null && userHelper.getRecipientsCount() >= 1) {
            handleRegistration(context);
        }
    }

    private void handleRegistration(final Context context) {
        try {
            new UpdateRegistrationOperation(context, userHelper).doWork();
        } catch (JustThrowable throwable) {
            throwable.printStackTrace();
        }
    }
}
