/*
 * Registers the user with a fleet and wraps the server operations the registration flow uses.
 * autoRegister runs lazily through Observable.defer: it checks the stored user for the fleet, or
 * fetches the fleet's recipient info, merges the user's field values into it, checks required
 * fields, validates with the server, adds the recipient and updates the registration, then marks
 * the fleet active with setCurrentFleet. Every failure comes back as an unsuccessful
 * FlowableResponse, never as an Observable error. The single-call methods wrap one operation each
 * and turn a JustThrowable into Resource.error with a localized message from ErrorsFabric.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.component.repo;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.GetRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.ValidateRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.FlowableResponse;
import com.vellaria.transflonowplus.v2.mvvm.model._root.ExceptionMVVM;
import com.vellaria.transflonowplus.v2.mvvm.model._root.Resource;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.RegistrationRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.registration.ForgotPasswordPayload;
import com.vellaria.transflonowplus.v2.utils.StringUtils;

import java.util.Map;

import javax.inject.Inject;

import rx.Observable;

public class RegistrationRepoImpl implements RegistrationRepo {

    /**
     * Source of localized error messages; it is filled in by the constructor's inject call, so
     * every message-building path depends on construction having run.
     */
    @Inject
    StringStore stringStore;

    /**
     * Injection happens here rather than through constructor parameters, so callers can create the
     * repo with a plain new.
     */
    public RegistrationRepoImpl() {
        AppComponentProvider.getAppComponent().inject(this);
    }

    @Override
    public Observable<FlowableResponse> autoRegister(String fleetId, Map<String, String> fieldData) {
        // With defer, nothing below runs until subscription, and each new subscription repeats the
        // whole lookup and server sequence from scratch.
        return Observable.defer(() -> {
            UserHelper userHelper = Chest.getUserHelper(TransFloApp.instance);

            // With no stored user there is nothing to attach a fleet to, so the flow stops before
            // any server call.
            if (userHelper == null) {
                return Observable.just(new FlowableResponse(false, stringStore.getString(R.string.error_auto_reg_fail)));
            }

            boolean alreadyRegistered = false;

            // Looks for a stored recipient whose id equals fleetId; each recipient id must be
            // non-null for equals to be called. For example, with recipients "A" and "B" and
            // fleetId "B", the loop stops at "B" and all server steps are skipped.
            if (userHelper.getRecipients() != null && userHelper.getRecipients().size() > 0) {
                for (RecipientHelper recipient : userHelper.getRecipients()) {
                    if (recipient.getRecipientId().equals(fleetId)) {
                        alreadyRegistered = true;
                        break;
                    }
                }
            }

            // An existing registration only needs the fleet made active, and that counts as
            // success.
            if (alreadyRegistered) {
                setCurrentFleet(fleetId);
                return Observable.just(new FlowableResponse(true, null));
            }

            // get recipient info from server
            GetRecipientInfoOperation getRecipientsOp = new GetRecipientInfoOperation(TransFloApp.instance, fleetId);
            RecipientHelper recipientHelper;

            try {
                // doWork returns its result directly, so the request runs on whichever thread
                // subscribed.
                recipientHelper = getRecipientsOp.doWork();
            } catch (JustThrowable throwable) {
                // A failed fetch is mapped by createServerFailResponse: code 500 gives the generic
                // server message, any other code gives the throwable's own message.
                return Observable.just(createServerFailResponse(throwable));
            }

            // add field user entered data to recipient helpers field data
            RecipientHelper helper = putFieldData(recipientHelper, fieldData);

            // check that all required fields were set
            if (!checkForRequiredFields(helper)) {
                // Reached when a required field is still empty after the merge, so invalid input
                // never reaches server validation.
                return Observable.just(new FlowableResponse(false, stringStore.getString(R.string.error_auto_reg_missing_field)));
            }

            // verify field data with server
            ValidateRecipientInfoOperation validateRecipientsOp = new ValidateRecipientInfoOperation(TransFloApp.instance, helper, userHelper);
            RecipientValidationResponseModel validateModel;
            try {
                validateModel = validateRecipientsOp.doWork();
                // The server can reject the data without throwing; a non-empty error string in the
                // response counts as failure and is shown to the user as sent.
                String errorCheck = validateModel.getError();

                if (!StringUtils.isEmpty(errorCheck)) {
                    return Observable.just(new FlowableResponse(false, errorCheck));
                }
            } catch (JustThrowable throwable) {
                throwable.printStackTrace();
                return Observable.just(createServerFailResponse(throwable));
            }

            // add recipient to user helper recipients list
            userHelper.addRecipient(helper);

            // register on server
            UpdateRegistrationOperation updateRecipientsOp = new UpdateRegistrationOperation(TransFloApp.instance, userHelper);
            // The update sends the whole user helper, which now includes the recipient added just
            // above.
            RegistrationModel updateModel;
            try {
                updateModel = updateRecipientsOp.doWork();

                // As with validation, an error string in a normal response is treated as failure.
                if (!StringUtils.isEmpty(updateModel.getError())) {
                    return Observable.just(new FlowableResponse(false, updateModel.getError()));
                }
            } catch (JustThrowable throwable) {
                throwable.printStackTrace();
                return Observable.just(createServerFailResponse(throwable));
            }

            // set registration complete
            setCurrentFleet(fleetId);
            // Success is reported only after fetch, validation and update have all passed and the
            // fleet has been made active.
            return Observable.just(new FlowableResponse(true, null));
        });
    }

    /**
     * Records registration as done: email confirmed, registration sent, not a new user, the active
     * division id, and the active recipient, which is looked up again through Chest.getUserHelper
     * by fleetId.
     */
    @Override
    public void setCurrentFleet(String fleetId) {
        Chest.RegistrationInfo.setEmailConfirmed(true);
        Chest.RegistrationInfo.setRegistrationSend(true);
        Chest.putBoolean("isNewUser", false);// TODO Constant
        Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, fleetId);
        Chest.setRecipientActived(Chest.getUserHelper(TransFloApp.instance).getRecipient(fleetId));
    }

    /**
     * Fetches one fleet's recipient info; on failure the Resource error carries the throwable's
     * error code with a localized string.
     */
    @Override
    public Resource<RecipientHelper> getRecipientsInfo(String divisionID) {
        GetRecipientInfoOperation getRecipientsOp = new GetRecipientInfoOperation(TransFloApp.instance, divisionID);
        try {
            return Resource.success(getRecipientsOp.doWork());
        } catch (JustThrowable e) {
            e.printStackTrace();
            String errorString = ErrorsFabric.getErrorString(TransFloApp.instance, e);
            return Resource.error(new ExceptionMVVM(e.getErrorCode(), errorString));
        }
    }

    @Override
    public Resource<RecipientValidationResponseModel> validateFleetInfo(RecipientHelper recipientHelper, UserHelper userHelper) {
        // Same wrapping as getRecipientsInfo, but a response carrying its own error string still
        // comes back as success, so callers must check it.
        ValidateRecipientInfoOperation validateOp = new ValidateRecipientInfoOperation(TransFloApp.instance, recipientHelper, userHelper);
        try {
            return Resource.success(validateOp.doWork());
        } catch (JustThrowable e) {
            e.printStackTrace();
            String errorString = ErrorsFabric.getErrorString(TransFloApp.instance, e);
            return Resource.error(new ExceptionMVVM(e.getErrorCode(), errorString));
        }
    }

    @Override
    public Resource<RegistrationModel> updateFleetRegistration(UserHelper userHelper) {
        UpdateRegistrationOperation updateOp = new UpdateRegistrationOperation(TransFloApp.instance, userHelper);
        try {
            // As with validation, an error string inside the returned model is left for the caller
            // to check.
            return Resource.success(updateOp.doWork());
        } catch (JustThrowable e) {
            e.printStackTrace();
            String errorString = ErrorsFabric.getErrorString(TransFloApp.instance, e);
            return Resource.error(new ExceptionMVVM(e.getErrorCode(), errorString));
        }
    }

    @Override
    public Resource<ForgotPasswordPayload> forgotHOSPassword(String email) {
        try {
            // The request body is built from the email alone, and the reply is parsed back into
            // the same payload type.
            String response = TransFloApi.resetHOSPassword(TransFloApp.instance, new ForgotPasswordPayload(email));
            ForgotPasswordPayload forgotPayload = (ForgotPasswordPayload) new JsonHandler().fromJsonString(response, ForgotPasswordPayload.class);
            return Resource.success(forgotPayload); // TODO Empty Payload Error
        } catch (JustThrowable e) {
            e.printStackTrace();
            String errorString = ErrorsFabric.getErrorString(TransFloApp.instance, e);
            return Resource.error(new ExceptionMVVM(e.getErrorCode(), errorString));
        }
    }

    /**
     * Maps an operation failure to a user-facing message for autoRegister.
     */
    private FlowableResponse createServerFailResponse(JustThrowable throwable) {
        if (throwable.getNetworkErrorCode() == 500) {
            return new FlowableResponse(false, stringStore.getString(R.string.error_auto_reg_server));
        } else {
            return new FlowableResponse(false, throwable.getMessage());
        }
    }

    /**
     * Returns false at the first field that is required and has an empty value; optional fields
     * are never checked. The field list must be non-null here.
     */
    private boolean checkForRequiredFields(RecipientHelper helper) {
        for (FieldHelper field : helper.getRegistrationFields()) {
            if (field.isRequired() && StringUtils.isEmpty(field.getFieldValue())) {
                return false;
            }
        }

        return true;
    }

    /**
     * Copies user values onto fields whose id is a key in fieldData, changing the given helper in
     * place and returning it. For example, fields "name" and "truck" with map {truck: "12", other:
     * "x"} set only truck to "12"; name keeps its value and "other" is ignored.
     */
    private RecipientHelper putFieldData(RecipientHelper helper, Map<String, String> fieldData) {
        if (helper.getRegistrationFields() != null && !helper.getRegistrationFields().isEmpty()) {
            for (FieldHelper field : helper.getRegistrationFields()) {
                if (fieldData.containsKey(field.getFieldId())) {
                    field.setFieldValue(fieldData.get(field.getFieldId()));
                }
            }
        }

        return helper;
    }

}
