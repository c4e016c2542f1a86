/*
 * Runs the crop step for one image file. load builds focus thresholds from the session's Behavior
 * and hands them to ImageModel.rotateCheckDetectFrame. The success callback sends the detected
 * points and file path to the view and may raise a quality alert; the error callback reports the
 * failure. srcFile starts as the constructor path and is replaced by the file the model returns,
 * so done() forwards the processed file only after load has succeeded.
 */
package com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.crop;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.b_presenter.BasePresenter;
import com.vellaria.transflodocscan.zrefactor.b_presenter._di.PresenterComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Behavior;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.ImageFocus;
import com.vellaria.transflodocscan.zrefactor.c_model.image.ImageModel;
import com.vellaria.transflodocscan.zrefactor.c_model.session.SessionModel;

import java.io.File;

import javax.inject.Inject;

public class CropPresenterImpl extends BasePresenter<CropContract.CropView> implements CropContract.CropPresenter {
    @Inject
    SessionModel sessionModel;
    @Inject
    ImageModel imageModel;

    private File srcFile;

    public CropPresenterImpl(CropContract.CropView view, String path){
        super(view);
        // Injection happens in the constructor, so sessionModel and imageModel are set before load
        // can use them.
        PresenterComponentProvider.getPresenterComponent().inject(this);
        this.srcFile = new File(path);
    }

    @Override
    public String getPath() {
        return srcFile.getAbsolutePath();
    }

    @Override
    public void load() {
        getView().setInProgress(true);
        Behavior b = sessionModel.getBehavior();
        // Argument order must match ImageFocus's constructor: the min and max MP thresholds as
        // floats, then the low-quality bad/good and the normal bad/good focus thresholds as ints.
        ImageFocus focus =
                new ImageFocus(b.getFloat(Behavior.MIN_MP_THRESHOLD),
                            b.getFloat(Behavior.MAX_MP_THRESHOLD),
                            b.getInt(Behavior.LQ_BAD_FOCUS_THRESHOLD),
                            b.getInt(Behavior.LQ_GOOD_FOCUS_THRESHOLD),
                            b.getInt(Behavior.BAD_FOCUS_THRESHOLD),
                            b.getInt(Behavior.GOOD_FOCUS_THRESHOLD));

        imageModel.rotateCheckDetectFrame(srcFile, focus, image -> {
            getView().setInProgress(false);
            // Replacing srcFile makes getPath and done report the file the model produced, not the
            // one passed in.
            srcFile = image.getFile();
            getView().setFrame(image.getPts(), srcFile.getAbsolutePath());
            // Quality alerts appear only when USE_FOCUS_THRESHOLD is on, and only for QUALITY_LOW
            // or QUALITY_LOWEST; any other quality shows no alert.
            if (sessionModel.getBehavior().getBoolean(Behavior.USE_FOCUS_THRESHOLD)) {
                // QUALITY_LOW: questionable image, QUALITY_LOWEST: bad image that should be retaken
                if (image.getQuality() == ImageModel.QUALITY_LOW) {
                    getView().setWarningAlert(R.string.dialog_title_bad_image, R.string.dialog_title_questionable_image);
                } else if (image.getQuality() == ImageModel.QUALITY_LOWEST) {
                    getView().setRetakeAlert(R.string.dialog_title_bad_image, R.string.dialog_message_bad_image);
                }
            }
        }, throwable -> {
            // The progress indicator is cleared on failure too, otherwise it would stay on after
            // the error alert.
            getView().setInProgress(false);
            getView().setAlert(null, throwable.getMessage());
        });
    }

    @Override
    public void done() {
        // If the load callback has not run yet, this is still the constructor's path.
        getView().goToNextScreen(srcFile.getAbsolutePath());
    }

    @Override
    public void detach() {
        attach(null);
    }
}
