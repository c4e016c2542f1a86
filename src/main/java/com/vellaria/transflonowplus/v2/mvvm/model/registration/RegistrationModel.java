/*
 * Wraps registration repository calls as RxJava Observables of FlowableResponse, and reports
 * failures as a false response with a message instead of an Observable error. loginHOS runs its
 * blocking repository calls in order inside Observable.defer. It fetches fleet info for the fixed
 * carrier id "HIRS1ND" and fills that fleet's registration fields with the credentials. It then
 * validates them and, if another recipient id comes back, reloads fleet info for that id. Last, it
 * saves the token, registers the user and sets the current fleet. Because of defer, no repository
 * work starts until a caller subscribes.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.registration;

import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.flavors.FlavorsDef;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel;
import com.vellaria.transflonowplus.v2.mvvm.model.FlowableResponse;
import com.vellaria.transflonowplus.v2.mvvm.model._root.Resource;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.RegistrationRepo;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.RegistrationRepoImpl;
import com.vellaria.transflonowplus.v2.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RegistrationModel extends BaseModel {
    private static final String FIRST_NAME_KEY = "FirstName";
    private static final String LAST_NAME_KEY = "LastName";
    private static final String PHONE_NUMBER_KEY = "PhoneNumber";
    private static final String AUTH_TOKEN_KEY = "authToken";

    /**
     * Instantiated directly by each model instance rather than obtained through the injector.
     */
    private final RegistrationRepo registrationRepo = new RegistrationRepoImpl();

    /**
     * Only the CORE registration flavor supports auto-registration; any other flavor gets an
     * immediate unsuccessful response without touching the repository. Otherwise the repository
     * call is subscribed on the io scheduler and delivers on the Android main thread.
     */
    public Observable<FlowableResponse> autoRegister(String fleetId, Map<String, String> fields) {
        if (FlavorConstants.REG_TYPE != FlavorsDef.FlavorTypes.CORE) {
            return Observable.just(new FlowableResponse(false, "This action is not supported"));
        }

        return registrationRepo.autoRegister(fleetId, fields)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Emits one FlowableResponse: true only when every step succeeds, otherwise false with the
     * message of the first failing step. Each step uses the previous step's result, so the order
     * of steps cannot change. Unlike autoRegister, this chain applies no schedulers, so the
     * caller's subscription decides which thread runs it.
     */
    public Observable<FlowableResponse> loginHOS(String username, String password) {
        return Observable.defer(() -> {
            // get initial fleet info
            RecipientHelper recipient = null;
            Resource<RecipientHelper> recipientsResource = registrationRepo.getRecipientsInfo("HIRS1ND");

            if (recipientsResource.isError()) {
                return createFailedFlowable(recipientsResource.getThrowable().getMessage());
            } else {
                recipient = recipientsResource.getValue();
            }

            // validate initial info
            Map<String, String> registrationValues = new HashMap<>();
            registrationValues.put("driverid", username);
            registrationValues.put("password", password);

            // Only fields whose id is exactly "driverid" or "password" get values here; all other
            // fields keep what the repository returned.
            recipient = insertFieldValues(registrationValues, recipient);

            // The username serves as both email and GT email, and saved login is off; the name and
            // phone start empty and are filled from the response data below.
            UserHelper user = createUserHelper(username, password);

            Resource<RecipientValidationResponseModel> responseResource = registrationRepo.validateFleetInfo(recipient, user);

            if (responseResource.isError()) {
                return createFailedFlowable(responseResource.getThrowable().getMessage());
            }

            RecipientValidationResponseModel response = responseResource.getValue();
            String error = response.getError();
            // A non-empty error string from a call that did not fail still counts as a failed
            // login.
            if (!StringUtils.isEmpty(error)) {
                return createFailedFlowable(error);
            }

            String recipientId = response.getRecipientId();
            if (StringUtils.isEmpty(recipientId)) {
                return Observable.just(new FlowableResponse(false, "No fleet found in validation response"));
            }

            // The token is read from the response data under the key "authToken" and is later
            // stored through Chest as the registration password.
            String authToken = response.getValueFromData(AUTH_TOKEN_KEY);
            if (StringUtils.isEmpty(authToken)) {
                return Observable.just(new FlowableResponse(false, "No token found in validation response"));
            }

            // reload fleet info and fill it with the response data, if carrier id isn't HIRS1ND
            if (!recipientId.equals("HIRS1ND")) {
                recipientsResource = registrationRepo.getRecipientsInfo(recipientId);

                if (recipientsResource.isError()) {
                    return createFailedFlowable(recipientsResource.getThrowable().getMessage());
                } else {
                    recipient = recipientsResource.getValue();
                }

                // putAll lets the response data overwrite "driverid" or "password" if it carries
                // those keys, and it adds the name and phone keys read below.
                registrationValues.putAll(response.convertDataToMap());

                recipient = insertFieldValues(registrationValues, recipient);
            }

            // update user with info from response
            user.setFirstName(returnEmptyIfNull(registrationValues.get(FIRST_NAME_KEY)));
            // On the "HIRS1ND" path the map holds only driverid and password, so first name, last
            // name and phone are all set to empty strings.
            user.setLastName(returnEmptyIfNull(registrationValues.get(LAST_NAME_KEY)));
            user.setPhone(returnEmptyIfNull(registrationValues.get(PHONE_NUMBER_KEY)));

            // associate user with fleet
            recipient.setRecipientId(recipientId);
            // The validated recipient id is set before the recipient is attached, so the user is
            // registered against that id even when the fields came from the first fetch.
            user.addRecipient(recipient);

            // save the auth token information
            Chest.RegistrationInfo.setPassword(authToken);

            // register the fleet with backend
            Resource<com.vellaria.transflonowplus.data.model.RegistrationModel> registrationResource =
                    registrationRepo.updateFleetRegistration(user);

            // The current fleet is switched only after the backend registration succeeds.
            if (registrationResource.isError()) {
                return createFailedFlowable(registrationResource.getThrowable().getMessage());
            } else {
                // set the current fleet
                registrationRepo.setCurrentFleet(recipientId);

                return Observable.just(new FlowableResponse(true, null));
            }
        });
    }


    /**
     * An empty username fails before any network call, with a localized message from app
     * resources. A null payload on a non-error resource counts as success, as does a payload with
     * an empty error.
     */
    public Observable<FlowableResponse> forgotHosPassword(String username) {
        return Observable.defer(() -> {
            if (StringUtils.isEmpty(username)) {
                return createFailedFlowable(TransFloApp.instance.getString(R.string.dialog_message_password_reset_invalid_email));
            }

            Resource<ForgotPasswordPayload> forgotPasswordResponse = registrationRepo.forgotHOSPassword(username);

            if (forgotPasswordResponse.isError()) {
                return createFailedFlowable(forgotPasswordResponse.getThrowable().getMessage());
            }

            ForgotPasswordPayload payload = forgotPasswordResponse.getValue();

            if (payload != null && !StringUtils.isEmpty(payload.getError())) {
                return createFailedFlowable(payload.getError());
            }

            // successful response received
            return Observable.just(new FlowableResponse(true, null));
        });
    }

    /**
     * Callers pass either the message of a repository throwable or an error string from the
     * server.
     */
    private Observable<FlowableResponse> createFailedFlowable(String message) {
        return Observable.just(new FlowableResponse(false, message));
    }

    /**
     * Changes the given recipient's fields in place and returns the same instance. Each field id
     * is used as a map key, so fields whose ids are not in the map stay unchanged. A null map or a
     * null field list leaves the recipient untouched.
     */
    private RecipientHelper insertFieldValues(Map<String, String> values, RecipientHelper recipient) {
        if (values != null && recipient.getRegistrationFields() != null) {
            for (FieldHelper field : recipient.getRegistrationFields()) {
                if (values.containsKey(field.getFieldId())) {
                    field.setFieldValue(values.get(field.getFieldId()));
                }
            }
        }

        return recipient;
    }

    private UserHelper createUserHelper(String username, String password) {
        UserHelper user = new UserHelper();
        user.setEmail(username);
        user.setFirstName("");
        user.setLastName("");
        user.setPhone("");
        user.setGtPassword(password);
        user.setGtEmail(username);
        user.setGtSaveLogin(false);

        return user;
    }

    /**
     * Keeps user fields non-null when the merged map lacks a key.
     */
    private String returnEmptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
