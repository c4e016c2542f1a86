package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.photos;

import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files.FilesContract;

/**
 * The photos list of a photo scan, accident or claim.
 */
public class PhotosContract {

    public interface PhotosView extends FilesContract.FilesView {

        void setTitle(int titleId);
    }

    public interface PhotosPresenter extends FilesContract.FilesPresenter {
    }
}
