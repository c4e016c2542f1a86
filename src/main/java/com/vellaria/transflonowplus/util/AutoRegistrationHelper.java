package com.vellaria.transflonowplus.util;

import com.vellaria.transflonowplus.FlavorConstants;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;

import java.util.List;

/**
 * Registers a driver from the link another app opened the app with: the driver's details and the
 * fleet's registration field values come from the link's parameters (ExternalIntegrationHelper).
 */
public class AutoRegistrationHelper {

    /**
     * The driver the link describes (email, firstname, lastname and, where the flavor asks for
     * it, phonenumber); null when one of them is missing.
     */
    public UserHelper checkStaticFieldsAndGetUserHelper() {
        String email = ExternalIntegrationHelper.getParameter("email");
        String firstName = ExternalIntegrationHelper.getParameter("firstname");
        String lastName = ExternalIntegrationHelper.getParameter("lastname");
        String phone = ExternalIntegrationHelper.getParameter("phonenumber");
        if (StringUtils.isEmpty(email) || StringUtils.isEmpty(firstName) || StringUtils.isEmpty(lastName)
                || (FlavorConstants.HAS_PHONE_NUMBER && StringUtils.isEmpty(phone))) {
            return null;
        }
        UserHelper userHelper = new UserHelper()
                .setEmail(email.trim())
                .setFirstName(firstName.trim())
                .setLastName(lastName.trim())
                .setPhone(phone == null ? null : phone.trim());
        userHelper.setDriverToken(ExternalIntegrationHelper.getDriverToken());
        return userHelper;
    }

    public String getRecipientId() {
        return ExternalIntegrationHelper.getRecipientId();
    }

    /**
     * Fills each registration field with the link's value for it (a field the link doesn't name
     * keeps its default) and tells whether all of them are then valid.
     */
    public boolean areFieldsValidAndSetValues(List<FieldHelper> fields) {
        if (fields == null) {
            return false;
        }
        boolean valid = true;
        for (FieldHelper field : fields) {
            String value = ExternalIntegrationHelper.getParameterById(field.getFieldId());
            if (value != null) {
                field.setFieldValue(value);
            }
            valid = field.isValid() && valid;
        }
        return valid;
    }
}
