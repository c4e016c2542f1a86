/*
 * Validates a fleet response and reports success without the driver feature. A response with no
 * error first has any driver token stored. It then either asks the listener to show a web form,
 * when the response names a form URL, or reports success with withDriverFeature false. A response
 * that carries an error is reported as a failure with that error text.
 */
package com.vellaria.transflonowplus.flavors.features.validation.impl;

import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.flavors.features.validation.FleetValidation;
import com.vellaria.transflonowplus.flavors.features.validation.callback.FleetValidationListener;
import com.vellaria.transflonowplus.flavors.features.validation.data.model.RegistrationWebFormInfo;

public class BrandedFleetValidation extends BaseFleetValidation implements FleetValidation {

    public BrandedFleetValidation() {
        super();
    }

    public BrandedFleetValidation(FleetValidationListener listener,
                                  UserHelper userHelper,
                                  RecipientHelper recipientHelper) {
        super(listener, userHelper, recipientHelper);
    }

    @Override
    public void validateFleetInfo(RecipientValidationResponseModel response) {
        if (noServerError(response)) {
            createDriverToken(response);
            RegistrationWebFormInfo info = getWebFormInfo(response);

            if (info != null) {
                onWebFormRequest(info);
            } else {
                onValidationSuccess(false);
            }

        } else {
            onValidationFailed(response.getError());
        }
    }

    @Override
    public boolean validateConfigUpdate(RecipientValidationResponseModel response, String recipient) {
        // Delegates to the shared check, which also updates the division flag in Chest.
        return isDriverValid(response, recipient);
    }
}
