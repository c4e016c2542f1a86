/*
 * Shows the chat between the user and one recipient and sends new messages to that recipient. A
 * CursorLoader on the recipient's message URI feeds the list, and the Processor runs the send and
 * fetch operations. On resume it registers a local broadcast receiver and fetches messages. The
 * fetch observer marks the recipient's messages as read in ChatModel and restarts the loader so
 * the list re-queries. Sending disables the send button and shows the progress bar until the send
 * observer or a broadcast re-enables them. The recipient id, load id, display number and last
 * outgoing message survive recreation through the saved instance state.
 */
package com.vellaria.transflonowplus.ui.fragments.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.cursoradapter.widget.CursorAdapter;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.data.model.messages.RecipientMessageModel;
import com.vellaria.transflonowplus.data.model.messages.RecipientOutgoingMessageModel;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.messages.GetMessagesForRecipientOperation;
import com.vellaria.transflonowplus.processor.operations.impl.messages.SendMessageToRecipientOperation;
import com.vellaria.transflonowplus.ui.adapters.chat.recipient.RecipientMessageDelegatingAdapter;
import com.vellaria.transflonowplus.ui.fragments.BaseListFragment;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

import java.util.Locale;

import javax.inject.Inject;

import rx.Observer;

/**
 * A fragment allowing to display messages between a user and a fleet
 * and send messages to the fleet
 */
