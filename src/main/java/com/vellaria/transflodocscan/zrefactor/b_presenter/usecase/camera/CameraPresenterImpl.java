/*
 * Handles a captured camera frame. save shows progress and asks the image model to store the bytes
 * under the name "taken". On success it hides progress and sends the stored file's absolute path
 * to next. On failure it shows the error message as an alert. Whether border detection is on comes
 * straight from the session model.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.camera;

import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import javax.inject.Inject;

public class CameraPresenterImpl extends BasePresenter<CameraContract.CameraView>
        implements CameraContract.CameraPresenter {
    @Inject
    ImageModel imageModel;
    @Inject
    SessionModel sessionModel;

    public CameraPresenterImpl(CameraContract.CameraView view) {
        super(view);

        PresenterComponentProvider.getPresenterComponent().inject(this);
    }

    @Override
    public void save(byte[] data) {
        getView().setInProgress(true);

        imageModel.save("taken", data,
                file -> {
                    getView().setInProgress(false);
                    next(file.getAbsolutePath());
                },
                error -> {
                    getView().setAlert(null, error.getMessage());
                    getView().setInProgress(false);
                }
        );
    }

    /**
     * Protected, so a subclass can send the saved path elsewhere. By default it forwards the path
     * to the view.
     */
    protected void next(String path) {
        getView().next(path);
    }

    @Override
    public boolean enableBorderDetection() {
        return sessionModel.enableBorderDetection();
    }

    @Override
    public void detach() {
        attach(null);
    }
}
