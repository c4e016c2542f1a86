package com.vellaria.transflonowplus.flavors.features.validation;

import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;

/**
 * How a flavor judges the server's answer to a fleet validation, at registration and when the
 * config is refreshed.
 */
public interface FleetValidation {

    /**
     * The message shown when the fleet's integration refuses the driver.
     */
    void setDialogMessages(String integrationErrorMessage);

    /**
     * Judges the validation at registration and tells the listener the outcome.
     */
    void validateFleetInfo(RecipientValidationResponseModel response);

    /**
     * Judges the validation made when the config was refreshed; true when the driver stays valid
     * for the fleet.
     */
    boolean validateConfigUpdate(RecipientValidationResponseModel response, String recipientId);
}
