package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.crop;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

/**
 * Choosing the page corners of a taken picture.
 */
public class CropContract {

    public interface CropView extends MVPView {

        /**
         * Shows the image with the detected frame (x,y fractions of the corners).
         */
        void setFrame(float[] frame, String imagePath);

        void goToNextScreen(String cropPhotoPath);

        /**
         * A questionable image: the user may keep it or retake it.
         */
        void setWarningAlert(int title, int msg);

        /**
         * A bad image: the user must retake it.
         */
        void setRetakeAlert(int title, int msg);
    }

    public interface CropPresenter extends MVPPresenter {

        String getPath();

        void load();

        void done();
    }
}
