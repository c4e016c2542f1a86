/*
 * Builds Android Intents for the driver message screens. Callers chain setters for recipient,
 * load, workflow step, status, integration ids, step action, override id and end-workflow flag,
 * then call a build method. The no-argument build methods create the target screen's intent and
 * copy the stored state into it through setExtrasToIntent, under the keys of CreateMessageExtras.
 * The Bundle overloads copy only the given bundle and ignore all stored state.
 */
package com.vellaria.transflonowplus.util.messages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowStep;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.ui.gross.chat.main.FleetChatSplit;
import com.vellaria.transflonowplus.ui.gross.chat.rooms.ChatRoomsSplit;
import com.vellaria.transflonowplus.ui.gross.integration.form.FormMessageSplit;

/**
 * Each setter returns this so calls can be chained. State stays on the instance, so reusing one
 * builder carries earlier values into every later intent.
 */
public class MessageIntentBuilder {
    private String mRecipientId;
    private LoadShortModel mLoad;
    private String overrideId;
    private LoadWorkflowStep mWorkFlowStep;
    private final Context mContext;
    private String mStatus;
    private String mIntegrationStopId;
    private String mIntegrationLegId;
    private String action;
    /**
     * Defaults to false. It is written into every intent built from stored state, unlike the
     * workflow and load extras, which depend on their objects being set.
     */
    private boolean endWorkflow;

    public MessageIntentBuilder(Context context) {
        mContext = context;
    }

    /**
     * Same as the one-argument constructor followed by setRecipientId.
     */
    public MessageIntentBuilder(Context context, String recipientId) {
        mRecipientId = recipientId;
        mContext = context;
    }

    public MessageIntentBuilder setRecipientId(String recipientId) {
        mRecipientId = recipientId;
        return this;
    }

    public MessageIntentBuilder setLoad(LoadShortModel mLoad) {
        this.mLoad = mLoad;
        return this;
    }

    public MessageIntentBuilder setWorkFlowStep(LoadWorkflowStep mWorkFlowStep) {
        this.mWorkFlowStep = mWorkFlowStep;
        return this;
    }

    public MessageIntentBuilder setStatus(String mStatus) {
        this.mStatus = mStatus;
        return this;
    }

    public MessageIntentBuilder setIntegrationStopId(String integrationStopId) {
        this.mIntegrationStopId = integrationStopId;
        return this;
    }

    public MessageIntentBuilder setIntegrationLegId(String integrationLegId) {
        this.mIntegrationLegId = integrationLegId;
        return this;
    }

    public MessageIntentBuilder setAction(String action) {
        this.action = action;
        return this;
    }

    public MessageIntentBuilder setOverrideId(String overrideId) {
        this.overrideId = overrideId;
        return this;
    }

    public MessageIntentBuilder setEndWorkflow(boolean endWorkflow) {
        this.endWorkflow = endWorkflow;
        return this;
    }

    public Intent buildMessageIntent() {
        Intent messageIntent = FleetChatSplit.createIntent(mContext);

        setExtrasToIntent(messageIntent);

        return messageIntent;
    }

    /**
     * Ignores every setter's value: the result carries only the entries copied from extras.
     */
    public Intent buildMessageIntent(Bundle extras) {
        Intent messageIntent = FleetChatSplit.createIntent(mContext);

        messageIntent.putExtras(extras);

        return messageIntent;
    }

    /**
     * Unlike buildMessageIntent, this also puts the whole load under LOAD_EXTRA. That key is put
     * even when no load was set, so it then maps to null.
     */
    public Intent buildFormMessageIntent() {
        Intent messageIntent = FormMessageSplit.createIntent(mContext);

        messageIntent.putExtra(CreateMessageExtras.LOAD_EXTRA, mLoad);
        setExtrasToIntent(messageIntent);

        return messageIntent;
    }

    public Intent buildFormMessageIntent(Bundle extras) {
        Intent messageIntent = FormMessageSplit.createIntent(mContext);

        messageIntent.putExtras(extras);

        return messageIntent;
    }

    /**
     * Takes none of the stored state, so the rooms screen intent gets no extras from this builder.
     */
    public Intent buildMessageRoomsIntent() {
        return ChatRoomsSplit.createIntent(mContext);
    }

    /**
     * Workflow extras are added only when a step is set. For plain messages IS_WORKFLOW_EXTRA is
     * therefore absent rather than false, and reading it with a default of false covers both
     * cases.
     */
    private void setExtrasToIntent(Intent messageIntent) {
        if (mWorkFlowStep != null) {
            messageIntent.putExtra(CreateMessageExtras.WORKFLOW_STOP_ID_EXTRA, mWorkFlowStep.getStopId());
            messageIntent.putExtra(CreateMessageExtras.WORKFLOW_LEG_ID_EXTRA, mWorkFlowStep.getLegId());
            messageIntent.putExtra(CreateMessageExtras.WORKFLOW_STEP_KEY_EXTRA, mWorkFlowStep.getWorkflowStepKey());
            messageIntent.putExtra(CreateMessageExtras.IS_WORKFLOW_EXTRA, true);
        }

        // Load id, number and display number all come from the same load and are skipped together
        // when no load is set.
        if (mLoad != null) {
            messageIntent.putExtra(CreateMessageExtras.LOAD_ID_EXTRA, mLoad.getId());
            messageIntent.putExtra(CreateMessageExtras.LOAD_NUMBER_EXTRA, mLoad.getLoadNumber());
            messageIntent.putExtra(CreateMessageExtras.LOAD_DISPLAY_NUMBER_EXTRA, mLoad.getDisplayLoadNumber());
        }

        // These keys are put unconditionally. An unset String field is stored as a key mapped to
        // null, so containsKey is true even when no value was given.
        messageIntent.putExtra(CreateMessageExtras.RECIPIENT_ID_EXTRA, mRecipientId);
        messageIntent.putExtra(CreateMessageExtras.SELECTED_STATUS_MESSAGE_EXTRA, mStatus);
        messageIntent.putExtra(CreateMessageExtras.INTEGRATION_STOP_ID, mIntegrationStopId);
        messageIntent.putExtra(CreateMessageExtras.INTEGRATION_LEG_ID, mIntegrationLegId);
        messageIntent.putExtra(CreateMessageExtras.STEP_ACTION, action);
        messageIntent.putExtra(CreateMessageExtras.OVERRIDE_ID, overrideId);
        messageIntent.putExtra(CreateMessageExtras.END_WORKFLOW, endWorkflow);
    }
}
