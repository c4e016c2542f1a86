package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.files;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

/**
 * A list of the session's files of one type (documents, photos or signatures).
 */
public class FilesContract {

    public interface FilesView extends MVPView {

        void setRecipientName(String name);

        void refreshFiles();

        void showDeleteFileConfirmation(int index);

        void showInstructions();

        void openCamera(boolean borderDetectionEnabled);
    }

    public interface FilesPresenter extends MVPPresenter {

        void load();

        /**
         * Adds the image at path (taken or picked) to the list.
         */
        void processImage(String path);

        void onDeleteFile(int position);

        void onConfirmDeleteFile(int position);

        long getId(int position);

        String getNumber(int position);

        String getTitle(int position);

        String getDescription(int position);

        String getThumbPath(int position);

        int getCount();

        boolean hasFiles();

        void onCameraClicked();

        void onNextClicked();
    }
}
