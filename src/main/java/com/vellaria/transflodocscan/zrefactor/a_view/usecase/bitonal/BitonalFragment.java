/*
 * Lets the user adjust a captured photo before saving: rotate it, lighten or darken it, and switch
 * between color, greyscale and bitonal output. Clicks are forwarded to a presenter built from the
 * photo path and frame in the arguments. The presenter calls back into setImage, setImageFormat,
 * enableFormatOption, choseFileType, setDarkerAlert and finish to update the screen. Views are
 * wired in onViewCreated before presenter.load(), so those callbacks can reach the bound views.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.bitonal;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.images.ImageLoader;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.ToolbarFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.files.documents.DocumentsFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.ChooseDocTypeDialogFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.ImageViewTouch;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.NewButton;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.bitonal.BitonalContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.bitonal.BitonalPresenterImpl;

import java.io.File;
import java.io.IOException;

public class BitonalFragment extends ToolbarFragment implements BitonalContract.BitonalView {

    /**
     * Argument keys read in onCreate: the photo file path and a float array passed unchanged to
     * the presenter.
     */
    public static final String EXTRA_PHOTO_PATH = "extra.photo.path";
    public static final String EXTRA_FRAME = "extra.frame";

    private ImageViewTouch photoView;
    private LinearLayout llBrightness, llFormat;
    private BitonalContract.BitonalPresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing arguments bundle throws NullPointerException here, while missing keys reach
        // the presenter as null.
        presenter = new BitonalPresenterImpl(this
                , getArguments().getString(EXTRA_PHOTO_PATH)
                , getArguments().getFloatArray(EXTRA_FRAME));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dsl_fragment_bitonal_correction, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        photoView = view.findViewById(R.id.iv_photo_touch);

        setRotateView(view);
        setBrightnessView(view);
        setColorView(view);
        setFormatViews(view);

        setTitle(getString(R.string.title_activity_scan_adjustments));
        // The toolbar action only delegates to presenter.save(); this fragment does not navigate
        // here itself.
        setActionButton(getString(R.string.action_next), v -> presenter.save());
        // Discard asks for confirmation in a non-cancelable dialog. Confirming starts the
        // container with a cleared back stack and no main fragment set, and cancel just dismisses
        // the dialog.
        view.findViewById(R.id.btn_discard).setOnClickListener(v -> new AlertDialog.Builder(getActivity(), R.style.AlertDialogStyle)
                .setTitle(R.string.title_discard_scanned_image)
                .setMessage(R.string.label_discard_scanned_image)
                .setCancelable(false)
                .setPositiveButton(R.string.label_btn_discard, (dialog, which) ->
                        ContainerActivity.getNavigation().withClearBackStack(true).go(getContext()))
                .setNegativeButton(R.string.label_cancel, (dialog, which) -> dialog.dismiss())
                .create()
                .show());

        // Loaded last, after every view and listener is bound, since presenter callbacks use
        // photoView and getView().
        presenter.load();
    }

    @Override
    public void enableFormatOption(boolean enable) {
        // getView() is null before onCreateView or after onDestroyView, so this callback must
        // arrive while the view exists.
        setFilter(getView(), enable);
    }

    private void setRotateView(View view) {
        view.findViewById(R.id.btn_correction_rotate_right).setOnClickListener(v -> presenter.rotate());
    }

    private void setColorView(View view) {
        llFormat = view.findViewById(R.id.submenu_format);
        view.findViewById(R.id.btn_format).setOnClickListener(v -> llFormat.setVisibility(llFormat.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    // Format codes: 1 = bitonal, 2 = greyscale, 3 = color
    private void setFormatViews(View view) {
        view.findViewById(R.id.btn_format_color).setOnClickListener(v -> presenter.enhanceImage(3));
        view.findViewById(R.id.btn_format_greyscale).setOnClickListener(v -> presenter.enhanceImage(2));
        view.findViewById(R.id.btn_format_bitonal).setOnClickListener(v -> presenter.enhanceImage(1));
    }

    private void setFilter(View view, boolean enable) {
        NewButton button = (NewButton) view.findViewById(R.id.btn_format);
        if (enable) button.enable(); else button.disable();
    }

    /**
     * Marks exactly one format button pressed and sets the brightness control to match. Color
     * hides the brightness submenu and disables its button, while greyscale and bitonal enable the
     * button without reopening the submenu.
     */
    private void select(View view, int selectedButtonId) {
        NewButton colorView = (NewButton) view.findViewById(R.id.btn_format_color),
                greyView = (NewButton) view.findViewById(R.id.btn_format_greyscale),
                bitonalView = (NewButton) view.findViewById(R.id.btn_format_bitonal);
        NewButton btnBrightness = (NewButton) view.findViewById(R.id.btn_correction);
        if (selectedButtonId == colorView.getId()) {
            colorView.setButtonPressed();
            greyView.setButtonUnpressed();
            bitonalView.setButtonUnpressed();
            view.findViewById(R.id.submenu_brightness).setVisibility(View.GONE);
            btnBrightness.disable();
        } else if (selectedButtonId == greyView.getId()) {
            greyView.setButtonPressed();
            colorView.setButtonUnpressed();
            bitonalView.setButtonUnpressed();
            btnBrightness.enable();
        } else {
            colorView.setButtonUnpressed();
            greyView.setButtonUnpressed();
            bitonalView.setButtonPressed();
            btnBrightness.enable();
        }
    }

    public void setBrightnessView(View view) {
        llBrightness = (LinearLayout) view.findViewById(R.id.submenu_brightness);

        view.findViewById(R.id.btn_correction).setOnClickListener(v ->
                llBrightness.setVisibility(llBrightness.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        view.findViewById(R.id.btn_correction_lighter).setOnClickListener(v -> presenter.lighter());
        view.findViewById(R.id.btn_correction_darker).setOnClickListener(v -> presenter.darker());
    }

    @Override
    public void setImage(String photoPath, int rotation, int targetWidth, int targetHeight) {
        try {
            // Builds a file URI from the plain path so ImageLoader can load it by URI string with
            // the requested target width and height.
            Uri selectedImage = Uri.fromFile(new File(photoPath));
            Bitmap bitmap = ImageLoader.loadFromUri(getActivity(), selectedImage.toString(), targetWidth, targetHeight);
            photoView.setImageBitmapReset(bitmap, rotation, true);
        } catch (IOException e) {
            // A failed load is only logged, and the image already shown stays in place.
            e.printStackTrace();
        }
    }

    @Override
    public void choseFileType() {
        // The dialog gets the title, a callback that sends the chosen type to the presenter, and a
        // supplier it can call for the list of types.
        ChooseDocTypeDialogFragment.getInstance(R.string.dialog_title_choose_doctype,
                type -> presenter.selectDocType(type),
                () -> presenter.getDocTypeList())
                .show(getFragmentManager(), ChooseDocTypeDialogFragment.class.getSimpleName());
    }

    @Override
    public void setDarkerAlert(String message) {
        Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void finish() {
        // After saving, requests the documents screen with both back-stack clearing options set,
        // using getActivity() as the launch context.
        ContainerActivity.getNavigation()
                .withMainFragment(DocumentsFragment.class)
                .withClearBackStack(true)
                .withClearBackStackToTarget()
                .go(getActivity());
    }

    @Override
    public void setImageFormat(int format) {
        // Codes match the comment above setFormatViews: 3 selects color, 2 greyscale and 1
        // bitonal; any other value leaves the buttons unchanged.
        switch (format) {
            case 3:
                select(getView(), R.id.btn_format_color);
                break;
            case 2:
                select(getView(), R.id.btn_format_greyscale);
                break;
            case 1:
                select(getView(), R.id.btn_format_bitonal);
                break;
        }
    }
}
