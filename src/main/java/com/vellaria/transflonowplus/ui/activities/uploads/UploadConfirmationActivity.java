/*
 * Shows a scanned batch for one recipient before it is uploaded: the recipient's name and id, and
 * the counts of pages, photos and signatures. From here the user can go back to add more items,
 * discard the batch, or send it. Sending checks the doc types and then runs an
 * UploadBatchOperation through Processor. The operation id and transaction id are kept in the
 * saved state, so a recreated screen can reattach to a running upload or send it again. The shared
 * observer stores the result, and onResume shows the success screen for any result stored while
 * the app was in the background.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchDocHelper;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.scanning.UploadBatchOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.home.IntegrationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.accidents.AccidentDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.accidents.AccidentPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.claims.ClaimDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.claims.ClaimPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanSignatureUploadsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanSignatureUploadsListActivity;
import com.vellaria.transflonowplus.ui.gross.loads.info.LoadInfoSplit;
import com.vellaria.transflonowplus.ui.gross.loads.list.LoadListSplit;
import com.vellaria.transflonowplus.ui.gross.loads.stop.LoadStopSplit;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import rx.Observer;

public class UploadConfirmationActivity extends BaseActivity {
	private static final String TAG = Log.getNormalizedTag(UploadConfirmationActivity.class);

	/******************************************************
	 * Bundle Keys
	 ******************************************************/
	public static final String KEY_TRANS_ID = "transIdKey";
	/**
	 * Saved-state keys for the upload in flight, read back in onCreate so the screen can reattach
	 * or resend after it is recreated.
	 */
	public static final String KEY_OPERATION_ID = "operation_id_key";

	/******************************************************
	 * Local Variables
	 ******************************************************/
	private String mUploadRequestSource;
	/**
	 * Created once per upload in performOperation and reused on every later send. Only a
	 * successful result clears it; an error keeps it, so a retry after an error carries the same
	 * id.
	 */
	private String transactionId = null;

	/**
	 * -1 means no upload is held. performOperation sets it, and both observer callbacks reset it.
	 */
	private long mOperationId = -1;

	/**
	 * Read from the launch intent on a fresh start and from the saved state after recreation.
	 * InitView dereferences it without a check.
	 */
	private RecipientHelper mRecipientHelper ;
	private BatchHelper mBatchHelper;
	/**
	 * Picked in onCreate by batch type. It stays null for a PhotoScan batch when no upload name
	 * matches the division id, and then the button toggles and the required-doc check are skipped.
	 */
	private UploadHelper mUploadHelper;

	/**
	 * This one observer is given both to new uploads in performOperation and to
	 * Processor.reattach, so both paths end in the same callbacks.
	 */
	private final Observer<NotificationWrapperModel> mObserver = new SimpleObserver<NotificationWrapperModel>() {
		@Override
		public void onNext(NotificationWrapperModel notification) {
			// Clearing both ids means the next send starts a fresh upload, and a recreated screen
			// neither reattaches nor resends.
			mOperationId = -1;
			transactionId = null;
			hideProgressDialog();
			// Un-flag the doc scan.
			ExternalIntegrationHelper.setFirstDocDone(false);
			// The result is stored before the foreground check, so onResume can still show it
			// after returning from the background; onResume clears it once shown.
			Chest.Configs.setLastSavedScan(notification);
			if (TransFloApp.isAppInForeground()) {
				UploadSuccessfulActivity.launch(UploadConfirmationActivity.this, notification, mUploadRequestSource);
			}
			messageDispatcher.dispatchMessage("fullRefreshNotifications");
		}

		@Override
		public void onError(Throwable throwable) {
			// transactionId is left as it is here, so the next send reuses it.
			mOperationId = -1;
			hideProgressDialog();
			showError(throwable);
		}
	};

	private Button btnAddMorePages;
	private Button btnAddMorePhotos;
	private Button btnAddMoreSignatures;


	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		super.onSaveInstanceState(savedInstanceState);
		// Saving the operation and transaction ids lets onCreate reattach to the running upload
		// instead of losing it.
		savedInstanceState.putLong(KEY_OPERATION_ID, mOperationId);
		savedInstanceState.putString(KEY_TRANS_ID, transactionId);
		savedInstanceState.putParcelable("recipient_model_extra", mRecipientHelper);
		savedInstanceState.putParcelable("upload_model_extra", mBatchHelper);
		savedInstanceState.putString("extra_upload_source", mUploadRequestSource);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// While an operation id above 1 is held, the upload is treated as still running and its
		// dialog is shown again.
		if (mOperationId > 1) {
			showProgressDialog(getString(R.string.dialog_progress_uploading));
		}
		// This picks up a result the observer stored, then clears it so it is shown only once.
		NotificationWrapperModel model = Chest.Configs.getLastSavedScan();
		if (model != null) {
			Chest.Configs.setLastSavedScan(null);
			UploadSuccessfulActivity.launch(this, model, mUploadRequestSource);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A fresh start reads only the three extras. A recreated screen also restores the
		// operation and transaction ids.
		if(savedInstanceState == null){
			mBatchHelper = getIntent().getParcelableExtra("upload_model_extra");
			mRecipientHelper = getIntent().getParcelableExtra("recipient_model_extra");
			mUploadRequestSource = getIntent().getStringExtra("extra_upload_source");
		}else{
			mRecipientHelper = savedInstanceState.getParcelable("recipient_model_extra");
			mBatchHelper = savedInstanceState.getParcelable("upload_model_extra");
			mUploadRequestSource = savedInstanceState.getString("extra_upload_source");
			transactionId = savedInstanceState.getString(KEY_TRANS_ID);
			mOperationId = savedInstanceState.getLong(KEY_OPERATION_ID, -1);
			hideProgressDialog();
		}

		// This must run before the switch below, because the Document branch hides
		// btnAddMorePhotos. It needs both helpers to be non-null, since it reads them without a
		// check.
		InitView();

		if(mBatchHelper != null){
			// An unknown batch type falls through to Document. For PhotoScan, the first upload
			// helper whose upload name equals the batch's division id is used as it is; the other
			// types use a clone.
			switch(mBatchHelper.getBatchType()){
				case "PhotoScan":
					for (UploadHelper uploadHelper : mRecipientHelper.getPhotoScan()) {
						if(uploadHelper.getmUploadName().equals(mBatchHelper.getmPhotoScanDivisionId())){
							mUploadHelper = uploadHelper;
							break;
						}
					}
					break;
				case "Claim":
					mUploadHelper = mRecipientHelper.getClaims().clone();
					break;
				case "Accident":
					mUploadHelper = mRecipientHelper.getAccidents().clone();
					break;
				case "Document":
				default:
					mUploadHelper = mRecipientHelper.getDocuments().clone();
					// This only sets the starting state. hideShowViews then shows the button again
					// if the scanning options allow photos.
					btnAddMorePhotos.setVisibility(View.GONE);
					break;
			}
			// The buttons can only be toggled after mUploadHelper is chosen, which the switch
			// does.
			hideShowViews();
			// An upload still running is only reattached; one lost with the process is sent again.
			if (mOperationId > 0 && !Processor.reattach(mOperationId, mObserver)) {
				performOperation();
			}
		}
	}

	/**
	 * Each add-more button follows its scanning-option flag, and signatures are always hidden for
	 * accidents and claims uploads. With no helper or no options, nothing changes and the layout
	 * defaults stay.
	 */
	private void hideShowViews() {
		if(mUploadHelper != null && mUploadHelper.getmScanningOptions() != null){
			if(mUploadHelper.getmScanningOptions().isDocuments()){
				btnAddMorePages.setVisibility(View.VISIBLE);
			}else{
				btnAddMorePages.setVisibility(View.GONE);
			}
			if(mUploadHelper.getmScanningOptions().isPhotos()){
				btnAddMorePhotos.setVisibility(View.VISIBLE);
			}else{
				btnAddMorePhotos.setVisibility(View.GONE);
			}
			if(mUploadHelper.getmScanningOptions().isSignatures()){
				btnAddMoreSignatures.setVisibility(View.VISIBLE);
			}else{
				btnAddMoreSignatures.setVisibility(View.GONE);
			}

			if(mUploadHelper.getUploadFor().equals("accidents") || mUploadHelper.getUploadFor().equals("claims")){
				btnAddMoreSignatures.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Pages come from getScannedDocumentsCount. Photos and signatures are counted by type over
	 * every batch doc, and any other type is ignored. For example, 5 docs with 2 scanned pages
	 * leave 3, so the loop runs; if 2 are of type "Photo" and 1 is "Signature", the screen shows
	 * the 2 photos and 1 signature labels.
	 */
	private void InitView() {
		setContentView(R.layout.activity_upload_confirmation);
		btnAddMorePages = (Button) findViewById(R.id.btn_add_more_pages);
		btnAddMorePhotos = (Button) findViewById(R.id.btn_add_more_photos);
		Button btnDiscardAll = (Button) findViewById(R.id.btn_discard_all);
		Button btnSendAll = (Button) findViewById(R.id.btn_send_all);


		btnAddMoreSignatures = (Button) findViewById(R.id.btn_add_more_signatures);

		TextView tvNoPagesToUpload=(TextView) findViewById(R.id.tv_no_pages_to_upload);
		TextView tvNoPhotosToUpload=(TextView) findViewById(R.id.tv_no_photos_to_upload);
		TextView tvNoSignaturesToUpload=(TextView) findViewById(R.id.tv_no_signatures_to_upload);
		TextView tvRecipientName=(TextView) findViewById(R.id.tv_confirmation_viewer_recipient_name);
		TextView tvRecipientId=(TextView) findViewById(R.id.tv_confirmation_viewer_recipient_id);

		btnAddMorePages.setOnClickListener(v -> AddMorePagesOperation());
		btnAddMoreSignatures.setOnClickListener(v -> addMoreSignaturesOperation());

		btnAddMorePhotos.setOnClickListener(v -> AddMorePhotosOperation());

		btnSendAll.setOnClickListener(v -> SendBatchOperation());

		btnDiscardAll.setOnClickListener(v -> DiscardBatchOperation());

		tvRecipientId.setText(mRecipientHelper.getRecipientId());
		tvRecipientName.setText(mRecipientHelper.getRecipientName());

		int scannedDocuments = mBatchHelper.getScannedDocumentsCount();
		if(scannedDocuments > 0){
			tvNoPagesToUpload.setVisibility(View.VISIBLE);
			String message = getResources().getQuantityString(R.plurals.upload_confirmation_plural_number_pages, scannedDocuments, scannedDocuments);
			tvNoPagesToUpload.setText(message);
		}else{
			tvNoPagesToUpload.setVisibility(View.GONE);
		}

		// When every doc is a scanned page, both the photo and signature labels are hidden without
		// counting.
		if((mBatchHelper.getBatchDocs().size()) - scannedDocuments > 0){
			int photos = 0, signatures = 0;
			for (BatchDocHelper batchDoc : mBatchHelper.getBatchDocs()) {
				if(batchDoc.getType().equals("Signature")){
					signatures++;
				}else if(batchDoc.getType().equals("Photo")){
					photos++;
				}
			}
			
			if (photos > 0) {
				tvNoPhotosToUpload.setVisibility(View.VISIBLE);
				String message = getResources().getQuantityString(R.plurals.upload_confirmation_plural_number_photos, photos, photos);
				tvNoPhotosToUpload.setText(message);
			} else {
				tvNoPhotosToUpload.setVisibility(View.GONE);
			}
			
			if (signatures > 0) {
				tvNoSignaturesToUpload.setVisibility(View.VISIBLE);
				String message = getResources().getQuantityString(R.plurals.upload_confirmation_plural_number_signatures, signatures, signatures);
				tvNoSignaturesToUpload.setText(message);
			} else {
				tvNoSignaturesToUpload.setVisibility(View.GONE);
			}
		}else{
			tvNoSignaturesToUpload.setVisibility(View.GONE);
			tvNoPhotosToUpload.setVisibility(View.GONE);

		}
	}

	/**
	 * Only "yes" discards the batch, through navigate, which invalidates it. Cancel just closes
	 * the dialog.
	 */
	private void DiscardBatchOperation() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.dialog_title_confirm);
		builder.setMessage(R.string.dialog_message_delete_scanned_batch);
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.label_yes, (dialog, which) -> navigate());
		builder.setNegativeButton(R.string.label_cancel, (dialog, which) -> dialog.dismiss());
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Only PhotoScan has its own signature list; every other batch type goes to the doc-scan
	 * signature screen. Like the other add-more methods, it passes back the batch, recipient and
	 * source, clears the activities above the target, and finishes this screen.
	 */
	private void addMoreSignaturesOperation() {
		Intent intent = null;
		switch(mBatchHelper.getBatchType()){
		case "PhotoScan":
			intent = new Intent(this, PhotoScanSignatureUploadsListActivity.class);
			intent.putExtra("uploads_for_extra", "photo_scan");
			break;

		case "Document":
		default:
			intent = new Intent(this, DocScanSignatureUploadsActivity.class);
			intent.putExtra("uploads_for_extra", "doc_scan");
			break;
		}
		intent.putExtra("upload_model_extra", mBatchHelper);
		intent.putExtra("extra_upload_source", mUploadRequestSource);
		intent.putExtra("recipient_model_extra", mRecipientHelper);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setAction("add_more_pages");
		startActivity(intent);
		finish();
	}

	/**
	 * Each batch type goes back to its own page-scan list. This is also where the missing-doc
	 * dialog's "add more" button leads.
	 */
	private void AddMorePagesOperation() {
		Intent intent = null;
		switch(mBatchHelper.getBatchType()){
		case "PhotoScan":
			intent = new Intent(this, PhotoScanDocScanUploadsListActivity.class);
			intent.putExtra("uploads_for_extra", "photo_scan");
			break;

		case "Claim":
			intent = new Intent(this, ClaimDocScanUploadsListActivity.class);
			intent.putExtra("uploads_for_extra", "claims");
			break;

		case "Accident":
			intent = new Intent(this, AccidentDocScanUploadsListActivity.class);
			intent.putExtra("uploads_for_extra", "accidents");
			break;

		case "Document":
		default:
			intent = new Intent(this, DocScanUploadsListActivity.class);
			intent.putExtra("uploads_for_extra", "doc_scan");
			break;
		}
		intent.putExtra("upload_model_extra", mBatchHelper);
		intent.putExtra("extra_upload_source", mUploadRequestSource);
		intent.putExtra("recipient_model_extra", mRecipientHelper);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setAction("add_more_pages");
		startActivity(intent);
		finish();
	}

	/**
	 * Unknown types, as well as PhotoScan, go to the photo-scan photo list.
	 */
	private void AddMorePhotosOperation() {
		Intent intent = null;
		switch(mBatchHelper.getBatchType()){
		case "Claim":
			intent = new Intent(this, ClaimPhotoUploadsListActivity.class);
			intent.putExtra("uploads_for_extra", "claims");
			break;

		case "Accident":
			intent = new Intent(this, AccidentPhotoUploadsListActivity.class);
			intent.putExtra("uploads_for_extra", "accidents");
			break;

		case "PhotoScan":
		default:
			intent = new Intent(this, PhotoScanPhotoUploadsListActivity.class);
			intent.putExtra("uploads_for_extra", "photo_scan");
			break;
		}
		intent.putExtra("upload_model_extra", mBatchHelper);
		intent.putExtra("extra_upload_source", mUploadRequestSource);
		intent.putExtra("recipient_model_extra", mRecipientHelper);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setAction("add_more_pages");
		startActivity(intent);
		finish();
	}

	/**
	 * The upload starts only when CheckDocType passes. Otherwise that method has already shown an
	 * error or the missing-doc dialog.
	 */
	private void SendBatchOperation() {
		if(CheckDocType()){
			performOperation();
		}
	}

	/**
	 * An id or transaction id that is already held is reused, so a resend after recreation, or
	 * from the missing-doc dialog, keeps the same identifiers. A new id is drawn only when none is
	 * held.
	 */
	private void performOperation() {
		if (mOperationId < 1) {
			mOperationId = Processor.getId();
		}
		showProgressDialog(getString(R.string.dialog_progress_uploading));
		if (transactionId == null) {
			transactionId = UUID.randomUUID().toString();
		}
		new Processor<NotificationWrapperModel>().performOperation(mOperationId, new UploadBatchOperation(this, mBatchHelper, transactionId), mObserver);
	}

	/**
	 * Sends the user back to where the upload was requested from. mUploadRequestSource must be
	 * non-null, because a switch on a null String throws NullPointerException. Unknown sources,
	 * like the home route, start home in a cleared new task. In every case the batch is then
	 * invalidated and this screen finishes.
	 */
	private void navigate() {
		Intent intent;
		switch(mUploadRequestSource){
		case "go_to_external_app":
			intent = new Intent(UploadConfirmationActivity.this,IntegrationActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// Only the external-app route marks the integration scan as finished.
			ExternalIntegrationHelper.setScanFinished(true);
			startActivity(intent);
			break;
		case "go_to_load_list_view":
			intent = LoadListSplit.createIntent(UploadConfirmationActivity.this);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case "go_to_load_view":
			intent = LoadInfoSplit.createIntent(UploadConfirmationActivity.this);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case "go_to_stop_view":
			intent = LoadStopSplit.createIntent(UploadConfirmationActivity.this);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		case "go_to_home_screen":
		default:
			intent = new UIModeRoute().createHomeIntent(this);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			break;
		}
		mBatchHelper.invalidate();
		finish();
	}

	/**
	 * This fails on the first doc with no value, but only if the upload helper has doc types. Each
	 * doc's name and value are copied into presentedDocTypes before a null value is set to an empty
	 * string. A later call therefore sees "" rather than null for docs that were checked.
	 */
	public boolean CheckDocType(){
		List<DocTypeModel> presentedDocTypes = new ArrayList<>();
		for (BatchDocHelper batchDoc : mBatchHelper.getBatchDocs()) {
			Log.d(TAG, "type = "+batchDoc.getType()+" value = "+batchDoc.getValue()+" name = "+batchDoc.getName());
			presentedDocTypes.add(new DocTypeModel(batchDoc.getName(), batchDoc.getValue()));
			if(batchDoc.getValue() == null && recipientHaveDoctypes()){
				showError(R.string.error_empty_doc_type);
				return false;
			}
			if (batchDoc.getValue() == null) batchDoc.setValue("");
		}
		// Doc values are fine at this point. The batch can still lack doc types the integration
		// requires, and the dialog for that lets the user add more or send anyway.
		List<DocTypeModel> missingDocLists = CheckRequiredDocuments(presentedDocTypes);
		if(missingDocLists.size() > 0){
			ShowMissingDocTypeDialog(missingDocLists);
			return false;
		}
		return true;
	}

	/**
	 * Scheme doc types take precedence; the required doc types are used only when there are no
	 * scheme types. Only the recipient's doc types that are in the active list count, and each one
	 * absent from the presented list, compared by DocTypeModel equality through contains, is
	 * missing. For example, recipient types A, B and C with scheme types B and C and presented B
	 * make C missing.
	 */
	private List<DocTypeModel>  CheckRequiredDocuments(List<DocTypeModel> presetedDocTypes){
		List<DocTypeModel> missingDocsList = new ArrayList<>();
		List<DocTypeModel> docTypeModelListToDownload = new ArrayList<>();
		// With no upload helper there are no doc types to require, so nothing is reported missing.
		if (mUploadHelper == null) {
			return missingDocsList;
		}

		List<DocTypeModel> schemeDocTypes = ExternalIntegrationHelper.getSchemeDocTypes();
		if(schemeDocTypes.size() > 0){
			for (DocTypeModel docTypeModel : mUploadHelper.getDocTypes()) {
				if(schemeDocTypes.contains(docTypeModel)){
					docTypeModelListToDownload.add(docTypeModel.clone());
				}
			}
			if(docTypeModelListToDownload != null && docTypeModelListToDownload.size() > 0){
				for (DocTypeModel docTypeModel : docTypeModelListToDownload) {
					if(!presetedDocTypes.contains(docTypeModel)){
						missingDocsList.add(docTypeModel);
					}
				}
			}

		}else if(ExternalIntegrationHelper.getRequiredDocTypes().size() > 0){
			for (DocTypeModel docTypeModel : mUploadHelper.getDocTypes()) {
				if(ExternalIntegrationHelper.getRequiredDocTypes().contains(docTypeModel)){
					docTypeModelListToDownload.add(docTypeModel.clone());
				}
			}
			if(docTypeModelListToDownload != null && docTypeModelListToDownload.size() > 0){
				for (DocTypeModel docTypeModel : docTypeModelListToDownload) {
					if(!presetedDocTypes.contains(docTypeModel)){
						missingDocsList.add(docTypeModel);
					}
				}
			}
		}
		return missingDocsList;
	}

	/**
	 * True only when the upload helper exists and has at least one doc type. That is what makes an
	 * unset doc value an error in CheckDocType.
	 */
	private boolean recipientHaveDoctypes() {
		return !(mUploadHelper == null || mUploadHelper.getDocTypes() == null || mUploadHelper.getDocTypes().size() <= 0);
	}

	/**
	 * The title is pluralised on the missing count, and each missing type is one bold "id name"
	 * line rendered as HTML. "Continue anyway" uploads without checking again, and the dialog
	 * cannot be dismissed without choosing.
	 */
	private void ShowMissingDocTypeDialog(List<DocTypeModel> missingDocList) {

		String title = getResources().getQuantityString(R.plurals.dialog_message_doc_type_missing, missingDocList.size(), missingDocList.size());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(title);

		StringBuilder docBuilder = new StringBuilder();
		for (DocTypeModel model : missingDocList) {
			docBuilder.append("<b>").append(model.getId()).append(" ").append(model.getName()).append("</b><br/>");
		}

		builder.setMessage(Html.fromHtml(docBuilder.toString()));

		builder.setNegativeButton(R.string.dialog_btn_add_more, (dialog, which) -> AddMorePagesOperation());
		builder.setPositiveButton(R.string.dialog_btn_continue_anyway, (dialog, which) -> performOperation());
		builder.setCancelable(false);
		builder.show();
	}

	/**
	 * Puts the same three extras keys that onCreate reads on a fresh start. The ids are not
	 * included, so a new launch never reattaches.
	 */
	public static Intent GetIntentToLaunchUploadConfirmationView(Context context, RecipientHelper recipientHelper, BatchHelper batchHelper,String Upload_request_source) {
		Intent intent = new Intent(context, UploadConfirmationActivity.class);
		Bundle data = new Bundle();
		data.putParcelable("recipient_model_extra", recipientHelper);
		data.putParcelable("upload_model_extra", batchHelper);
		data.putString("extra_upload_source", Upload_request_source);
		intent.putExtras(data);
		return intent;
	}
}
