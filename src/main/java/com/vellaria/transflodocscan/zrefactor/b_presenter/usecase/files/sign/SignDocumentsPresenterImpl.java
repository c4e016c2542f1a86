/*
 * Presenter for the signing screen. It loads the session's documents to sign asynchronously into a
 * local list, and the view reads rows back by position. Signing, reusing a cached signature and
 * removing a signature all go through the session model. After each, the title is recomputed from
 * the signed subset and the view is refreshed. Moving on is allowed only when at least one loaded
 * file is signed.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.sign;

import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.b_presenter.navigation.Navigator;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Document;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Recipient;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.LibFile;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SignDocumentsPresenterImpl extends BasePresenter<SignDocumentsContract.SignDocumentsView> implements SignDocumentsContract.SignDocumentsPresenter {

    @Inject SessionModel sessionModel;

    private String RECIPIENT = "To: %s (%s)";
    private String TITLE_SIGN_DOC = "Signed Documents(%d)";
    private String TITLE_VIEW_DOC = "View Documents";

    private Navigator navigator;
    private Recipient recipient;
    private List<LibFile> libFiles;

    public SignDocumentsPresenterImpl(SignDocumentsContract.SignDocumentsView view, Navigator navigator) {
        super(view);
        PresenterComponentProvider.getPresenterComponent().inject(this);
        this.recipient = sessionModel.getRecipient();
        this.navigator = navigator;
        this.libFiles = new ArrayList<>();
    }

    @Override
    public void load() {
        getView().setInProgress(true);
        // On the first load the list is still empty, so the view-only title shows until the
        // success callback runs.
        setTitle();
        getView().setRecipientName(String.format(RECIPIENT, recipient.getName(), recipient.getRecipientId()));
        sessionModel.getDocumentsToSign(libFiles -> {
            getView().setInProgress(false);
            this.libFiles.clear();
            this.libFiles.addAll(libFiles);
            setTitle();
            getView().refreshFiles();
        }, throwable -> {
            getView().setInProgress(false);
            // On failure the loaded list is left as it was. Only the progress state changes, and
            // an alert shows with an empty title and the error message.
            getView().setAlert("", throwable.getMessage());
        });
    }

    private void setTitle() {
        // Example: three loaded files with two signed give "Signed Documents(2)". With none
        // signed, the title is "View Documents".
        getView().setTitle(filterBySignature().isEmpty() ? TITLE_VIEW_DOC : String.format(TITLE_SIGN_DOC, filterBySignature().size()));
    }

    private List<LibFile> filterBySignature() {
        List<LibFile> list = new ArrayList<>();
        for (LibFile libFile : libFiles) {
            if (libFile.hasSignature()) {
                list.add(libFile);
            }
        }
        return list;
    }

    @Override
    public void onNextClicked() {
        int useCase = sessionModel.getUseCase();
        Document document = sessionModel.getDocByUseCase();

        if (filterBySignature().isEmpty()) {
            getView().setAlert("Select Document", "At least one document must be signed!");
        } else {
            navigator.goTo(this, useCase, document);
        }
    }

    @Override
    public void detach() {
    }

    @Override
    public void onRemoveSignatureSelected(int pos) {
        // The title is recomputed after the session call because the signed count comes from
        // hasSignature on the loaded files.
        sessionModel.removeSignatureFromFile(getLibFile(pos));
        setTitle();
        getView().refreshFiles();
    }

    @Override
    public int getCount() {
        return libFiles.size();
    }

    @Override
    public String getNumber(int pos) {
        // Rows are numbered from one, e.g. position 0 gives "1.".
        return (pos + 1) + ".";
    }

    @Override
    public String getTitle(int pos) {
        Type type = getLibFile(pos).getType();
        // A sub-type takes precedence: its id becomes the title and its name the description.
        // Without a sub-type, the title is the type's own id and the description is empty.
        return type.hasSubType() ? type.getSubType().getId() : type.getId();
    }

    @Override
    public String getDescription(int pos) {
        Type type = getLibFile(pos).getType();
        return type.hasSubType() ? type.getSubType().getName() : "";
    }

    @Override
    public String getThumbPath(int pos) {
        return "file:" + getLibFile(pos).getPath();
    }

    @Override
    public long getId(int pos) {
        return getLibFile(pos).getId();
    }

    @Override
    public boolean isSigned(int pos) {
        return getLibFile(pos).hasSignature();
    }

    @Override
    public void onSignatureSelected(int pos) {
        // With a cached signature, the view offers a choice that can lead to
        // onUseExistingSignatureSelected. Otherwise it goes straight to the signature screen. Both
        // receive the file id, not the position.
        if (sessionModel.hasCachedSignature()) {
            getView().showSignatureWithMultipleChoice(getLibFile(pos).getId());
        } else {
            getView().goToSignatureScreen(getLibFile(pos).getId());
        }
    }

    @Override
    public void onUseExistingSignatureSelected(long fileId) {
        sessionModel.applyCachedSignatureToFile(fileId);
        setTitle();
        getView().refreshFiles();
    }

    private LibFile getLibFile(int pos) {
        // Throws IndexOutOfBoundsException for any position outside 0 to getCount()-1, e.g. while
        // the list is still empty before the first load completes.
        return libFiles.get(pos);
    }

    @Override
    public boolean hasFiles() {
        return !libFiles.isEmpty();
    }

}
