package com.vellaria.transflonowplus.ui.widgets.actionbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.processor.Processor;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.processor.operations.impl.messages.GetMessageReportOperation;
import com.vellaria.transflonowplus.ui.activities.home.ChooseDivisionActivity;
import com.vellaria.transflonowplus.util.FontUtil;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;

import java.util.Hashtable;

import javax.inject.Inject;

/**
 * Custom action bar with a title/logo area and a row of icon buttons, each stored under an integer
 * key; message and notification badges are kept current through local broadcasts.
 */
public class CustomActionBar extends RelativeLayout {
    
    /**
     * Same value as HELP_BUTTON, so getIconButton(REFRESH_BUTTON) returns whatever button
     * currently occupies the help slot.
     */
    public static final int REFRESH_BUTTON = 0x4;
    private static final String TAG = Log.getNormalizedTag(CustomActionBar.class);
    private static final int DW_HISTORY_BUTTON = 0x6;
    private static final int CONTEXT_MENU = 0x8;
    
    /**
     * Keys into mButtonsHashMap. TEXT_BUTTON holds a plain Button with no view-holder tag; the
     * others hold icon buttons built by createIconButton.
     */
    private static final int TEXT_BUTTON = 0x0;
    private static final int NOTIFICATIONS_BUTTON = 0x2;
    private static final int HELP_BUTTON = 0x4;
    
    private static final int MESSAGES_BUTTON = 0x3;
    private static final int HOME_BUTTON = 0x1;

    private String instructionalHtmlText;

    private OnActionsCallbacks mActionsListener;
    private OnIconsCallbacks mIconsListener;
    /**
     * One view per key. Re-adding a button with the same key reuses and reconfigures the existing
     * view instead of inflating a second one.
     */
    private final Hashtable<Integer, View> mButtonsHashMap = new Hashtable<>();
    private LayoutInflater mInflater;

    private TextView mTitle;
    private TextView mCenterTitle;
    private View mUpButton;
    private LinearLayout mButtonsContainer;
    private ImageView mLogoView;
    private View mChooseRecipientBtn;
    private ImageButton instructionalBtn;

    private LocalBroadcastManager mBroadcaster;
    
    private static final IntentFilter sIntentFilter = new IntentFilter();
    
    /**
     * Must stay non-private because the members injector assigns it directly.
     */
    @Inject
    MessageDispatcher messageDispatcher;

    static {
        sIntentFilter.addAction("com.vellaria.transflonowplus.services.messaging.action.MESSAGING_AVAILABLE_UPDATE_ACTION");
        sIntentFilter.addAction("com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION");
        sIntentFilter.addAction("com.vellaria.transflonowplus.services.notification.action.UPDATED_NOTIFICATIONS_REPORT");
    }
    
    /**
     * Static, so the last known counts are shared by every action bar instance. A newly built bar
     * shows them as soon as its buttons are added, before any refresh arrives.
     */
    private static int sMessagesCount = 0;
    private static int sNotificationsCount = 0;
    
    public CustomActionBar(Context context) {
        super(context);
        // Injection runs before init so messageDispatcher is set before any counter request can
        // use it.
        AppComponentProvider.getAppComponent().inject(this);
        init(context);
    }

    protected void init(final Context context) {
        mInflater = LayoutInflater.from(context);
        // Attached to this view, so the findViewById lookups below resolve children of the
        // inflated layout.
        mInflater.inflate(R.layout.widget_action_bar, this, true);

        mLogoView = (ImageView) findViewById(R.id.ab_logo);
        mTitle = (TextView) findViewById(R.id.ab_title);
        FontUtil.setMediumTypeface(mTitle);
        mCenterTitle = (TextView) findViewById(R.id.ab_center_title);
        FontUtil.setMediumTypeface(mCenterTitle);
        mUpButton = findViewById(R.id.ab_btn_up);
        mChooseRecipientBtn = findViewById(R.id.iv_change_recipient);
        instructionalBtn = (ImageButton) findViewById(R.id.ib_instructional_page);
        mButtonsContainer = (LinearLayout) findViewById(R.id.ab_action_buttons_container);

        mChooseRecipientBtn.setOnClickListener(v ->
                context.startActivity(new Intent(context, ChooseDivisionActivity.class)));

        mUpButton.setOnClickListener(v -> {
            if (mActionsListener != null)
                mActionsListener.onUpButtonClicked();
        });
    }
    
