package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.camera;

/**
 * Camera for photos (photo scans, accidents, claims): the picture is taken as it is, without the
 * live page detection of document scanning, and handed back to the photo list.
 */
public class PhotoCameraPresenterImpl extends CameraPresenterImpl {

    public PhotoCameraPresenterImpl(CameraContract.CameraView view) {
        super(view);
    }

    @Override
    public boolean enableBorderDetection() {
        return false;
    }
}
