/*
 * Abstract base for message form screens. In onCreate it restores the load, recipient, form
 * definition and integration ids from saved state, or reads them from the fragment arguments. Once
 * the view exists, it wires the action listener and asks the subclass to build its fields, but
 * only if a form definition is present. A tap on the labeled button runs buildAndSendMessage. That
 * method asks the subclass for a message and passes the result or an error to the host activity,
 * when the host implements FormMessageListener.
 */
package com.vellaria.transflonowplus.ui.fragments.messages.form;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FormMessageHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.loads.LoadShortModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.ui.activities.message.form.FormMessageListener;
import com.vellaria.transflonowplus.ui.fragments.BaseFragment;

/**
 * BaseFormFragment is a base class to be used for all message forms.
 */
public abstract class BaseFormFragment extends BaseFragment {
    /**
     * Argument key for the form definition; updateFormArguments reads the same key.
     */
    public static final String FORM_DEFINITION_EXTRA = "form_definition_extra";

    // Integration IDs
    public static final String INTEGRATION_STOP_ID = "integration_stop_id";
    /**
     * These two keys serve both as argument keys and as saved-state keys.
     */
    public static final String INTEGRATION_LEG_ID = "integration_leg_id";

    private static final String TAG = "BaseFormFragment";

    /**
     * These saved-state keys differ from the literal argument keys that initFromArguments uses for
     * the load and recipient.
     */
    private static final String KEY_LOAD = "key_fragment_load";
    private static final String KEY_RECIPIENT_ID = "key_recipient_id";
    private static final String KEY_FORM_DEFINITION = "key_form_definition";

    protected View mRoot;

    protected TextView mEmptyLabel;

    protected LoadShortModel mLoad;
    protected RecipientHelper mRecipient;
    protected FormMessageHelper mFormHelper;

    // Integration stop and leg ids - used for integration messages
    protected String mIntegrationStopId;
    protected String mIntegrationLegId;

    /**
     * Stays null when the host does not implement the interface, and then buildAndSendMessage does
     * nothing.
     */
    private FormMessageListener mFormListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FormMessageListener) {
            mFormListener = (FormMessageListener) context;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState != null) {
            // The form definition and load come back as parcelables, but the recipient comes back
            // only by id.
            mLoad = savedInstanceState.getParcelable(KEY_LOAD);
            mFormHelper = savedInstanceState.getParcelable(KEY_FORM_DEFINITION);
            String recipientId = savedInstanceState.getString(KEY_RECIPIENT_ID);
            // The recipient is looked up again through the user helper, so it must still be known
            // there after recreation.
            mRecipient = Chest.getUserHelper(getActivity()).getRecipient(recipientId);
            // The empty-string default means a missing id is restored as "" rather than null.
            mIntegrationStopId = savedInstanceState.getString(INTEGRATION_STOP_ID, "");
            mIntegrationLegId = savedInstanceState.getString(INTEGRATION_LEG_ID, "");
        } else {
            initFromArguments(getArguments());
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        mRoot = inflater.inflate(getLayoutResource(), container, false);

        // findViewById returns null when the subclass layout lacks this id.
        mEmptyLabel = (TextView) mRoot.findViewById(R.id.tv_no_fields_label);

        return mRoot;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a form definition, neither the action listener nor initForm runs, so the screen
        // stays bare.
        if (mFormHelper == null) {
            return;
        }

        initActionListener();
        initForm();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable(KEY_LOAD, mLoad);
        // Only the recipient id is saved, which matches the lookup done in onCreate.
        outState.putString(KEY_RECIPIENT_ID, mRecipient.getRecipientId());
        outState.putParcelable(KEY_FORM_DEFINITION, mFormHelper);
        outState.putString(INTEGRATION_STOP_ID, mIntegrationStopId);
        outState.putString(INTEGRATION_LEG_ID, mIntegrationLegId);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // After detach, buildAndSendMessage returns early because no host is left to receive
        // results.
        mFormListener = null;

        removeActionListener();
    }

    @Override
    public void onLabeledButtonClicked() {
        super.onLabeledButtonClicked();

        // The labeled button is the send trigger for every form subclass.
        buildAndSendMessage();
    }

    /**
     * Reinitializes the form from a new {@link Bundle} with field definition.
     *
     * @param extras Arguments
     */
    public void updateFormArguments(Bundle extras) {
        // All state is replaced from the new bundle and the form is rebuilt in place, without
        // going through the lifecycle again.
        initFromArguments(extras);
        initForm();
    }

    protected void buildAndSendMessage() {
        Log.d(TAG, "buildAndSendMessage() called");
        if (mFormListener == null) {
            return;
        }

        // A null model means the subclass rejected the input, for example through failed
        // validation, and it is reported as an error.
        RecipientOutgoingMessageModel model = createFormMessage();
        if (model != null) {
            mFormListener.onRecipientFormMessageCreated(model);
        } else {
            mFormListener.onRecipientFormMessageError();
        }
    }

    private void initFromArguments(Bundle extras) {
        mLoad = extras.getParcelable("load_extra");
        String recipientId = extras.getString("recipient_id_extra");
        mFormHelper = extras.getParcelable(FORM_DEFINITION_EXTRA);
        mIntegrationStopId = extras.getString(INTEGRATION_STOP_ID, "");
        mIntegrationLegId = extras.getString(INTEGRATION_LEG_ID, "");

        // The recipient is resolved through getActivity, so this needs the fragment to be
        // attached.
        mRecipient = Chest.getUserHelper(getActivity()).getRecipient(recipientId);
    }

    /**
     * Used by child classes to initialize form fields.
     */
    public abstract void initForm();

    /**
     * Used by child classes to create and fill out the status message.
     *
     * @return null or a complete {@link RecipientOutgoingMessageModel}
     */
    public abstract RecipientOutgoingMessageModel createFormMessage();

    /**
     * Allows the child class to inflate the correct layout.
     *
     * @return Layout resource id
     */
    public abstract int getLayoutResource();
}
