/*
 * Lets the user pick one of a recipient's form definitions, fill it in, and send the result as an
 * outgoing message. onCreate takes the load, recipient, integration and workflow values from saved
 * state or from the launch Intent, then loads the recipient's form definitions. initFormSelector
 * then applies a preselected status, restores the last chosen index, or opens the choice dialog.
 * setStatus records the chosen definition and shows a web or field-based form fragment. The built
 * message arrives through the FormMessageListener callback and is sent through a Processor; the
 * observer then finishes with RESULT_OK and the sent message, or shows the error.
 */
package com.vellaria.transflonowplus.ui.activities.message.form;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FormMessageHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.messages.RecipientMessageModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.messages.SendMessageToRecipientOperation;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.messages.form.BaseFormFragment;
import com.vellaria.transflonowplus.ui.fragments.messages.form.FieldsFormFragment;
import com.vellaria.transflonowplus.ui.fragments.messages.form.WebFormFragment;
import com.vellaria.transflonowplus.util.DialogHelper;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.messages.CreateMessageExtras;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class CreateFormMessageActivity extends BaseActivity implements FormMessageListener {

    /**
     * Fragment tags; initFragment picks one of these by the chosen definition's type.
     */
    private static final String TAG_WEB_FORM_FRAGMENT = WebFormFragment.class.getName();
    private static final String TAG_FIELDS_FORM_FRAGMENT = FieldsFormFragment.class.getName();
    public static final String RECIPIENT_ID_OUT_STATE = "recipient_id_out_state";
    private static final String PRE_SELECTED_STATUS_OUT_STATE = "pre_selected_status_out_state";
    private static final String PRE_INT_STOP_OUT_STATE = "pre_int_stop_out_state";
    private static final String PRE_INT_LEG_OUT_STATE = "pre_int_leg_out_state";
    private static final String KEY_LOAD_ID = "key_load_id";
    private static final String KEY_LOAD_NUMBER = "key_load_number";
    private static final String KEY_POST_KIND_POSITION = "key_post_kind";

    private static final String KEY_WORKFLOW_STOP_ID = "key_workflow_stop_id";
    private static final String KEY_WORKFLOW_LEG_ID = "key_workflow_leg_id";
    private static final String KEY_WORKFLOW_STEP_KEY = "key_workflow_step_key";
    private static final String KEY_STEP_ACTION = "key_step_action";
    private static final String KEY_OVERRIDE_ID = "key_override_id";
    private static final String WORKFLOW_OPERATION_OUT_STATE = "workflow_operation_out_state";
    private static final String KEY_IS_WORKFLOW = "key_is_workflow";
    private static final String KEY_END_WORKFLOW = "key_end_workflow";

    private TextView mSelectedStatus;

    private long mLoadId;

    private String mLoadNumber;

    private String mRecipientId;

    private String mPreSelectedStatus;

    private String mIntegrationStopId;

    private String mIntegrationLegId;

    private List<FormMessageHelper> mStatuses = new ArrayList<>();

    /**
     * Index into mStatuses of the chosen form, or -1 when none is chosen yet; it is saved with the
     * instance state so recreation keeps the choice.
     */
    private int mCurrentKindPosition = -1;

    /**
     * Chosen form definition; initFragment reads its type and passes it to the fragment as an
     * argument.
     */
    private FormMessageHelper mStatusHelper;

    private Processor<RecipientMessageModel> mStatusProcessor;

    private long mWorkflowStopId;

    private long mWorkflowLegId;

    private String mWorkflowStepKey;

    private String stepAction;

    private String overrideId;

    private boolean mIsWorkflow;

    private boolean mPostScanOperation;

    private boolean endWorkflow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_create_form_message_layout);

        // Saved state wins over the Intent, so a recreated screen keeps the choice made here
        // rather than starting over.
        if (savedInstanceState != null) {
            mCurrentKindPosition = savedInstanceState.getInt(KEY_POST_KIND_POSITION);
            mLoadId = savedInstanceState.getLong(KEY_LOAD_ID);
            mLoadNumber = savedInstanceState.getString(KEY_LOAD_NUMBER);
            mRecipientId = savedInstanceState.getString(RECIPIENT_ID_OUT_STATE);
            mPreSelectedStatus = savedInstanceState.getString(PRE_SELECTED_STATUS_OUT_STATE);
            mIntegrationStopId = savedInstanceState.getString(PRE_INT_STOP_OUT_STATE);
            mIntegrationLegId = savedInstanceState.getString(PRE_INT_LEG_OUT_STATE);
            mWorkflowStopId = savedInstanceState.getLong(KEY_WORKFLOW_STOP_ID);
            mWorkflowLegId = savedInstanceState.getLong(KEY_WORKFLOW_LEG_ID);
            mWorkflowStepKey = savedInstanceState.getString(KEY_WORKFLOW_STEP_KEY);
            mIsWorkflow = savedInstanceState.getBoolean(KEY_IS_WORKFLOW);
            stepAction = savedInstanceState.getString(KEY_STEP_ACTION);
            overrideId = savedInstanceState.getString(KEY_OVERRIDE_ID);
            endWorkflow = savedInstanceState.getBoolean(KEY_END_WORKFLOW, false);
        } else {
            // A fresh launch starts with no chosen form, which makes initFormSelector open the
            // choice dialog unless a preselected status matches.
            mCurrentKindPosition = -1;
            // Missing long extras default to 0, which sendFormMessage treats as no load id.
            mLoadId = getIntent().getLongExtra("load_id_extra", 0);
            mLoadNumber = getIntent().getStringExtra("load_number_extra");
            mRecipientId = getIntent().getStringExtra("recipient_id_extra");
            mPreSelectedStatus = getIntent().getStringExtra("SELECTED_STATUS_MESSAGE_EXTRA");
            mIntegrationStopId = getIntent().getStringExtra("INTEGRATION_STOP_ID");
            mIntegrationLegId = getIntent().getStringExtra("INTEGRATION_LEG_ID");
            mWorkflowStopId = getIntent().getLongExtra("workflow_stop_id_extra", 0);
            mWorkflowLegId = getIntent().getLongExtra("workflow_leg_id_extra", 0);
            mWorkflowStepKey = getIntent().getStringExtra("workflow_step_key_extra");
            mIsWorkflow = getIntent().getBooleanExtra("is_workflow_extra", false);
            stepAction = getIntent().getStringExtra("STEP_ACTION");
            overrideId = getIntent().getStringExtra("OVERRIDE_ID");
            endWorkflow = getIntent().getBooleanExtra("END_WORKFLOW", false);
        }

        mStatusProcessor = new Processor<>();

        // With no matching recipient, mStatuses stays the empty list and the selector is hidden
        // later.
        final RecipientHelper recipientHelper = Chest.getUserHelper(this).getRecipient(mRecipientId);
        if (recipientHelper != null) {
            mStatuses = recipientHelper.getFormDefinitions();
        }

        // A null list of definitions skips the selector setup entirely, leaving only the bare
        // layout.
        if (mStatuses == null) {
            return;
        }

        initFormSelector();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt(KEY_POST_KIND_POSITION, mCurrentKindPosition);
        outState.putLong(KEY_LOAD_ID, mLoadId);
        outState.putString(KEY_LOAD_NUMBER, mLoadNumber);
        outState.putString(RECIPIENT_ID_OUT_STATE, mRecipientId);
        outState.putString(PRE_SELECTED_STATUS_OUT_STATE, mPreSelectedStatus);
        outState.putString(PRE_INT_LEG_OUT_STATE, mIntegrationLegId);
        outState.putString(PRE_INT_STOP_OUT_STATE, mIntegrationStopId);
        outState.putLong(KEY_WORKFLOW_STOP_ID, mWorkflowStopId);
        outState.putLong(KEY_WORKFLOW_LEG_ID, mWorkflowLegId);
        outState.putString(KEY_WORKFLOW_STEP_KEY, mWorkflowStepKey);
        outState.putBoolean(KEY_IS_WORKFLOW, mIsWorkflow);
        outState.putString(KEY_STEP_ACTION, stepAction);
        outState.putString(KEY_OVERRIDE_ID, overrideId);
        outState.putBoolean(KEY_END_WORKFLOW, endWorkflow);
    }

    @Override
    public void onRecipientFormMessageCreated(RecipientOutgoingMessageModel message) {
        // The workflow flag is set on the message before sending, and only the workflow path adds
        // the step-specific values.
        if (mIsWorkflow) {
            message.setIsWorkflowMessage(true);
            sendWorkFlowFormMessage(message);
        } else {
            message.setIsWorkflowMessage(false);
            sendFormMessage(message);
        }
    }

    /**
     * Form errors need no handling here; the activity stays open for the user.
     */
    @Override
    public void onRecipientFormMessageError() {
    }

    private void initFormSelector() {
        View selectorView = findViewById(R.id.v_create_post_kind_clickable);
        mSelectedStatus = (TextView) findViewById(R.id.tv_load_message_status);

        // With nothing to choose, the selector is hidden and no form fragment is placed.
        if (mStatuses == null || mStatuses.size() == 0) {
            selectorView.setVisibility(View.GONE);
            return;
        }

        // Counts the definitions passed before a match; for definitions A, B, C with preselected
        // B, it ends at 1. With no match it ends at the list size, but mStatusHelper stays unset,
        // so that index is never used.
        int mPreSelectedIndex = 0;
        if (!TextUtils.isEmpty(mPreSelectedStatus)) {
            for (final FormMessageHelper helper : mStatuses) {
                if (helper.getStatus().equals(mPreSelectedStatus)) {
                    mStatusHelper = helper;
                    // The selector is disabled so the preselected status cannot be changed.
                    selectorView.setEnabled(false);
                    break;
                }

                mPreSelectedIndex++;
            }
        }

        selectorView
                .setOnClickListener(view -> createMessageKindsDialog());

        // A matching preselected status takes priority over a restored index, so after recreation
        // the preselected form is shown again.
        if (mStatusHelper != null) {
            setStatus(mPreSelectedIndex);
        } else if (mCurrentKindPosition >= 0) {
            setStatus(mCurrentKindPosition);
        } else {
            createMessageKindsDialog();
        }
    }

    // we are sending the message from an active Workflow, that's why we need to pass different values for the
    // Workflow specific properties.
    private void sendWorkFlowFormMessage(RecipientOutgoingMessageModel status) {
        // overrideId must hold a decimal number; a null or non-numeric value makes parseLong
        // throw.
        status.setOverrideId(Long.parseLong(overrideId));
        status.setAction(stepAction);
        status.setStopId(mWorkflowStopId);
        status.setLegId(mWorkflowLegId);
        status.setWorkflowStep(mWorkflowStepKey);
        status.setEndWorkflow(endWorkflow);
        sendFormMessage(status);

    }

    private void sendFormMessage(RecipientOutgoingMessageModel message) {
        // A load id of 0, the default for a missing extra, is left off the message; likewise an
        // empty load number.
        if (mLoadId > 0) {
            message.setLoadId(mLoadId);
        }

        if (!StringUtils.isEmpty(mLoadNumber)) {
            message.setLoadNumber(mLoadNumber);
        }

        // Both observer callbacks hide this dialog once the operation completes.
        showProgressDialog(R.string.dialog_progress_sending);
        mStatusProcessor.performOperation(Processor.getId(), new SendMessageToRecipientOperation(this, message),
                mCreateStatusMessageObserver);
    }

    /**
     * The dialog's click index is passed straight to setStatus, and the current index is given as
     * the selection.
     */
    private void createMessageKindsDialog() {
        DialogHelper.createPostKindsDialog(this, (dialog, which) -> setStatus(which), mStatuses,
                mCurrentKindPosition)
                .show();
    }

    private void setStatus(int index) {
        // Guards the get below on an empty list; a non-empty list still needs index to be in
        // range.
        if (mStatuses.isEmpty()) {
            return;
        }

        mStatusHelper = mStatuses.get(index);
        mCurrentKindPosition = index;
        mSelectedStatus.setText(mStatusHelper.getStatus());
        initFragment();
    }

    /**
     * On success, returns the sent message to the caller and closes; on failure, keeps the screen
     * open with the error so the user can retry.
     */
    private final Observer<RecipientMessageModel> mCreateStatusMessageObserver = new SimpleObserver<RecipientMessageModel>() {
        @Override
        public void onNext(RecipientMessageModel messageSent) {
            hideProgressDialog();
            Intent messageCreated = new Intent();
            messageCreated.putExtra(CreateMessageExtras.CREATED_MESSAGE_EXTRA, messageSent);
            // mPostScanOperation is only read here, so the post_scan_operation flag is added only
            // when it is true.
            if (mPostScanOperation) {
                messageCreated.putExtra("post_scan_operation", true);
            }
            setResult(RESULT_OK, messageCreated);
            finish();
        }

        @Override
        public void onError(Throwable throwable) {
            hideProgressDialog();
            showError(throwable);
        }
    };

    private void initFragment() {
        final String tag;
        // form type 1 is rendered as a web form
        if (mStatusHelper.getType() == 1) {
            tag = TAG_WEB_FORM_FRAGMENT;
        } else {
            tag = TAG_FIELDS_FORM_FRAGMENT;
        }

        // Fragment arguments start from the launch Intent's extras, with the chosen definition and
        // integration ids added.
        final Bundle arguments = getIntent().getExtras();
        arguments.putParcelable("form_definition_extra", mStatusHelper);
        arguments.putString("integration_stop_id", mIntegrationStopId);
        arguments.putString("integration_leg_id", mIntegrationLegId);

        // When the fragment for this tag is already resumed, it gets the new arguments through
        // updateFormArguments, so choosing another form of the same type refreshes what is shown.
        final Fragment fragment = placeProperFragment(tag, arguments, false);
        if (fragment.isResumed()) {
            final BaseFormFragment formFragment = (BaseFormFragment) fragment;
            formFragment.updateFormArguments(arguments);
        }
    }

}
