/*
 * Presenter for the document list: it keeps the file-list behaviour of its base class, adds the
 * document empty-list message and the "Document" type label, and sends a chosen image URI to the
 * view's crop screen instead of storing it.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.documents;

import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.b_presenter.navigation.Navigator;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.FilesPresenterImpl;
import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;

import javax.inject.Inject;

public class DocumentsPresenterImpl extends FilesPresenterImpl<DocumentsContract.DocumentsView> implements DocumentsContract.DocumentsPresenter {

    @Inject ImageModel imageModel;

    public DocumentsPresenterImpl(DocumentsContract.DocumentsView view, Navigator navigator) {
        super(view, navigator);
        // Injection runs only after the base constructor returns. So while super(view, navigator)
        // runs, injected fields such as errorMessages are still unset.
        PresenterComponentProvider.getPresenterComponent().inject(this);
    }

    @Override
    public void detach() {
        attach(null);
    }

    @Override
    public void processImage(String uri) {
        getView().goToCrop(uri);
    }

    @Override
    protected String getEmptyListErrorMessage() {
        return errorMessages.emptyDocuments();
    }

    @Override
    protected String getType() {
        return "Document";
    }
}
