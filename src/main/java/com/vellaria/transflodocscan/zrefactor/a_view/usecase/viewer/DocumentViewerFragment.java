/*
 * Displays one stored document image in a zoomable view, with the document's description as the
 * toolbar title and an optional button to change its type. The id arrives in the arguments under
 * EXTRA_ID and is passed to the presenter in onCreate. load() in onViewCreated then triggers the
 * setImage, setDocumentChange and setDescription callbacks. The type picker takes its list from
 * the presenter and sends the choice back to it.
 */
package com.vellaria.transflodocscan.zrefactor.a_view.usecase.viewer;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.vellaria.transflodocscan.R;
import com.vellaria.transflodocscan.util.images.ExifData;
import com.vellaria.transflodocscan.util.images.ImageLoader;
import com.vellaria.transflodocscan.zrefactor.a_view.usecase._base.ToolbarFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.ChooseDocTypeDialogFragment;
import com.vellaria.transflodocscan.zrefactor.a_view.widget.ImageViewTouch;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer.DocumentViewerContract;
import com.vellaria.transflodocscan.zrefactor.b_presenter.usecase.viewer.DocumentViewerPresenterImpl;

import java.io.File;
import java.io.IOException;

public class DocumentViewerFragment extends ToolbarFragment implements DocumentViewerContract.DocumentViewer {
  public static final String EXTRA_ID = "extra.id";

  private ImageViewTouch imageViewTouch;
  private DocumentViewerContract.DocumentViewerPresenter presenter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Requires arguments to be set. If EXTRA_ID is missing, getLong returns 0 and the presenter
    // receives that.
    this.presenter = new DocumentViewerPresenterImpl(this, getArguments().getLong(EXTRA_ID));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.dsl_fragment_document_viewer, container, false);
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    this.imageViewTouch = (ImageViewTouch) view.findViewById(R.id.iv_photo_touch);
    // Runs after imageViewTouch is assigned, since setImage draws into it.
    this.presenter.load();
  }

  @Override public void setImage(String path) {
    try {
      DisplayMetrics dm = getResources().getDisplayMetrics();
      int width = dm.widthPixels;
      int heigth = dm.heightPixels;
      // The requested size is a square whose side is the shorter screen dimension. For example, a
      // 1080x1920 display gives 1080 by 1080, and the result is the same in portrait and
      // landscape.
      int reqWidth = width < heigth ? width : heigth;
      int reqHeight = reqWidth;

      ExifData exifData = new ExifData();
      Bitmap bitmap = ImageLoader.loadFromUri(getActivity(), Uri.fromFile(new File(path)).toString(), reqWidth, reqHeight);

      // The rotation comes from the EXIF data of the same file, so the image shows upright
      // whatever orientation it was stored in.
      imageViewTouch.setImageBitmapReset(bitmap, exifData.getRotation(path), true);
    } catch (IOException e) {
      // On a read failure the error is logged and the user is told; the image view is left unchanged.
      e.printStackTrace();
      Toast.makeText(getContext(), "Unable to load image.", Toast.LENGTH_LONG).show();
    }
  }

  @Override public void setDocumentChange() {
    View btnChangeDocType = getView().findViewById(R.id.btn_change_doc_type);
    btnChangeDocType.setVisibility(View.VISIBLE);
    // The button starts hidden and appears only when the presenter calls this method.
    btnChangeDocType.setOnClickListener(v -> {
      // The dialog calls back to the presenter both for the selected type and for the list of
      // types to offer.
      ChooseDocTypeDialogFragment chooseDocTypeDialogFragment = ChooseDocTypeDialogFragment.getInstance(R.string.dialog_title_choose_doctype,
          (type) -> presenter.selectDocType(type),
          () -> presenter.getDocTypeList()
      );
      // Shown with getFragmentManager() and tagged with the dialog's class name.
      chooseDocTypeDialogFragment.show(getFragmentManager(), ChooseDocTypeDialogFragment.class.getSimpleName());
    });
  }

  @Override public void setDescription(String description) {
    setTitle(description);
  }
}
