/*
 * Base presenter for a list of session files filtered by a type string that each subclass supplies
 * through getType. Every row accessor resolves its position against a fresh
 * sessionModel.getFilesByType(getType()) list, so positions refer to the list as it is at call
 * time. The constructor does not inject, so sessionModel and errorMessages must be set before load
 * or any accessor runs. onNextClicked moves through Navigator unless the library is empty and
 * bypass is false.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files;

import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter.navigation.Navigator;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.ErrorMessages;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Recipient;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.LibFile;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import javax.inject.Inject;

public abstract class FilesPresenterImpl<V extends FilesContract.FilesView> extends BasePresenter<V> implements FilesContract.FilesPresenter {
    @Inject
    public SessionModel sessionModel;
    @Inject
    public ErrorMessages errorMessages;

    public Navigator navigator;
    protected Recipient recipient;
    /**
     * Filled with the recipient's name and then its id.
     */
    private String RECIPIENT = "To: %s (%s)";


    public FilesPresenterImpl(V view, Navigator navigator){
        super(view);
        this.navigator = navigator;
    }

    @Override
    public void load() {
        // Cleanup runs first, so the refreshed list below does not show files it removes.
        sessionModel.deleteUnnecessaryFiles();

        recipient = sessionModel.getRecipient();
        getView().setRecipientName(String.format(RECIPIENT, recipient.getName(), recipient.getRecipientId()));

        getView().refreshFiles();

        if(sessionModel.getDocByUseCase().hasInstructions()){
            getView().showInstructions();
        }
    }

    @Override
    public void onDeleteFile(int position) {
        // Deleting takes two steps: this only asks the view to confirm, and onConfirmDeleteFile
        // does the removal.
        getView().showDeleteFileConfirmation(position);
    }

    @Override
    public void onConfirmDeleteFile(int position) {
        // The position is looked up again at confirm time, so it refers to the typed list as it is
        // now.
        sessionModel.removeFile(getLibFile(position));
        getView().refreshFiles();
    }

    @Override
    public long getId(int position) {
        return getLibFile(position).getId();
    }

    @Override
    public String getNumber(int position) {
        // Integer addition happens before string concatenation, so position 0 gives "1." and not
        // "01.".
        return position + 1 + ".";
    }

    @Override
    public String getTitle(int position) {
        // A subtype's id takes the place of the type's own id as the title.
        Type fileType = getLibFile(position).getType();
        if(fileType.hasSubType()){
            return fileType.getSubType().getId();
        } else {
            return fileType.getId();
        }
    }

    @Override
    public String getDescription(int position) {
        Type fileType = getLibFile(position).getType();
        if(fileType.hasSubType()){
            return fileType.getSubType().getName();
        } else {
            // Types without a subtype have an empty description.
            return "";
        }
    }

    @Override
    public String getThumbPath(int position) {
        // Turns a plain path into a file URI string, for example /a/b.jpg becomes file:/a/b.jpg.
        return "file:" + getLibFile(position).getPath();
    }

    @Override
    public int getCount() {
        // Counts only files of this presenter's type, while hasFiles checks the whole library.
        return sessionModel.getFilesByType(getType()).size();
    }

    private LibFile getLibFile(int position){
        // An out-of-range position throws from get().
        return sessionModel.getFilesByType(getType()).get(position);
    }

    protected abstract String getType();

    @Override
    public boolean hasFiles() {
        return !sessionModel.getLibFiles().isEmpty();
    }

    @Override
    public void onCameraClicked() {
        getView().openCamera(sessionModel.enableBorderDetection());
    }

    @Override
    public void onNextClicked() {
        int useCase = sessionModel.getUseCase();

        // When bypass is true, navigation goes ahead even with no files.
        if(bypass()){
            navigator.goTo(this, useCase, sessionModel.getDocByUseCase());
        } else {
            // The emptiness check covers all library files, not only this presenter's type.
            if(sessionModel.getLibFiles().isEmpty()){
                getView().setAlert(null, getEmptyListErrorMessage());
            } else {
                navigator.goTo(this, useCase, sessionModel.getDocByUseCase());
            }
        }
    }

    protected abstract String getEmptyListErrorMessage();

    /**
     * Subclasses may override this to change when the empty-list check is skipped.
     */
    protected boolean bypass(){
        return navigator.bypass(sessionModel.getDocByUseCase());
    }
}
