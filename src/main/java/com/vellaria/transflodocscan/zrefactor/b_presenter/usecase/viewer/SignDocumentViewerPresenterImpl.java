/*
 * Presents a stored file for signing. It shows the image and a title, and toggles the
 * collect-signature view based on whether the file has a signature. The file is looked up by id
 * once the session model is injected. After each apply or remove action, the view is refreshed
 * from the file's current signature state. Collecting a signature branches on whether the session
 * holds a cached signature: with one, the user chooses; without one, the signature screen opens.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer;

import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.LibFile;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import javax.inject.Inject;

public class SignDocumentViewerPresenterImpl extends BasePresenter<SignDocumentViewerContract.SignDocumentViewer>
        implements SignDocumentViewerContract.SignDocumentViewerPresenter {

    @Inject SessionModel sessionModel;

    private LibFile libFile;

    public SignDocumentViewerPresenterImpl(SignDocumentViewerContract.SignDocumentViewer view, long libFileId) {
        super(view);
        PresenterComponentProvider.getPresenterComponent().inject(this);
        // Must follow injection, since sessionModel is set by the inject call.
        this.libFile = sessionModel.findLibFile(libFileId);
    }

    @Override public void load() {
        getView().setImage(libFile.getPath());
        // The title uses the subtype id when there is one and the type id otherwise, for example
        // "View T".
        getView().setTitle(String.format("View %s", getSubType()));
        getView().setCollectSignatureView(libFile.hasSignature());
    }

    @Override public void onUseExistingSignatureSelected() {
        // The session applies the cached signature by file id. The view then re-reads the flag
        // from the same libFile object.
        sessionModel.applyCachedSignatureToFile(libFile.getId());
        getView().setCollectSignatureView(libFile.hasSignature());
    }

    @Override public void onCollectSignatureSelected() {
        if (sessionModel.hasCachedSignature()) {
            getView().showSignatureWithMultipleChoice(libFile.getId());
        } else {
            getView().goToSignatureScreen(libFile.getId());
        }
    }

    @Override public void onRemoveSignatureSelected() {
        // Removal is confirmed only when there is a signature to remove. Otherwise the user is
        // told the document has none.
        if (libFile.hasSignature()) {
            getView().promptRemoveConfirmation();
        } else {
            getView().promptDocumentHasNoSignature();
        }
    }

    @Override public void onRemoveSignatureConfirmed() {
        sessionModel.removeSignatureFromFile(libFile);
        getView().setCollectSignatureView(libFile.hasSignature());
    }

    private String getSubType() {
        Type type = libFile.getType();
        return type.hasSubType() ? type.getSubType().getId() : type.getId();
    }

    @Override public void detach() {
        super.attach(null);
    }

}
