/*
 * Validates a fleet response without ever reporting failure to the listener. An error response, or
 * one without a recipient id, is rewritten to use the recipient id stored in Chest with its error
 * cleared, and is then validated like any other. Validation stores any driver token, asks the
 * listener to unregister GCM for the current recipient and deletes the division flag from Chest.
 * It then either requests a web form or sets the response's recipient id on the helper and reports
 * success without the driver feature.
 */
package com.vellaria.transflonowplus.flavors.features.validation.impl;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.flavors.features.validation.FleetValidation;
import com.vellaria.transflonowplus.flavors.features.validation.callback.FleetValidationListener;
import com.vellaria.transflonowplus.flavors.features.validation.data.model.RegistrationWebFormInfo;
import com.vellaria.transflonowplus.util.StringUtils;

@SuppressWarnings("WeakerAccess")
public class MultiFleetValidation extends BaseFleetValidation implements FleetValidation {

    public MultiFleetValidation() {
        super();
    }

    public MultiFleetValidation(FleetValidationListener listener, UserHelper userHelper, RecipientHelper recipientHelper) {
        super(listener, userHelper, recipientHelper);
    }

    @Override
    public void validateFleetInfo(RecipientValidationResponseModel response) {
        // This is computed before the error check, but an error response takes the fallback path
        // whatever its recipient id.
        boolean hasRecipient = !StringUtils.isEmpty(response.getRecipientId());
        if (noServerError(response)) {
            if (hasRecipient) {
                validate(response);
            } else {
                handleAutoNonDriverFeature(response);
            }
        } else {
            handleAutoNonDriverFeature(response);
        }
    }

    @Override
    public boolean validateConfigUpdate(RecipientValidationResponseModel response, String recipient) {
        return isDriverValid(response, recipient);
    }

    private void validate(RecipientValidationResponseModel response) {
        createDriverToken(response);
        handleMultiFleet(response);
        RegistrationWebFormInfo info = getWebFormInfo(response);
        if (info != null) {
            onWebFormRequest(info);
        } else {
            // The helper takes the response's recipient id only on this path. On the form path,
            // the helper inside the form info keeps its earlier id.
            recipientHelper.setRecipientId(response.getRecipientId());
            onValidationSuccess(false);
        }
    }

    private void handleMultiFleet(RecipientValidationResponseModel response) {
        // Unregisters the recipient id held before this validation, because validate updates the
        // helper's id only after this call.
        unregisterGCM(recipientHelper.getRecipientId());
        Chest.delete(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED);
    }

    private void handleAutoNonDriverFeature(RecipientValidationResponseModel response) {
        // Changes the caller's response object in place, replacing its recipient id with the
        // stored one and clearing its error so that validate proceeds normally. The response's
        // data list is left as it was.
        response.setRecipientId(Chest.RegistrationInfo.getRecipientId());
        response.setError(null);
        validate(response);
    }

    private void unregisterGCM(String recipient) {
        if (listener != null) {
            listener.unregisterGCM(recipient);
        }
    }

    private void promptForNonDriver(RecipientValidationResponseModel response) {
        if (listener != null) {
            listener.promptForNonDriver(response);
        }
    }
}
