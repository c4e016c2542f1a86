/*
 * Base for the field-entry step of a problem upload. onCreate loads the batch and upload source
 * from the intent or from saved state. onViewCreated binds field configs from mProblemUploads,
 * when it is set, and then fills them from the batch. getBatch rebuilds the batch's fields from
 * the current widgets, and setBatch replaces the batch from outside. After successful validation,
 * the recipient and source go to the host activity, which onAttach requires to be an
 * OnUserNavigationListener.
 */
package com.vellaria.transflonowplus.ui.fragments.uploads.util.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.UploadsFragment;
import com.vellaria.transflonowplus.ui.fragments.BaseTransfloFieldsFragment;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseProblemUploadFieldsFragment extends BaseTransfloFieldsFragment
        implements UploadsFragment {

    protected OnUserNavigationListener mListener;
    protected UploadHelper mProblemUploads;
    protected BatchHelper mBatchHelper;
    protected String mUploadRequestSource;
    protected List<FieldHelper> mFields;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the listener fails at attach time with
            // IllegalStateException instead of failing later.
            mListener = (OnUserNavigationListener) activity;
        }
        catch (ClassCastException e) {
            throw new IllegalStateException("Activity must implement OnNextListener interface.");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On first creation the batch and source come from the intent. On recreation the batch
        // and source come from the saved state.
        if (savedInstanceState == null) {
            mBatchHelper = getActivity().getIntent().getParcelableExtra("upload_model_extra");
            mUploadRequestSource = getActivity().getIntent().getStringExtra("extra_upload_source");
        }
        else {
            mBatchHelper = (BatchHelper) savedInstanceState.getParcelable("upload_model_extra");
            mUploadRequestSource = savedInstanceState.getString("extra_upload_source");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Field configs load only if mProblemUploads was set before the view was created;
        // otherwise mFields keeps its earlier value.
        if (mProblemUploads != null) {
            mFields = mProblemUploads.getFields();
        }
        if (mFields != null) {
            bindFieldConfigs(mFields);
        }
        // Runs after binding so that stored values land in fields that are already configured.
        restoreFieldsFromBatch();
    }

    protected void restoreFieldsFromBatch() {
        // When the batch holds fields, each configured field takes the stored value with the same
        // id, so a stored "12" for an id fills that field with "12", and unmatched fields keep
        // their value; otherwise every field is set to "".
        if (mFields != null && mBatchHelper.getFields().size() > 0) {
            for (FieldHelper field : mFields) {
                NameValueModel batchedField = mBatchHelper.getFieldById(field.getFieldId());
                if (batchedField != null) {
                    field.setFieldValue(batchedField.getValue());
                }
            }
        } else {
            if (mFields != null) {
                for (FieldHelper helper : mFields) {
                    helper.setFieldValue("");
                }
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Non-empty scanning instructions add a button and also open the instructional page right
        // away.
        if (mProblemUploads != null && !StringUtils.isEmpty(mProblemUploads.getScanningInstructions())) {
            addInstructionalButton(mProblemUploads.getScanningInstructions());
            ((BaseActivity) getActivity()).OpenInstructionalPageForResult(mProblemUploads.getScanningInstructions());
        }
        addLabeledButton(R.string.action_next);
    }

    @Override
    protected int getViewsCount() {
        // Counted from the config, not from mFields; missing config or missing field list gives 0.
        if (mProblemUploads == null) {
            return 0;
        }
        List<FieldHelper> fields = mProblemUploads.getFields();
        if (fields == null) {
            return 0;
        }
        return fields.size();
    }

    @Override
    protected void onFieldValidationSuccess() {
        hideProgressDialog();
        Bundle result = new Bundle();
        // Only the recipient and source are passed on; the batch is collected separately through
        // getBatch.
        result.putParcelable("recipient_model_extra", mRecipientHelper);
        result.putString("extra_upload_source", mUploadRequestSource);
        if (mListener != null) {
            mListener.onNext(result);
        }
    }

    @Override
    public boolean hasData() {
        return hasEnteredData();
    }

    @Override
    public void setBatch(BatchHelper batch) {
        if (batch == null) {
            return;
        }
        // Recipients are compared before the batch is replaced, and a change of recipient
        // invalidates the new batch before fields are restored from it.
        boolean recipientsChanged = !batch.getRecipientId().equals(mBatchHelper.getRecipientId());
        mBatchHelper = batch.clone();
        if (recipientsChanged) {
            mBatchHelper.invalidate();
        }
        restoreFieldsFromBatch();
    }

    @Override
    public BatchHelper getBatch(String uploadType) {
        // Stored fields are reset and then refilled from each widget in order; a widget whose
        // value throws IllegalStateException is left out of the batch.
        mBatchHelper.setFields(new ArrayList<NameValueModel>());
        for (TransField field : mTransFieldsList) {
            try {
                mBatchHelper.addField(field.getFieldValue().getNameValueModel());
            }
            catch (IllegalStateException ignore) { }
        }
        return mBatchHelper;
    }

    @Override
    protected void onValidationFailed(Throwable t) {
        hideProgressDialog();
        showError(t);
    }

    @Override
    public void onSaveInstanceState(Bundle sis) {
        super.onSaveInstanceState(sis);
        // Saved under the same keys that onCreate reads back on recreation.
        sis.putParcelable("upload_model_extra", mBatchHelper);
        sis.putString("extra_upload_source", mUploadRequestSource);
    }

}
