/*
 * Names the signatures list's view and presenter; both add nothing to the shared file-list
 * interfaces they extend.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.signatures;

import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.FilesContract;

/**
 * The signatures list.
 */
public class SignaturesContract {

    public interface SignatureView extends FilesContract.FilesView {
    }

    public interface SignaturePresenter extends FilesContract.FilesPresenter {
    }
}
