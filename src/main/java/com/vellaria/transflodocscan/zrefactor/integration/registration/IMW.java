package com.vellaria.transflodocscan.zrefactor.integration.registration;

import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model.registration.RegistrationModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import javax.inject.Inject;

/**
 * Integration models wrapper: gives the public API the same registration and session models the
 * scanning screens use.
 */
public class IMW {

    @Inject
    public RegistrationModel registrationModel;

    @Inject
    public SessionModel sessionModel;

    public IMW() {
        PresenterComponentProvider.getPresenterComponent().inject(this);
    }
}