    /**
     * Registers the receiver each time it is called. mBroadcaster is only assigned here, so
     * dispose() depends on this having run first.
     */
    private void initBroadcaster() {
        if (mBroadcaster == null) {
            mBroadcaster = LocalBroadcastManager.getInstance(getContext());
        }
        
        mBroadcaster.registerReceiver(mReceiver, sIntentFilter);
        Log.i(TAG, "Broadcaster initialized!");
    }

    public void setOnActionsCallbacks(OnActionsCallbacks callbacks) {
        mActionsListener = callbacks;
    }
    
    public void setOnIconsCallbacks(OnIconsCallbacks callbacks) {
        mIconsListener = callbacks;
    }

    public void showLogo() {
        mLogoView.setVisibility(VISIBLE);
        mUpButton.setVisibility(GONE);
        mTitle.setVisibility(GONE);
        mChooseRecipientBtn.setVisibility(GONE);
    }

    public void showCloseButton() {
        mLogoView.setVisibility(GONE);
        mUpButton.setVisibility(GONE);
        mChooseRecipientBtn.setVisibility(GONE);
        mTitle.setVisibility(VISIBLE);
        mTitle.setText(R.string.action_close);
        mTitle.setOnClickListener(view -> {
            if (mActionsListener != null) {
                mActionsListener.onUpButtonClicked();
            }
        });
    }

    public void showCompanyLogo() {
    }
    public void showMultiFleetIndicator(boolean show) {
    }

    public void showCustomLogoWithBach(int imageRes) {
        mLogoView.setImageResource(imageRes);
        mLogoView.setVisibility(View.VISIBLE);
        mUpButton.setVisibility(View.VISIBLE);
        mTitle.setVisibility(View.GONE);
        mChooseRecipientBtn.setVisibility(GONE);
        mCenterTitle.setVisibility(GONE);
    }

    public void setTitle(CharSequence title) {
        mLogoView.setVisibility(View.GONE);
        mUpButton.setVisibility(VISIBLE);
        mChooseRecipientBtn.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        mCenterTitle.setVisibility(GONE);
    }
    
    public void setTitleOnly(CharSequence title) {
        mLogoView.setVisibility(View.GONE);
        mUpButton.setVisibility(View.GONE);
        mChooseRecipientBtn.setVisibility(View.GONE);
        mTitle.setVisibility(View.VISIBLE);
        mTitle.setText(title);
        mCenterTitle.setVisibility(GONE);
    }

    public void showRecipientChooser() {
        mLogoView.setVisibility(View.GONE);
        mUpButton.setVisibility(GONE);
        mChooseRecipientBtn.setVisibility(VISIBLE);
        mTitle.setVisibility(GONE);
        mCenterTitle.setVisibility(GONE);
    }
    
    /********************************************************************* 
     *                         Buttons settings
     *********************************************************************/
    
    /**
     * Adds labeled button to the action bar or updates its text if button already exists
     * @param label
     */
    public void setLabeledButton(String label) {
        // If the button already exists, it is detached first so the addView below never adds a
        // view that already has a parent. This also moves it to the end of the container.
        Button button = (Button) mButtonsHashMap.get(TEXT_BUTTON);
        if (button == null) {
            button = (Button) mInflater.inflate(R.layout.widget_action_bar_button_text, mButtonsContainer, false);
        } else {
            mButtonsContainer.removeView(button);
        }
        button.setText(label);
        FontUtil.setRegularTypeface(button);
        button.setOnClickListener(v -> {
            if (mActionsListener != null)
                mActionsListener.onLabeledButtonClicked();
        });

        mButtonsHashMap.put(TEXT_BUTTON, button);
        mButtonsContainer.addView(button);
    }
    
    /**
     * Detaches the view but keeps it in the map, so a later setLabeledButton reuses the same
     * Button.
     */
    public void removeLabeledButton() { 
        Button button = (Button) mButtonsHashMap.get(TEXT_BUTTON);
        if (button != null)
            mButtonsContainer.removeView(button);
    }

