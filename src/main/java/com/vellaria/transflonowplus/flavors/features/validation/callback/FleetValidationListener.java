package com.vellaria.transflonowplus.flavors.features.validation.callback;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.flavors.features.validation.data.model.RegistrationWebFormInfo;

/**
 * What a fleet validation tells the registration screen.
 */
public interface FleetValidationListener {

    /**
     * The driver may register with the fleet (as a driver, or not).
     */
    void onFleetValidationSuccess(UserHelper user, RecipientHelper recipient, boolean withDriverFeature);

    /**
     * Refused, with the message to show (null for none).
     */
    void onFleetValidationFailed(String errorMessage);

    /**
     * The fleet wants its web form filled to finish the registration.
     */
    void onWebFormRequest(RegistrationWebFormInfo webFormInfo);

    /**
     * The driver is no longer valid for the fleet: stop its push messages.
     */
    void unregisterGCM(String recipientId);

    /**
     * The fleet doesn't know the driver as a driver: ask whether to register as a non-driver.
     */
    void promptForNonDriver(RecipientValidationResponseModel response);
}
