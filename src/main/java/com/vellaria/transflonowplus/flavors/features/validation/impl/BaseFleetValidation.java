/*
 * Holds the steps shared by the fleet validation variants, which turn a recipient validation
 * response into one of three listener calls: success, failure, or a request to show a registration
 * web form. A subclass checks noServerError first, then calls createDriverToken to store any user
 * token, then calls getWebFormInfo to decide whether a form must be shown. The listener wrappers
 * do nothing when no listener was given. isDriverValid separately records in Chest whether the
 * driver is valid for the active division. The no-argument constructor leaves every field null, so
 * methods that touch userHelper or recipientHelper need the three-argument constructor.
 */
package com.vellaria.transflonowplus.flavors.features.validation.impl;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationResponseModel;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.flavors.features.validation.callback.FleetValidationListener;
import com.vellaria.transflonowplus.flavors.features.validation.data.model.RegistrationWebFormInfo;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

@SuppressWarnings("WeakerAccess")
class BaseFleetValidation {
    private static final String TAG = BaseFleetValidation.class.getSimpleName();
    String integrationErrorMsg;
    protected FleetValidationListener listener;
    protected UserHelper userHelper;
    protected RecipientHelper recipientHelper;

    BaseFleetValidation(FleetValidationListener listener,
                        UserHelper userHelper,
                        RecipientHelper recipientHelper) {
        this.listener = listener;
        // Keeps the objects returned by clone() rather than the ones passed in; later token and
        // recipient updates are applied to these stored objects.
        this.userHelper = userHelper.clone();
        this.recipientHelper = recipientHelper.clone();
    }

    BaseFleetValidation() {

    }

    public void setDialogMessages(String integrationErrorMsg) {
        this.integrationErrorMsg = integrationErrorMsg;
    }

    /**
     * A null response, or one whose error text is empty, counts as having no server error.
     */
    boolean noServerError(RecipientValidationResponseModel response) {
        return response == null || StringUtils.isEmpty(response.getError());
    }

    /**
     * Looks through every name/value pair for the exact, case-sensitive name userToken and stores
     * its value both in the user helper and in Chest's registration info. If several pairs match,
     * the last one wins. A null data list leaves the token untouched.
     */
    void createDriverToken(RecipientValidationResponseModel response) {
        Log.d(TAG, "looking for driver token");
        if (response.getData() != null) {
            for (NameValueModel nameValue : response.getData()) {
                if (nameValue.getName().equals("userToken")) {
                    userHelper.setDriverToken(nameValue.getValue());
                    Chest.RegistrationInfo.setDriverToken(nameValue.getValue());
                }
            }
        }
    }

    /**
     * Builds form info only when the data holds a non-empty form URL. Names are matched
     * case-insensitively, so FormUrl and formURL both match, a later duplicate overrides an
     * earlier one, and unknown names are ignored. A missing title or header defaults to an empty
     * string. For example, the pairs FormUrl=x and FormTitle=T give url x, title T, and an empty
     * header name and value. Before the info is built, the recipient is added to the user helper,
     * so the helper inside the info already carries it.
     */
    RegistrationWebFormInfo getWebFormInfo(RecipientValidationResponseModel response) {
        Log.d(TAG, "creating web form intent");

        boolean containsUrl = false;
        String url = null;
        String formTitle = "";
        String headerName = "";
        String headerValue = "";

        if (response.getData() != null && !response.getData().isEmpty()) {
            for (NameValueModel model : response.getData()) {
                switch (model.getName().toLowerCase()) {
                    case "formurl":
                        url = model.getValue();
                        containsUrl = true;
                        break;
                    case "formtitle":
                        formTitle = model.getValue();
                        break;
                    case "formheadername":
                        headerName = model.getValue();
                        break;
                    case "formheadervalue":
                        headerValue = model.getValue();
                        break;
                }
            }

            if (containsUrl && url != null && !url.isEmpty()) {
                userHelper.addRecipient(recipientHelper);
                return new RegistrationWebFormInfo(url, formTitle, headerName, headerValue, userHelper, recipientHelper);
            }
        }
        return null;
    }

    /**
     * withDriverFeature is passed through unchanged; each subclass chooses the value.
     */
    void onValidationSuccess(boolean withDriverFeature) {
        if (listener != null) {
            listener.onFleetValidationSuccess(userHelper, recipientHelper, withDriverFeature);
        }
    }

    void onValidationFailed(String message) {
        if (listener != null) {
            listener.onFleetValidationFailed(message);
        }
    }

    void onWebFormRequest(RegistrationWebFormInfo info) {
        if (listener != null) {
            listener.onWebFormRequest(info);
        }
    }

    /**
     * Passes when the response has no error text, or when the stored recipient id equals the given
     * one ignoring case. On a pass it stores null under the division flag in Chest; on a failure
     * it stores the response's error text there.
     */
    boolean isDriverValid(RecipientValidationResponseModel response, String recipient){
        if(StringUtils.isEmpty(response.getError()) || Chest.RegistrationInfo.getRecipientId().equalsIgnoreCase(recipient)){
            Chest.putString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, null);
            return true;
        }

        Chest.putString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED, response.getError());
        return false;
    }
}
