/*
 * Shows a zoomable preview of a captured page and lets the user change its document or photo type,
 * returning the updated helper as the activity result. getLaunchIntent packs the BatchDocHelper,
 * the selectable types and the upload type; onCreate unpacks them, loads the bitonal image sized
 * to the shorter screen side, and wires the change-type button. A choice comes back through
 * onDoctypeChosen, which rewrites the helper's name and value, refreshes the title and sets
 * RESULT_OK with the helper. Otherwise the result stays RESULT_CANCELED, and a missing helper
 * yields RESULT_FIRST_USER with an error resource.
 */
package com.vellaria.transflonowplus.ui.activities.photo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchDocHelper;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.uploads.util.ChooseDoctypeDialogFragment;
import com.vellaria.transflonowplus.ui.widgets.photo.ImageViewTouch;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.images.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PreviewActivity extends BaseActivity implements
		ChooseDoctypeDialogFragment.OnDoctypeChosenListener {
	private static final String TAG = Log.getNormalizedTag(PreviewActivity.class);

	/**
	 * Keys shared by getLaunchIntent and onCreate; changing one side alone would make the extras
	 * read back as null.
	 */
	private static final String EXTRA_DOC_HELPER = "doc_helper_extra";
	private static final String EXTRA_DOC_TYPES_LIST = "doc_types_list_extra";
	private static final String EXTRA_UPLOAD_TYPE = "upload_type_extra";

	/**
	 * The page being previewed; onDoctypeChosen changes it in place and sends it back as the
	 * result.
	 */
	private BatchDocHelper mBatchDocHelper;
	private ArrayList<DocTypeModel> mDocTypesList;
	private String mUploadType;

	public static Intent getLaunchIntent(Context packageContext,
			BatchDocHelper docHelper, ArrayList<DocTypeModel> listDocTypes,
			String uploadType) {
		Intent intent = new Intent(packageContext, PreviewActivity.class);
		intent.putExtra(EXTRA_DOC_HELPER, docHelper);
		intent.putParcelableArrayListExtra(EXTRA_DOC_TYPES_LIST, listDocTypes);
		intent.putExtra(EXTRA_UPLOAD_TYPE, uploadType);
		return intent;
	}

	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_photo);
		// Default result, so leaving without a choice reports a cancel; onDoctypeChosen overrides
		// it.
		setResult(RESULT_CANCELED);

		Intent intent = getIntent();
		mBatchDocHelper = intent.getParcelableExtra(EXTRA_DOC_HELPER);
		// With no helper there is nothing to show, so an error result is set and the activity
		// finishes before any view is touched.
		if (mBatchDocHelper == null) {
			setReturnError(R.string.error_cannot_load_image);
			return;
		}
		setTitle();

		mDocTypesList = intent.getParcelableArrayListExtra(EXTRA_DOC_TYPES_LIST);
		mUploadType = intent.getStringExtra(EXTRA_UPLOAD_TYPE);

		ImageViewTouch iv_image = (ImageViewTouch) findViewById(R.id.iv_photo_touch);
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The shorter screen side bounds both dimensions, e.g. a 1080x1920 display passes 1080 as
		// both width and height to the loader.
		int preferredSize = Math.min(dm.widthPixels, dm.heightPixels);
		try {
			iv_image.setImageBitmapReset(ImageLoader.loadFromUri(this,
					Uri.fromFile(new File(mBatchDocHelper.getBitonalPath()))
							.toString(), preferredSize, preferredSize), true);
		} catch (IOException e) {
			// A load failure only prints the trace; the screen stays open with no image.
			e.printStackTrace();
		}

		Button btn_change_doc_type = (Button) findViewById(R.id.btn_change_doc_type);
		// Only the exact string "Document" selects document wording; any other upload type,
		// including null, gets photo wording.
		String changeDocText = "Document".equals(mUploadType) ?
				getString(R.string.label_button_change_doc_type) :
				getString(R.string.label_button_change_photo_type);
		btn_change_doc_type.setText(changeDocText);

		// With no types to choose from, the button is hidden.
		if (mDocTypesList == null || mDocTypesList.size() == 0)
			btn_change_doc_type.setVisibility(View.GONE);

		btn_change_doc_type.setOnClickListener(view -> {
			if (mDocTypesList != null && mDocTypesList.size() != 0) {
				int dialogTitle =
						"Document".equals(mUploadType) ?
								R.string.dialog_title_choose_doctype :
								R.string.dialog_title_choose_phototype;

				ChooseDoctypeDialogFragment dialog = ChooseDoctypeDialogFragment
						.getInstance(mDocTypesList, dialogTitle);
				dialog.show(getSupportFragmentManager(),
						"choose_doc_type_dialog");
			} else {
				onDoctypeChosen(new DocTypeModel(mUploadType,
						""));
			}
		});
	}

	@Override
	public void onDoctypeChosen (DocTypeModel docType) {
		// update document
		mBatchDocHelper.setName(docType.getId());
		// The helper's name takes the type id and its value the display name, the pair that
		// setTitle formats.
		mBatchDocHelper.setValue(docType.getName());

		// update toolbar title
		setTitle();

		Intent data = new Intent();
		// Each choice replaces the pending result, so the last pick before finishing is what the
		// caller receives.
		data.putExtra("chosen_doctype_extra", mBatchDocHelper);

		// set result to OK and return the chosen document
		setResult(RESULT_OK, data);
	}

	/**
	 * Builds "value (name)" when value is non-null and just the name otherwise, e.g. value
	 * "Invoice" and name "INV" give "Invoice (INV)"; a non-null empty value still adds a space,
	 * giving " (INV)".
	 */
	private void setTitle () {
		StringBuilder title = new StringBuilder();
		title.append(mBatchDocHelper.getValue() == null ? "" : mBatchDocHelper
				.getValue() + " ");
		if (title.length() > 0) {
			title.append("(").append(mBatchDocHelper.getName()).append(")");
		} else {
			title.append(mBatchDocHelper.getName());
		}

		super.setTitle(title.toString());
	}

	private void setReturnError (int errorResId) {
		Intent returnIntent = new Intent();
		returnIntent.putExtra("error",
				errorResId);
		// RESULT_FIRST_USER sets this load error apart from a cancel; the string resource id
		// travels in the "error" extra.
		setResult(RESULT_FIRST_USER, returnIntent);
		finish();
	}
}
