package com.vellaria.transflonowplus.util.messages;

import com.vellaria.transflonowplus.data.Chest;

/*
 * This is an interface that will provide access to keys for
 * internal use for our driver messages screens.  This
 * will provide constants to be used to fetch extras from the
 * passed in intent that will allow us to send load specific
 * messages and workflow step messages.
 */

public interface CreateMessageExtras {
    /*
     * This is the key used to extract the created message.
     */
    String CREATED_MESSAGE_EXTRA = Chest.getAuthority() + "::created_message_extra";
    /**
     * Key for identifying the origin of this was a workflow
     * selection.  This provides a flag that we were routed through
     * a workflow step selection.
     *  Type: boolean
     *      true == send a workflow enumerated message
     *      false == is a regular message and is created by the driver
     */
    String IS_WORKFLOW_EXTRA = "is_workflow_extra";
    /**
     * The request code used when starting the create message screen for a result.
     *  Type: int
     */
    int CREATE_MESSAGE_REQUEST_CODE = 1000;
    /**
     * This is the concrete string value that is the key for extracting
     * the load id from the bundle/intent that is used to launch the
     * activity.
     * Type: String
     */
    String LOAD_ID_EXTRA = "load_id_extra";
    /**
     *  This is the concrete string value that is the key for extracting
     *  the load number from the passed in load that is used to launch the
     *  activity.
     *  Type: String
     */
    String LOAD_NUMBER_EXTRA = "load_number_extra";

    String LOAD_DISPLAY_NUMBER_EXTRA = "load_display_number_extra";
    /*
     * This is the concrete string value that is the key for inserting the
     * load.
     */
    String LOAD_EXTRA = "load_extra";
    /*
     * Here we have a key for the recipient's id for the case that a load is not provided.
     */
    String RECIPIENT_ID_EXTRA = "recipient_id_extra";
    /*
     * Here we have the key to get the workflow's step key from the bundle/intent.
     */
    String WORKFLOW_STEP_KEY_EXTRA = "workflow_step_key_extra";
    /*
     * The workflow's stop id key.
     */
    String WORKFLOW_STOP_ID_EXTRA = "workflow_stop_id_extra";
    /*
     * The workflow's leg id key.
     */
    String WORKFLOW_LEG_ID_EXTRA = "workflow_leg_id_extra";
    /*
     * An additional operation to perform after posting a message.
     */
    String POST_SCAN_OPERATION_EXTRA = "post_scan_operation";
    /*
     * The integration stop and leg ids, in case the message belongs to an integration.
     */
    String INTEGRATION_STOP_ID = "INTEGRATION_STOP_ID";
    /**
     * Type: String. MessageIntentBuilder always writes this key, with null when no integration id
     * was set. Read it through this constant; it has no _extra suffix like most keys here.
     */
    String INTEGRATION_LEG_ID = "INTEGRATION_LEG_ID";
    /*
     * Here we will have the status that we are going to respond to, if one.
     */
    String SELECTED_STATUS_MESSAGE_EXTRA = "SELECTED_STATUS_MESSAGE_EXTRA";
    /**
     * Here we store the action to a workflow step
     */
    String STEP_ACTION = "STEP_ACTION";
    /**
     * This provides an override id
     */
    String OVERRIDE_ID = "OVERRIDE_ID";
    /**
     * This provides a flag to end the workflow after this step.
     */
    String END_WORKFLOW = "END_WORKFLOW";
}
