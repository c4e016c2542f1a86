package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.camera;

import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPPresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._interfaces.MVPView;

/**
 * Taking a picture.
 */
public class CameraContract {

    public interface CameraView extends MVPView {

        /**
         * Goes on with the saved picture at path.
         */
        void next(String path);
    }

    public interface CameraPresenter extends MVPPresenter {

        void save(byte[] data);

        /**
         * Whether the live page detection (and the automatic shot) is used.
         */
        boolean enableBorderDetection();
    }
}