    /**
     * Adds notifications icon button to the action bar
     */
    public void addNotificationsButton() {
        View button = createIconButton(NOTIFICATIONS_BUTTON, 
                R.drawable.ic_action_alerts_normal, R.drawable.ic_action_alerts_activated);
        button.setOnClickListener(v -> {
            if (mIconsListener != null)
                mIconsListener.onAlertsButtonClicked();
        });
        // Re-applies the shared static count so the badge is correct as soon as the button
        // appears.
        setNotificationsCounter(sNotificationsCount);
        button.setVisibility(VISIBLE);
    }
    
    public void hideNotificationsButton() {
        View button = mButtonsHashMap.get(NOTIFICATIONS_BUTTON);
        if (button != null) {
            button.setVisibility(GONE);
        }
    }

    /**
     * Same drawable for both states, so the counter shows no icon change. Showing this icon hides
     * notifications, messages and home.
     */
    public void showContextMenuIcon() {
        View button = createIconButton(CONTEXT_MENU,
                R.drawable.ic_context_menu_normal, R.drawable.ic_context_menu_normal);
        button.setOnClickListener(v -> {
            if (mIconsListener != null) {
                mIconsListener.onContextMenuClicked();
            }
        });
        button.setVisibility(VISIBLE);
        hideNotificationsButton();
        hideMessagesButtons();
        hideHomeButton();
    }

    /**
     * Updates notifications icon button counter
     * @param count
     */
    public void setNotificationsCounter(int count) {
        Log.d(TAG, "Notification count update: " + count);
        sNotificationsCount = count;
        updateCounter(NOTIFICATIONS_BUTTON, count);
    }

    public void addMessagesButton(int normalResource, int activeResource) {
        // -1 means "use the default messages icons". In that case the activeResource argument is
        // ignored.
        if (normalResource == -1) {
            normalResource = R.drawable.ic_action_messages_normal;
            activeResource = R.drawable.ic_action_messages_activated;
        }

        View button = createIconButton(MESSAGES_BUTTON, normalResource, activeResource);
        button.setOnClickListener(v -> {
            if (mIconsListener != null)
                mIconsListener.onMessagesButtonClicked();
        });
        setMessagesCounter(sMessagesCount);
        // createIconButton leaves the button GONE, so it stays hidden unless at least one
        // recipient has messaging enabled.
        if (Chest.getUserHelper(getContext()).isThereAnyRecipientsWithMessagingEnabled()) {
            button.setVisibility(VISIBLE);
        }
    }
    
    public void hideMessagesButtons() {
        View button = mButtonsHashMap.get(MESSAGES_BUTTON);
        if (button != null) {
            button.setVisibility(GONE);
        }
    }

    /**
     * Adds DW history icon button to the action bar
     */
    public void addDwHistoryButton() {
        View button = createIconButton(DW_HISTORY_BUTTON, R.drawable.ic_history_white,
                R.drawable.ic_history_white);
        button.setVisibility(VISIBLE);
        button.setOnClickListener(v -> {
            if (mIconsListener != null) {
                mIconsListener.onDwHistoryButtonClicked();
            }
        });
    }

    /**
     * Updates messages icon button counter
     * @param count
     */
    public void setMessagesCounter(int count) {
        Log.d(TAG, "Messages count update: " + count);
        sMessagesCount = count;
        updateCounter(MESSAGES_BUTTON, count);
    }

    /**
     * Toggles a badge dot instead of a number; it has no effect until showContextMenuIcon has
     * created the button.
     */
    public void setContextCounter(boolean counter) {
        updateCounter(CONTEXT_MENU, counter);
    }

    /**
     * Adds home icon button to the action bar
     */
    public void addHomeButton() {
        View button = createIconButton(HOME_BUTTON, R.drawable.ic_action_home_normal,
                R.drawable.ic_action_home_activated);
        button.setVisibility(VISIBLE);
        
        button.setOnClickListener(v -> {
            if (mIconsListener != null)
                mIconsListener.onHomeButtonClicked();
        });
    }

    public void hideHomeButton() {
        View button = mButtonsHashMap.get(HOME_BUTTON);
        if (button != null)
            button.setVisibility(GONE);
    }
    
    /**
     * Adds help icon button to the action bar
     */
    public void addHelpButton() {
        View button = createIconButton(HELP_BUTTON, R.drawable.ic_action_help_normal, 
                R.drawable.ic_action_help_activated);
        button.setVisibility(VISIBLE);
        
        button.setOnClickListener(v -> {
            if (mIconsListener != null)
                mIconsListener.onHelpButtonClicked();
        });
    }

