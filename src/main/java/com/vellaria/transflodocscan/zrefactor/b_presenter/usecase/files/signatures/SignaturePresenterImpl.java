/*
 * Runs the signatures list screen using the shared file-list behaviour of FilesPresenterImpl, and
 * only supplies the empty-list message and the type label "Signature". The constructor passes the
 * view and navigator up to the base class, then asks the presenter component to fill the injected
 * fields.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.signatures;

import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.b_presenter.navigation.Navigator;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.FilesPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import javax.inject.Inject;

public class SignaturePresenterImpl extends FilesPresenterImpl<SignaturesContract.SignatureView> implements SignaturesContract.SignaturePresenter{

    @Inject
    SessionModel sessionModel;

    public SignaturePresenterImpl(SignaturesContract.SignatureView view,
                                  Navigator navigator) {
        super(view,
                navigator
        );
        // Injection runs after super() returns, so the base constructor cannot use sessionModel or
        // errorMessages because they are still null then.
        PresenterComponentProvider
                .getPresenterComponent()
                .inject(this);
    }

    @Override
    public void detach() {
        // Detaching only replaces the view with null, because this class adds nothing else to
        // release.
        attach(null);
    }

    @Override
    protected String getEmptyListErrorMessage() {
        return errorMessages.emptySignatures();
    }

    @Override
    protected String getType() {
        return "Signature";
    }

    @Override
    public void processImage(String imagePath) {

    }
}
