/*
 * Presents the document-scan index fields for a recipient and writes the entered values onto a
 * batch that then goes to the upload confirmation screen. The field definitions come from the
 * recipient's document settings. On first creation the batch comes from the intent and its values
 * are copied into the fields; after recreation the batch comes from saved state. In
 * onFieldValidationSuccess, the batch fields go to a remote index check when the recipient's
 * features allow it. The result either opens a dialog about invalid fields, or fills the shared
 * required document types and launches confirmation. The dialog listener lets the user continue
 * anyway, retry the check or jump to the first invalid field.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.documents;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.indexing.IndexFieldValidationResponseModel;
import com.vellaria.transflonowplus.data.model.indexing.IndexValidationResult;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadConfirmationActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.fragments.BaseTransfloFieldsFragment;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.KeyboardUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * Fragment meant to display the fields selected for current document scanning session.
 */
public class DocScanUploadFieldsFragment extends BaseTransfloFieldsFragment implements UploadsFragment {

    // CLASS VARIABLES
    private static final String TAG = Log.getNormalizedTag(DocScanUploadFieldsFragment.class);

    /**
     * The batch being edited. Its field list is rebuilt from the on-screen fields in
     * startValidatingOperationAsync and in getBatch.
     */
    private BatchHelper mBatchHelper;

    /**
     * Field definitions from the recipient's document settings. Values set on them by
     * restoreFieldsFromBatch are shown once bindFieldConfigs runs.
     */
    private List<FieldHelper> mFields;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The lines below use mRecipientHelper, so it must be available once super.onCreate
        // returns.
        super.onCreate(savedInstanceState);

        // Next, get the upload data for this request
        UploadHelper doc = mRecipientHelper.getDocuments();
        // Get the fields that need to be attributed
        mFields = doc.getFields();

        // Check for save state
        if (savedInstanceState == null) {
            // Load the data from the launching intent
            mUploadRequestSource = this.getActivity().getIntent().getStringExtra("extra_upload_source");
            // On first creation the source and the batch come from the activity's intent, not from
            // fragment arguments. The batch values are then copied into the fields.
            mBatchHelper = getActivity().getIntent().getParcelableExtra("upload_model_extra");

            restoreFieldsFromBatch();
        } else {
            // After recreation the batch and the source come from saved state, and
            // restoreFieldsFromBatch is not called on this path.
            mBatchHelper = savedInstanceState.getParcelable("upload_model_extra");
            mUploadRequestSource = savedInstanceState.getString("extra_upload_source");
        }

        // The instructions button is added only when the document settings carry non-empty
        // scanning instructions.
        if(doc!=null && !StringUtils.isEmpty(doc.getScanningInstructions())) {
            addInstructionalButton(doc.getScanningInstructions());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits until the view exists, by which point mFields already hold any restored
        // values.
        bindFieldConfigs(mFields);
    }

    /**
     * Restores the list of fields for this batch of documents.
     */
    private void restoreFieldsFromBatch() {
        // If the batch has at least one field, each definition takes the batch value with the same
        // field id, and a definition with no match keeps its current value. For example, with only
        // id A in the batch, field A is filled and field B is unchanged. If the batch has no
        // fields, every definition is reset to "". mBatchHelper must be non-null here.
        if (mFields != null && mBatchHelper.getFields().size() > 0) {
            // Restore values
            for (FieldHelper field : mFields) {
                // Get the value from the batch
                NameValueModel fieldMdl = mBatchHelper.getFieldById(field.getFieldId());
                if (fieldMdl != null) {
                    field.setFieldValue(fieldMdl.getValue());
                }
            }

        } else {
            // Just enter empty values
            if (mFields != null) {
                for (FieldHelper field : mFields) {
                    field.setFieldValue("");
                }
            }
        }
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        addLabeledButton(R.string.action_next);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Uses the same keys that onCreate and the fragment arguments use, so a recreated fragment
        // finds its batch, recipient and source.
        super.onSaveInstanceState(outState);

        // Save the model
        outState.putParcelable("recipient_model_extra", mRecipientHelper);
        // Store model
        outState.putParcelable("upload_model_extra", mBatchHelper);
        outState.putString("extra_upload_source", mUploadRequestSource);
    }

    @Override
    protected int getViewsCount() {
        // This one currently uses all fields
        if ((mFields == null)) {
            // With no field definitions, no field views are built.
            return 0;
        }

        return mFields.size();
    }
    
    @Override
    protected boolean startValidatingOperationAsync() {
        // Start the timestamp
        String dateTime = DateFormatter.formatUploadDate(new Date());

        // Stamps the completion time, then replaces the batch's field list with one name/value
        // pair per on-screen field. The list is cleared first, so repeated calls do not duplicate
        // entries.
        mBatchHelper.setCompletionDateTime(dateTime);

        mBatchHelper.getFields().clear();
        // The fields
        for (TransField field : mTransFieldsList) {
            NameValueModel valueMdl = new NameValueModel();
            valueMdl.setName(field.getFieldConfig().getFieldId());
            valueMdl.setValue(field.getFieldValue().getFieldValue());
            mBatchHelper.addField(valueMdl);
        }

        // We are all done
        return false;
    }

    @Override
    public boolean hasData() {
        return hasEnteredData();
    }
    
    @Override
    public void setBatch(BatchHelper batch) {
        // Ensure there is a model
        if (batch == null) {
            // A null batch is ignored and the current one is kept.
            return;
        }

        // The recipient ids are compared before mBatchHelper is replaced, so the current batch
        // must be non-null. The stored batch is a clone of the one passed in, and it is
        // invalidated when it belongs to a different recipient.
        final boolean isSameRecipient = batch.getRecipientId().equals(mBatchHelper.getRecipientId());

        // Get a reference
        mBatchHelper = batch.clone();
        if (!isSameRecipient) {
            mBatchHelper.invalidate();
        }

        // Restore the fields
        restoreFieldsFromBatch();
    }
    
