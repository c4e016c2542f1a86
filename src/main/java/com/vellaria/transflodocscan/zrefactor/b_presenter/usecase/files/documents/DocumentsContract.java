package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.documents;

import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.FilesContract;

/**
 * The scanned documents list; a new image is cropped before it joins the list.
 */
public class DocumentsContract {

    public interface DocumentsView extends FilesContract.FilesView {

        void goToCrop(String imagePath);
    }

    public interface DocumentsPresenter extends FilesContract.FilesPresenter {
    }
}
