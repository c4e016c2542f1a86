package com.vellaria.transflonowplus.v2.model.user;

import com.vellaria.transflonowplus.data.model.user.UserModel;

/**
 * The registered driver's name and contact details, as the stores hand them to the screens: a
 * {@link UserModel} filled from its four values. Any of them may be null when it was never stored.
 */
public class User extends UserModel {

    public User(String firstName, String lastName, String email, String phone) {
        setFirstName(firstName);
        setLastName(lastName);
        setEmail(email);
        setPhone(phone);
    }
}
