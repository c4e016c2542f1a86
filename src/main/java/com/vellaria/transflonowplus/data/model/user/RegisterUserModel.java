package com.vellaria.transflonowplus.data.model.user;

import com.vellaria.transflonowplus.data.model.recipients.RecipientRegistrationModel;
import java.util.ArrayList;
import java.util.List;

/**
 * A registration as it is sent: the driver and, for each fleet, its id and registration field
 * values.
 */
public class RegisterUserModel {
    private UserModel user;
    private List<RecipientRegistrationModel> recipients = new ArrayList<>();

    public RegisterUserModel() {
    }

    public void setUser(UserModel user) {
        this.user = user;
    }

    public void addRecipient(RecipientRegistrationModel recipient) {
        recipients.add(recipient);
    }

}