    @Override
    public BatchHelper getBatch(String uploadType) {
        // Take what is currently on view and store
        ArrayList<NameValueModel> fields = new ArrayList<>();
        // Starts from a fresh list. A field whose getNameValueModel throws IllegalStateException
        // is left out, and the remaining fields are still added.
        mBatchHelper.setFields(fields);

        for (TransField field : mTransFieldsList) {
            try {
                mBatchHelper.addField(field.getFieldValue().getNameValueModel());
            } catch (IllegalStateException e) {
                // This is ok
            }
        }

        return mBatchHelper;
    }

    /**
     * Handles the remote index check in three ways. A system failure shows the generic dialog. A
     * failed validation collects field name to reason for each invalid result and shows those in
     * the dialog. A pass replaces the shared required document types with the returned types in
     * upper case, then launches confirmation. An error also shows the generic dialog.
     */
    private final SimpleObserver<IndexFieldValidationResponseModel> validationObserver = new SimpleObserver<IndexFieldValidationResponseModel>(){
        @Override
        public void onNext(IndexFieldValidationResponseModel indexFieldValidationResponseModel) {
            super.onNext(indexFieldValidationResponseModel);
            hideProgressDialog();
            if( indexFieldValidationResponseModel.isSystemFailed()){
                GetInvalidateFieldInformationDialog(dialogListener).show();
            }
            else if( !indexFieldValidationResponseModel.isValidationPassed()) {
                Map<String,String> fieldInvalids = new Hashtable<>();
                for(IndexValidationResult ivr : indexFieldValidationResponseModel.getIndexValidation()){
                    if(!ivr.isValid()){
                        fieldInvalids.put( ivr.getFieldName(), ivr.getReason());
                    }
                }
                GetInvalidateFieldInformationDialog(fieldInvalids, dialogListener).show();
            }
            else {
                // The shared list is cleared first so that document types from an earlier
                // validation do not remain.
                ExternalIntegrationHelper.getRequiredDocTypes().clear();
                for(String dt : indexFieldValidationResponseModel.getDocTypes()){
                    DocTypeModel doc = new DocTypeModel(dt.toUpperCase(),"");
                    ExternalIntegrationHelper.getRequiredDocTypes().add(doc);
                }
                launchUploadConfirmationView();
            }
        }

        @Override
        public void onError(Throwable throwable) {
            hideProgressDialog();
            GetInvalidateFieldInformationDialog(dialogListener).show();

        }
    };

    private final OnValidationDialogListener dialogListener = new OnValidationDialogListener() {
        @Override
        public void onContinue() {
            // Continuing anyway marks the fields as validated and goes on to confirmation. Retry
            // runs the remote check again through onFieldValidationSuccess.
            mBatchHelper.setmFieldsValidated(true);
            launchUploadConfirmationView();
        }
        @Override
        public void onRetry() {
            onFieldValidationSuccess();
        }

        //Brings up the edit text of the first invalid field
        @Override
        public void onEdit(int firstInvalidFieldPosition) {
            // Defensive check: the TransFieldList may be shorter than the first invalid field position
            if (mTransFieldsList.size() <= firstInvalidFieldPosition) {
                // An out-of-range position is ignored rather than indexing past the list.
                return;
            }

            //Make sure the field in question is not a pre-populated field
            final TransField errorField = mTransFieldsList.get(firstInvalidFieldPosition);
            if (errorField.isPrePopulated()) {
                errorField.setPrePopulated(false);
            }
            KeyboardUtil.showKeyboard(getActivity(), errorField);
            errorField.requestFocus();
        }
    };

    @Override
    protected void onFieldValidationSuccess(){

        // The remote check runs only when the recipient's features enable it; otherwise
        // confirmation launches directly. The driver id field is the first document field whose
        // usage type equals "driverid", ignoring case. When no such field exists, the name stays
        // "".
        if(mRecipientHelper.getFeatures().canIntegrationIndexValidation()){
            String driverIdFieldName="";
            for(FieldHelper field:mRecipientHelper.getDocuments().getFields()) {
                if(field.getUsageType().toUpperCase().equals("driverid".toUpperCase())) {
                    driverIdFieldName = field.getFieldName();
                    break;
                }
            }

            SendIndexValidationRequest(driverIdFieldName, mBatchHelper.getFields(),validationObserver);
        }
        else {
            launchUploadConfirmationView();
        }
    }

    private void launchUploadConfirmationView(){
        // Hides any progress dialog, marks the batch as validated and starts the confirmation
        // activity with request code 3842, passing the recipient, the batch and the upload source.
        this.hideProgressDialog();
        mBatchHelper.setmFieldsValidated(true);
        Intent uploadIntent = UploadConfirmationActivity.GetIntentToLaunchUploadConfirmationView(getActivity(),mRecipientHelper,mBatchHelper,mUploadRequestSource);
        startActivityForResult(uploadIntent, 3842);
    }

    @Override
    protected void onValidationFailed(Throwable throwable) {
        // A failed field validation hides the progress dialog and shows the error.
        hideProgressDialog();
        showError(throwable);
    }
    @Override
    protected void showValidationDialog() {
        // Shows the progress dialog with the validating message while validation runs.
        super.showProgressDialog(getString(R.string.dialog_progress_validating));
    }
}