public class RecipientMessagesFragment extends BaseListFragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = Log.getNormalizedTag(RecipientMessagesFragment.class);

    public static final String OUT_STATE_LOAD_ID = "load_id_out_state";
    public static final String OUT_STATE_LOAD_DISPLAY_NUMBER = "load_display_number_out_state";
    /**
     * Single loader id. initLoader, restartLoader and destroyLoader all pass it, so they address
     * the same CursorLoader.
     */
    private static final int LOADER_ID_MESSAGES = 0;

    private static final String OUT_STATE_CHAT_ROOM_HELPER = "chat_room_helper_out_state";
    private static final String OUT_STATE_OUTGOING_MESSAGE = "outgoing_message_out_state";

    /**
     * Holds the recipient id that drives the content URI, the suffix of the intent filter action
     * and the outgoing message; set in onCreate from the arguments or from saved state.
     */
    private ChatRoomsHelper.ChatRoomHelper mChatRoomHelper;
    /**
     * Last message handed to the send operation; it is read only when saving instance state.
     */
    private RecipientOutgoingMessageModel mOutgoingMessage;
    /**
     * Non-null only between onResume and onPause; sendMessage uses this as its check that the
     * fragment is resumed.
     */
    private LocalBroadcastManager mBroadcaster;
    private IntentFilter mIntentFilter;
    private EditText mMessageEditText;
    private Button mSendButton;
    private ImageButton mFormButton;
    private ProgressBar mProgressBar;
    /**
     * A value above zero shows the form button and attaches the load id to outgoing messages; it
     * is 0 when the argument is absent.
     */
    private long loadId;
    private String displayLoadNumber;
    @Inject
    ChatModel chatModel;

    /**
     * A {@link BroadcastReceiver} to handle the actions that were broadcast; it re-enables
     *  the controls and, when new messages for this recipient arrived, requests the messages
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //get the action string
            String action = intent.getAction();
            // Intents without an action are dropped, so the substring call below never runs on
            // null.
            if (action == null) {
                return;
            }

            // Any of the three filtered actions re-enables the controls and hides the progress
            // bar, even before the send observer reports.
            setControlsEnabled(true);
            // Logs only the text after the last dot; with no dot, lastIndexOf returns -1 and the
            // whole action is logged.
            Log.d(TAG, "Action received: " + action.substring(action.lastIndexOf(".") + 1));
            // Only the recipient-specific action triggers a fetch; the generic messages and send
            // actions only re-enable the controls.
            if (("com.vellaria.transflonowplus.services.messaging.action.NEW_MESSAGES_FOR_RECIPIENT_UPDATE_ACTION_"
                    + mChatRoomHelper.getRecipientId()).equals(action)) {
                requestMessages();
            }
        }
    };

    /**
     * An {@link Observer} to receive the result of the a get message from the fleet
     */
    private final SimpleObserver<String> getMessagesObserver = new SimpleObserver<String>() {
        @Override
        public void onNext(String recipientId) {
            // Marks the recipient's messages read in ChatModel first, then restarts the loader so
            // the list queries the provider again.
            chatModel.markAllAsReadForFleet(recipientId);
            reloadMessages();
        }

        @Override
        public void onError(Throwable e) {
            // Errors are shown only while a context exists and the fragment is attached, so a
            // result that arrives after detaching touches no UI.
            if (getContext() != null && !isDetached()) {
                showError(ErrorsFabric.getErrorString(getContext().getApplicationContext(), e));
            }
        }
    };

    /**
     * An {@link Observer} to receive the result of the a send message back
     */
    private final Observer<RecipientMessageModel> sendMessageObserver = new SimpleObserver<RecipientMessageModel>() {
        @Override
        public void onNext(RecipientMessageModel messageSent) {
            // A detached fragment skips the UI update and the follow-up fetch.
            if (isDetached()) {
                return;
            }

            //re-enable the controls
            setControlsEnabled(true);
            // The input is cleared only on success; on error the typed text is left in place.
            mMessageEditText.setText("");
            //request new messages
            requestMessages();
        }

        @Override
        public void onError(Throwable e) {
            if (getContext() != null && !isDetached()) {
                showError(ErrorsFabric.getErrorString(getContext().getApplicationContext(), e));
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentProvider.getAppComponent().inject(this);
        // A fresh start reads the recipient, load id and display number from the arguments; a
        // missing load id becomes 0 and a missing display number becomes an empty string.
        if (savedInstanceState == null && getArguments() != null) {
            final String recipientId = getArguments().getString("recipient_id_extra");
            mChatRoomHelper = new ChatRoomsHelper.ChatRoomHelper();
            mChatRoomHelper.setRecipientId(recipientId);
            loadId = getArguments().getLong("load_id_extra", 0);
            displayLoadNumber = getArguments().getString("load_display_number_extra", "");
        } else {
            // Recreation restores the values written by onSaveInstanceState.
            mChatRoomHelper = savedInstanceState.getParcelable(OUT_STATE_CHAT_ROOM_HELPER);
            mOutgoingMessage = savedInstanceState.getParcelable(OUT_STATE_OUTGOING_MESSAGE);
            loadId = savedInstanceState.getLong(OUT_STATE_LOAD_ID);
            displayLoadNumber = savedInstanceState.getString(OUT_STATE_LOAD_DISPLAY_NUMBER);
        }

        // The filter is built only after the recipient id is known, because the third action ends
        // with it; recipient 42 gives an action ending in _UPDATE_ACTION_42.
        mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.vellaria.transflonowplus.services.messaging.action.MESSAGES_UPDATE_ACTION");
        mIntentFilter.addAction("com.vellaria.transflonowplus.services.messaging.action.SEND_MESSAGE_UPDATE_ACTION");
        mIntentFilter.addAction("com.vellaria.transflonowplus.services.messaging.action.NEW_MESSAGES_FOR_RECIPIENT_UPDATE_ACTION_"
                + mChatRoomHelper.getRecipientId());

        // The adapter starts without a cursor; onLoadFinished swaps one in once the loader
        // delivers.
        setListAdapter(new RecipientMessageDelegatingAdapter(getActivity(), null, loadId));
        // initLoader reuses an existing loader with this id across recreation instead of starting
        // a new query.
        getLoaderManager().initLoader(LOADER_ID_MESSAGES, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_recipient_messages, container, false);

        mSendButton = (Button) rootView.findViewById(R.id.btn_send);
        FontUtil.setMediumTypeface(mSendButton);
        mMessageEditText = (EditText) rootView.findViewById(R.id.et_message);
        mProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_sending_message);
        mFormButton = (ImageButton) rootView.findViewById(R.id.ib_forms_action);
        return rootView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The empty-list text includes the recipient id.
        setEmptyText(getString(R.string.label_welcome_to_chat, mChatRoomHelper.getRecipientId()));
        mSendButton.setOnClickListener(v -> RecipientMessagesFragment.this.sendMessage());
        mFormButton.setOnClickListener(v -> launchForm());
        // The form button is shown only for chats tied to a load.
        if (loadId > 0) {
            mFormButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLabeledButtonClicked() {
        // In debug builds only, this deletes every stored message for this recipient through the
        // content resolver.
        if (isDebugBuild()) {
            final Uri uri = TransFloContract.RecipientMessages.getUriForMessages(mChatRoomHelper.getRecipientId());
            getActivity().getContentResolver().delete(uri, null, null);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The title is the display number after a #, so 1234 gives #1234; an empty number falls
        // back to the default chat title.
        if (!StringUtils.isEmpty(displayLoadNumber)) {
            setTitle(String.format(Locale.getDefault(), "#%s", displayLoadNumber));
        } else {
            setTitle(R.string.title_activity_chat);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and unregistering in onPause limits broadcasts to the resumed fragment;
        // each resume also fetches messages again.
        mBroadcaster = LocalBroadcastManager.getInstance(getActivity());
        mBroadcaster.registerReceiver(mReceiver, mIntentFilter);
        requestMessages();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable(OUT_STATE_CHAT_ROOM_HELPER, mChatRoomHelper);
        outState.putParcelable(OUT_STATE_OUTGOING_MESSAGE, mOutgoingMessage);
        outState.putLong(OUT_STATE_LOAD_ID, loadId);
        outState.putString(OUT_STATE_LOAD_DISPLAY_NUMBER, displayLoadNumber);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The null check stops a second pause without a resume from unregistering twice. Nulling
        // the field makes sendMessage refuse to send while paused.
        if (mBroadcaster != null) {
            mBroadcaster.unregisterReceiver(mReceiver);
            mBroadcaster = null;
        }
    }



    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        Uri uri = TransFloContract.RecipientMessages.getUriForMessages(mChatRoomHelper.getRecipientId());
        String[] args = null;
        String selection = null;

        // hide load event messages unless the configuration asks to show them
        if (!Chest.getBoolean(Chest.Configs.SHOW_LOAD_EVENT_MESSAGES, false)) {
            // Unless the configuration shows load event messages, only rows whose load number is
            // null or empty are kept.
            selection = "load_number is null OR load_number = ?";
            args = new String[] { "" };
        }

        // Rows are sorted by the timestamp column.
        return new CursorLoader(getActivity(), uri,
                TransFloContract.RecipientMessages.COLUMNS_ALL, selection, args,
                "timestamp");
    }

    /**
     * Hands the new cursor to the adapter. swapCursor does not close the old cursor, which stays
     * owned by the loader.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        ((CursorAdapter) getListAdapter()).swapCursor(cursor);
    }

    /**
     * Detaches the cursor from the adapter before the loader closes it, so the list never reads a
     * closed cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {
        ((CursorAdapter) getListAdapter()).swapCursor(null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tears down the messages loader when the fragment is destroyed.
        getLoaderManager().destroyLoader(LOADER_ID_MESSAGES);
    }

    /**
     *  Gets the message from the {@link View} and
     *  perform the send of the message to the server using an
     *  operation(processor pattern)
     */
    private void sendMessage() {
        // Input of only whitespace trims to empty and is not sent; a null broadcaster means the
        // fragment is not resumed.
        final String message = mMessageEditText.getText().toString().trim();
        if (message.length() == 0 || mBroadcaster == null) {
            return;
        }
        //disable the layout while we send the message
        setControlsEnabled(false);
        // Each send builds a new outgoing model that replaces the previous one.
        mOutgoingMessage = new RecipientOutgoingMessageModel();
        mOutgoingMessage.setMessage(message);
        mOutgoingMessage.setRecipientId(mChatRoomHelper.getRecipientId());
        // For a load chat, the message carries the load id and its load number is explicitly null.
        if (loadId > 0) {
            mOutgoingMessage.setLoadId(loadId);
            mOutgoingMessage.setLoadNumber(null);
        }
        // Location is attached only when one is known, as the latitude and longitude doubles
        // converted to strings.
        if (Chest.getLastKnowLocation() != null) {
            mOutgoingMessage.setLocationLatitude(String.valueOf(Chest.getLastKnowLocation().getLatitude()));
            mOutgoingMessage.setLocationLongitude(String.valueOf(Chest.getLastKnowLocation().getLongitude()));
        }
        // The result arrives in sendMessageObserver, which clears the input, re-enables the
        // controls and fetches messages.
        new Processor<RecipientMessageModel>()
                .performOperation(Processor.getId(), new SendMessageToRecipientOperation(getContext().getApplicationContext(), mOutgoingMessage), sendMessageObserver);
    }

    /**
     * Disable or enable the controls
     *
     * @param enabled True to enable the controls and false otherwise
     */
    private void setControlsEnabled(boolean enabled) {
        mSendButton.setEnabled(enabled);
        // Only the send button and progress bar change; INVISIBLE keeps the bar's space in the
        // layout while it is hidden.
        mProgressBar.setVisibility(enabled ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Launch the form message intent built by {@link MessageIntentBuilder}
     */
    private void launchForm() {
        final Intent intent = new MessageIntentBuilder(getActivity(), mChatRoomHelper.getRecipientId())
                .buildFormMessageIntent(getArguments());
        // Starts the form activity with request code 1000.
        startActivityForResult(intent, 1000);
    }

    /**
     * Perform a {@link GetMessagesForRecipientOperation} using an
     * operation(processor pattern)
     */
    private void requestMessages() {
        // Skips the fetch when there is no activity or no recipient, or when the fragment is
        // detached, because the operation needs a context and a recipient id.
        if (getActivity() == null || mChatRoomHelper == null || isDetached())
            return;

        // The result goes to getMessagesObserver, which marks messages as read and restarts the
        // loader.
        new Processor<String>()
                .performOperation(Processor.getId(),
                        new GetMessagesForRecipientOperation(getContext().getApplicationContext(), mChatRoomHelper.getRecipientId()),
                        getMessagesObserver);
    }

    private void reloadMessages() {
        if (isDetached()) return;

        // restartLoader drops the current query and calls onCreateLoader again, so the load-event
        // setting is read anew on each reload.
        getLoaderManager().restartLoader(LOADER_ID_MESSAGES, null, RecipientMessagesFragment.this);
    }
}
