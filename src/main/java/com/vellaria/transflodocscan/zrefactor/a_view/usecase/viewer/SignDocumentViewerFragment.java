package com.vellaria.transflodocscan.zrefactor.a_view.usecase.viewer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.images.ExifData;
import com.vellaria.transflodocscan.util.images.ImageLoader;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.ToolbarFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.collectsignature.CollectSignatureFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase.container.ContainerActivity;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.ImageViewTouch;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.TFDialog;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer.SignDocumentViewerContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer.SignDocumentViewerPresenterImpl;

import java.io.File;
import java.io.IOException;

/**
 * Displays a document image with buttons to collect or remove a signature, plus a Done action that
 * goes back. The file id comes from the arguments under "id", and onCreate hands it to the
 * presenter. Button clicks go to the presenter, which answers through the prompt* and show*
 * callbacks and through setCollectSignatureView for the collect button's tint. Signing either
 * reuses an existing signature through the presenter or opens CollectSignatureFragment, passing
 * the file id on under the same "id" key.
 */
public class SignDocumentViewerFragment extends ToolbarFragment implements SignDocumentViewerContract.SignDocumentViewer {

  private ImageViewTouch imageViewTouch;
  private SignDocumentViewerContract.SignDocumentViewerPresenter presenter;
  private Button btnCollectSignature;
  private Button btnRemoveSignature;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The "id" key matches the extra that goToSignatureScreen writes, so both screens read the
    // file id the same way. A missing key yields 0.
    this.presenter = new SignDocumentViewerPresenterImpl(this, getArguments().getLong("id"));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dsl_fragment_sign_document_viewer, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Done returns through goBack and does not itself ask the presenter to save anything.
    setActionButton(getString(R.string.label_done), v -> goBack());
    this.imageViewTouch = (ImageViewTouch) view.findViewById(R.id.iv_photo_touch);
    this.btnCollectSignature = (Button) view.findViewById(R.id.btnCollectSignature);
    this.btnRemoveSignature = (Button) view.findViewById(R.id.btnRemoveSignature);

    btnCollectSignature.setOnClickListener(v -> {
      presenter.onCollectSignatureSelected();
    });

    btnRemoveSignature.setOnClickListener(v -> {
      presenter.onRemoveSignatureSelected();
    });

    // Called last because the callbacks use imageViewTouch and the collect button, which must
    // already be assigned.
    this.presenter.load();
  }

  @Override public void setImage(String imagePath) {
    try {
      ExifData exifData = new ExifData();
      // Unlike the document viewer, no requested width or height is passed here; the two-argument
      // ImageLoader overload is used.
      Bitmap bitmap = ImageLoader.loadFromUri(getActivity(), Uri.fromFile(new File(imagePath)).toString());

      imageViewTouch.setImageBitmapReset(bitmap, exifData.getRotation(imagePath), true);
    } catch (IOException e) {
      e.printStackTrace();
      Toast.makeText(getContext(), "Unable to load image.", Toast.LENGTH_LONG).show();
    }
  }

  @Override public void setCollectSignatureView(boolean avaliable) {
    // The collect button's icons turn green when avaliable is true and white otherwise.
    setTintForDrawables(btnCollectSignature, avaliable ? Color.GREEN : Color.WHITE);
  }

  private void setTintForDrawables(Button btn, int color) {
    // The relative array holds start, top, end and bottom drawables. Empty slots are null and are
    // skipped.
    for (Drawable drawable : btn.getCompoundDrawablesRelative()) {
      if (drawable != null) {
        drawable.setTint(color);
      }
    }
  }

  @Override public void promptRemoveConfirmation() {
    new TFDialog.Builder<>(getContext())
        .setNegative(getString(R.string.dlg_cancel))
        .setPositive(getString(R.string.dlg_ok), dialog -> {
          // The toast follows the presenter call without checking any result from it.
          presenter.onRemoveSignatureConfirmed();
          Toast.makeText(getContext(), "Signature Removed.", Toast.LENGTH_LONG).show();
        })
        .setMsg(getString(R.string.dlg_msg_clear_signature))
        .setTitle(getString(R.string.dlg_title_clear_signature))
        .create().show();
  }

  @Override public void promptDocumentHasNoSignature() {
    Toast.makeText(getContext(), "Document Has No Signature!", Toast.LENGTH_LONG).show();
  }

  /**
   * "Existing" lets the presenter apply a stored signature. "New" opens the capture screen and
   * passes fileId on as its extra.
   */
  @Override public void showSignatureWithMultipleChoice(long fileId) {
    new TFDialog.Builder<>(getContext())
        .setNegative(getString(R.string.dlg_existing), dialog -> presenter.onUseExistingSignatureSelected())
        .setPositive(getString(R.string.dlg_new), dialog -> goToSignatureScreen(fileId))
        .setMsg(getString(R.string.dlg_title_apply_signature))
        .setCancelable(true)
        .create().show();
  }

  @Override public void goToSignatureScreen(long fileId) {
    // Opens the capture screen without clearing the back stack, so going back returns to this
    // viewer.
    ContainerActivity
      .getNavigation().withMainFragment(CollectSignatureFragment.class)
      .withExtra("id", fileId)
      .go(getContext());
  }
}
