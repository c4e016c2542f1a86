package com.vellaria.transflonowplus.v2.mvvm.model.registration;

/**
 * The body of an HOS password reset: the account's email. The server answers with the same shape,
 * its error set when the reset failed.
 */
public class ForgotPasswordPayload {
    private final String email;
    private String error;

    public ForgotPasswordPayload(String email) {
        this.email = email;
    }

    public String getError() {
        return error;
    }
}
