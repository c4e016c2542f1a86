/*
 * Shows a captured photo on an editable crop view with a magnified zoom window, and sends the
 * cropped result to the bitonal screen. onCreate builds the presenter from the photo path passed
 * in the arguments. onViewCreated then wires the Next button to presenter.done() and calls
 * presenter.load(). The presenter calls back into setFrame, goToNextScreen or one of the two
 * quality alerts. The crop corners live in photoView, which goToNextScreen reads when it forwards
 * the frame.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.crop;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.ToolbarFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.bitonal.BitonalFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.ImageEditView;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.ZoomWindowImage;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.crop.CropContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.crop.CropPresenterImpl;

/**
 * A crop screen to crop the Photo image.
 * If the image is not well-defined, alert the user to review or re-take a new one.
 */

public class CropFragment extends ToolbarFragment implements CropContract.CropView {

    public static final String EXTRA_PHOTO_PATH = "extra.photo.path";

    private CropContract.CropPresenter presenter;

    private ZoomWindowImage zoomWindow;
    private ImageEditView photoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments holding EXTRA_PHOTO_PATH, since getArguments() is dereferenced
        // directly and the path is handed to the presenter as is.
        String imagePath = getArguments().getString(EXTRA_PHOTO_PATH);
        presenter = new CropPresenterImpl(this, imagePath);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dsl_fragment_crop, container, false);
        zoomWindow = (ZoomWindowImage) view.findViewById(R.id.iv_photo_zoom_view);
        photoView = (ImageEditView) view.findViewById(R.id.iv_photo_edit_view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(getString(R.string.title_activity_prepare_photo_activity));
        setActionButton(getString(R.string.action_next), v -> presenter.done());
        presenter.load();
    }

    @Override
    public void setFrame(float[] frame, String imagePath) {
        // Order matters here: the image must be loaded first so getDrawable() returns it for the
        // zoom window. The zoom window must be attached before the offset points are set.
        photoView.setImageFromUrl(imagePath);
        zoomWindow.setImageDrawable(photoView.getDrawable());
        photoView.setZoomWindowImage(zoomWindow);
        photoView.setOffsetPoints(frame);
    }

    @Override
    public void goToNextScreen(String cropPhotoPath) {
        // Writes the presenter's path back into this fragment's own arguments, so a later onCreate
        // with the same arguments builds its presenter from that path.
        getArguments().putString(EXTRA_PHOTO_PATH, presenter.getPath());

        ContainerActivity.getNavigation()
                .withMainFragment(BitonalFragment.class)
                .withExtra(EXTRA_PHOTO_PATH, cropPhotoPath)
                .withExtra("extra.frame", photoView.getOffsetPointsLine())
                .go(getContext());
    }

    @Override
    public void setWarningAlert(int title, int msg) {
        setQualityAlert(getString(title), getString(msg), true);
    }

    @Override
    public void setRetakeAlert(int title, int msg) {
        setQualityAlert(getString(title), getString(msg), false);
    }

    /**
     * The dialog is not cancelable, so the user must press a button. Retake always goes back. Only
     * the warning variant (positiveAct true) adds a Review button, which just closes the dialog
     * and keeps the user on the crop screen.
     */
    private void setQualityAlert(String title, String msg, boolean positiveAct) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.label_retake_image, (dialog, which) -> goBack());
        if (positiveAct) {
            builder.setNegativeButton(R.string.label_review_image, (dialog, which) -> dialog.dismiss());
        }
        builder.create().show();
    }
}