    public void addInstructionalButton(final String htmlText) {
        instructionalBtn.setVisibility(View.VISIBLE);
        instructionalHtmlText = htmlText;

        instructionalBtn.setOnClickListener(view -> {
            if (mIconsListener != null) mIconsListener.onInstructionsButtonClicked(instructionalHtmlText);
        });
    }

    public void addDriverScoreButton() {
        // Uses the HELP_BUTTON key, so it replaces the help (or refresh) icon and click listener
        // instead of adding another button.
        View button = createIconButton(HELP_BUTTON, R.drawable.ic_driver_score_card, R.drawable.ic_driver_score_card);
        button.setVisibility(VISIBLE);

        button.setOnClickListener(view -> {
            if (mIconsListener != null) {
                mIconsListener.onDriverScoreButtonClicked();
            }
        });
    }

    public void addRefreshWebViewButton() {
        // Also shares the HELP_BUTTON slot; only one of help, driver score or refresh can be shown
        // at a time.
        View button = createIconButton(HELP_BUTTON, R.drawable.ic_action_refresh_normal, R.drawable.ic_action_refresh_activated);
        button.setVisibility(VISIBLE);
        
        button.setOnClickListener(v -> {
            if (mIconsListener != null)
                mIconsListener.onRefreshButtonClicked();
        });
    }
    
    /********************************************************************* 
     *                          Count management
     *********************************************************************/
    public View getIconButton(int key) {
        return mButtonsHashMap.get(key);
    }
    
    /**
     * The receiver is registered before the user-helper check, so broadcasts are handled even when
     * no requests are sent. Results come back asynchronously through mReceiver.
     */
    public void initAndRefreshCounters() {
        initBroadcaster();
        if (Chest.getUserHelper(getContext()) == null) {
            return;
        }
        askIfAnyNewNotificationsAvailable();
        if (Chest.getUserHelper(getContext()).isThereAnyRecipientsWithMessagingEnabled()) {
            askIfAnyNewMessagesAvailable();
        }
    }
    
    /**
     * Must be balanced with initAndRefreshCounters; mBroadcaster is null until that has run.
     */
    public void dispose() {
        mBroadcaster.unregisterReceiver(mReceiver);        
    }
    
    /********************************************************************* 
     *                          Services calls
     *********************************************************************/
    /**
     * Requests an update of the new notifications count. 
     */
    private void askIfAnyNewNotificationsAvailable() {
        if (getContext() == null) return;
        // Only sends a refresh request. The count itself arrives later as a notifications
        // broadcast.
        messageDispatcher.dispatchMessage("notificationCountRefresh");
    }
    
    /**
     * Requests an update of the new messages count. 
     */
    private void askIfAnyNewMessagesAvailable() {
        Context context = getContext();

        if (context == null) {
            return;
        }

        final Processor<ChatRoomsHelper> processor = new Processor<>();
        // requesting to cloud only
        final long id = Processor.getId();
        processor.performOperation(id, new GetMessageReportOperation(context.getApplicationContext(), 
                "cloud_only"), new SimpleObserver<ChatRoomsHelper>() {

            @Override
            public void onNext(ChatRoomsHelper chatRooms) {
                // Unsubscribes on both success and error, so each request is handled once.
                processor.unsubscribe(id);
                if (messageDispatcher == null) {
                    return;
                }
                // A null report still dispatches 0, which clears the messages badge.
                int messagesCount = 0;
                
                if (chatRooms != null) {
                    for (ChatRoomsHelper.ChatRoomHelper room : chatRooms) {
                        messagesCount += room.getNumberOfNewMessages();
                    }
                }
                
                // Dispatched under the same action and extra name that mReceiver reads, so the new
                // total reaches setMessagesCounter.
                messageDispatcher.dispatchMessage("com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION",
                        "com.vellaria.transflonowplus.services.messaging.extra.new_messages_count", messagesCount);
            }

            @Override
            public void onError(Throwable e) {
                processor.unsubscribe(id);
            }
        });
    }
    
