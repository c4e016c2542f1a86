/*
 * Reuses the camera screen with a photo presenter and, instead of opening the crop screen, hands
 * the saved path back through shared data and returns to the previous screen.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.camera;

import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.SharedDataModel;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.camera.PhotoCameraPresenterImpl;

public class PhotoCameraFragment extends CameraFragment {

    @Override
    protected void newPresenter() {
        this.presenter = new PhotoCameraPresenterImpl(this);
    }

    @Override
    public void next(String path) {
        sharedDataListener.saveData(new SharedDataModel.PhotoData(SharedDataModel.PhotoData.key(), path));
        goBack();
    }
}
