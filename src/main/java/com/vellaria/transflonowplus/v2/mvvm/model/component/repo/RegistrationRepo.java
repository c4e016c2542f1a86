/*
 * Declares the server calls the registration flow makes, and a way to switch the active fleet.
 * autoRegister returns an Observable of its response, while the other calls return a Resource
 * directly.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.component.repo;

import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.v2.mvvm.model.FlowableResponse;
import com.vellaria.transflonowplus.v2.mvvm.model._root.Resource;
import com.vellaria.transflonowplus.v2.mvvm.model.registration.ForgotPasswordPayload;

import java.util.Map;

import rx.Observable;

/**
 * The server calls of registration. The Resource methods block.
 */
public interface RegistrationRepo {

    /**
     * Registers the user with the fleet, its registration fields filled from fieldData.
     */
    Observable<FlowableResponse> autoRegister(String fleetId, Map<String, String> fieldData);

    /**
     * Same signature as FleetRepo.setCurrentFleet.
     */
    void setCurrentFleet(String fleetId);

    Resource<RecipientHelper> getRecipientsInfo(String divisionID);

    /**
     * Takes both the recipient details fetched by getRecipientsInfo and the user's details, and
     * returns the server's validation answer.
     */
    Resource<RecipientValidationResponseModel> validateFleetInfo(RecipientHelper recipientHelper, UserHelper userHelper);

    Resource<RegistrationModel> updateFleetRegistration(UserHelper userHelper);

    Resource<ForgotPasswordPayload> forgotHOSPassword(String email);
}