    /********************************************************************* 
     *                            Helpers
     *********************************************************************/
    private View createIconButton(int key, int normalRes, int activeRes) {
        // Callers must set the button VISIBLE themselves, because every call resets it to GONE
        // below.
        View button = mButtonsHashMap.get(key);

        if (button == null) {
            button = mInflater.inflate(R.layout.widget_action_bar_button_icon, mButtonsContainer, false);
            mButtonsHashMap.put(key, button);
            mButtonsContainer.addView(button);
        } 

        button.setVisibility(GONE);
        
        // The view holder is created once per view and kept in its tag. Later calls only swap the
        // icons.
        if (button.getTag() == null) {
            button.setTag(new ImageActionButtonViewHolder(button));
        }

        ImageActionButtonViewHolder holder = (ImageActionButtonViewHolder) button.getTag();
        holder.setIcon(normalRes, activeRes);
        
        return button;
    }

    private void updateCounter(int key, int count) {
        View button = mButtonsHashMap.get(key);
        // A count can arrive before its button exists. It is then only kept in the static field
        // and applied when the button is added.
        if (button == null)
            return;

        ImageActionButtonViewHolder holder = (ImageActionButtonViewHolder) button.getTag();
        holder.setCounter(count);
    }

    public void updateCounter(int key, boolean count) {
        View button = mButtonsHashMap.get(key);
        if (button == null)
            return;

        ImageActionButtonViewHolder holder = (ImageActionButtonViewHolder) button.getTag();
        holder.setCounter(count);
    }

	/********************************************************************* 
	 *                      Broadcast receiver
	 *********************************************************************/

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any intent without an action, or with an action not listed below, is ignored.
            final String action = intent.getAction();
            if (action == null)
                return;

            switch (action) {
                case "com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION":
                    setMessagesCounter(intent.getIntExtra(
                            "com.vellaria.transflonowplus.services.messaging.extra.new_messages_count", 0));
                    break;
                case "com.vellaria.transflonowplus.services.notification.action.UPDATED_NOTIFICATIONS_REPORT":
                    setNotificationsCounter(intent.getIntExtra(
                            "com.vellaria.transflonowplus.services.notification.extra.new_notifications_count", 0));
                    break;
            }
        }
    };
    
	/********************************************************************* 
     *                       Helper classes
     *********************************************************************/

	private class ImageActionButtonViewHolder {
        private final ImageView mIcon;
        private final TextView mCounter;
        private final View badge;

        private int mIconResNormal;
        private int mIconResActivated;
        
        ImageActionButtonViewHolder(View root) {
            mIcon = (ImageView) root.findViewById(R.id.ab_btn_icon);
            mCounter = (TextView) root.findViewById(R.id.ab_btn_counter);
            badge = root.findViewById(R.id.ab_btn_badge);

            FontUtil.setCondensedTypeface(mCounter);
        }
        
        public void setIcon(int normalRes, int activeRes) {
        	mIconResNormal = normalRes;
        	mIconResActivated = activeRes;
        	mIcon.setImageResource(normalRes);
        }

        public void setCounter(int counter) {
            // Zero or negative counts hide the number but keep "0" as its text, and show the
            // normal icon tinted white.
            if (counter <= 0) {
                mCounter.setText("0");
                mCounter.setVisibility(View.INVISIBLE);
                mIcon.setImageResource(mIconResNormal);
                mIcon.setColorFilter(getResources().getColor(R.color.white));
            } else {

                // Caps the label at two digits, e.g. 42 shows "42", while 100 or 250 both show
                // "99+".
                final String text = (counter >= 100) ? "99+" : String.valueOf(counter);
                mCounter.setVisibility(View.VISIBLE);
                mCounter.setText(text);
                // The activated icon is drawn with its own colours, so the white tint from the
                // zero case is removed.
                mIcon.setImageResource(mIconResActivated);
                mIcon.clearColorFilter();
            }
        }

        public void setCounter(boolean counter) {
            if (counter) {
                badge.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE, so the badge keeps its space in the layout.
                badge.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface OnActionsCallbacks {
        void onUpButtonClicked();
        void onLabeledButtonClicked();
        void onLogoClicked();
    }
    
    public interface OnIconsCallbacks {
        void onAlertsButtonClicked();
        void onMessagesButtonClicked();
        void onDwHistoryButtonClicked();
        void onHomeButtonClicked();
        void onHelpButtonClicked();
        void onOverflowMenuClicked();
        void onRefreshButtonClicked();
        void onInstructionsButtonClicked(String htmlText);
        void onDriverProfileClicked();
        void onContextMenuClicked();
        void onDriverScoreButtonClicked();
    }
}
