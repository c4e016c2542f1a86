/*
 * Shows the bottom navigation bar and turns taps into one selected tab index (0 dashboard, 1
 * notifications, 3 chat, 4 help), which it passes to the host activity through
 * BottomNavClickListener. The voice item has no index: it sends analytics and asks the microphone
 * delegate for permission. The selected index lives in the id field, is saved in
 * onSaveInstanceState and is restored in onViewCreated, where saved state is preferred over the
 * newFragment argument. Chat and notification badge counts come from observed view models. The
 * selection helpers call the listener without a null check, so the host needs to implement it.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.bottomnavbar;

import android.content.Context;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.util.MicrophonePermissionDelegate;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.BottomNavVM;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.chat.VMMessages;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.NotificationCountVM;

public class BottomNavFragment extends Fragment {

    /**
     * One key serves both the fragment argument and the saved-state bundle.
     */
    public static final String ITEM = "item.id";

    private BottomNavClickListener listener;

    private BottomNavItem dashboard;
    private BottomNavItem notifications;
    private BottomNavItem chat;
    private BottomNavItem help;

    private BottomNavVM bottomNavVM;
    private NotificationCountVM notificationCountVM;
    private VMMessages vmMessages;

    /**
     * -1 means nothing is selected yet, so the guard in select never skips the first selection,
     * even for index 0.
     */
    private int id = -1;

    private MicrophonePermissionDelegate microphonePermissionDelegate;

    /**
     * id is the starting tab index, used only when there is no saved state.
     */
    public static BottomNavFragment newFragment(int id){
        BottomNavFragment fragment = new BottomNavFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(BottomNavFragment.ITEM, id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottomNavVM = ViewModelProviders.of(this).get(BottomNavVM.class);
        notificationCountVM = ViewModelProviders.of(this).get(NotificationCountVM.class);
        vmMessages = ViewModelProviders.of(this).get(VMMessages.class);
        // The cast requires the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        microphonePermissionDelegate = new MicrophonePermissionDelegate((AppCompatActivity) requireContext(), AnalyticsEventCode.BOTTOM_NAV_SPEECH_CLICK);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        return LayoutInflater.from(getContext()).inflate(R.layout.fragment_bottom_nav_bar, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that does not implement the listener leaves it null.
        if(context instanceof BottomNavClickListener){
            this.listener = (BottomNavClickListener) context;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.dashboard = view.findViewById(R.id.dashboard);
        this.notifications = view.findViewById(R.id.notification);
        // The voice item is never selected, so only its enabled state and visibility are set and
        // no field is kept.
        BottomNavItem voice = view.findViewById(R.id.voice);
        this.chat = view.findViewById(R.id.chat);
        this.help = view.findViewById(R.id.help);

        view.findViewById(R.id.dashboard).setOnClickListener(v -> {
            sendClickAnalyticsEvent(AnalyticsEventCode.BOTTOM_NAV_DASHBOARD_CLICK);
            // These indexes match the cases in select and setItemState; 2 is left out because
            // BottomNavItem uses it for the microphone item.
            select(0);
        });
        view.findViewById(R.id.notification).setOnClickListener(v -> {
            sendClickAnalyticsEvent(AnalyticsEventCode.BOTTOM_NAV_NOTIFICATIONS_CLICK);
            select(1);
        });
        view.findViewById(R.id.chat).setOnClickListener(v -> {
            sendClickAnalyticsEvent(AnalyticsEventCode.BOTTOM_NAV_CHAT_CLICK);
            select(3);
        });
        view.findViewById(R.id.help).setOnClickListener(v -> {
            sendClickAnalyticsEvent(AnalyticsEventCode.BOTTOM_NAV_HELP_CLICK);
            select(4);
        });

        view.findViewById(R.id.voice).setOnClickListener(v -> {
            sendClickAnalyticsEvent(AnalyticsEventCode.BOTTOM_NAV_SPEECH_CLICK);
            String fleetId = Chest.getRecipientActived(getContext()).getRecipientId();
            sendSpeechAnalyticsEvent(fleetId, "Dashboard", "Clicked", null);
            microphonePermissionDelegate.requestPermission();
        });

        // BottomNavItem.setEnabled switches the icon between its selected and disabled drawables.
        voice.setEnabled(bottomNavVM.hasVoice());
        // Without speech recognition the item is hidden whether or not it is enabled.
        if (!bottomNavVM.hasDeviceSpeechRecognition(getContext())){
            voice.setVisibility(View.GONE);
        }

        // Observers are bound to the view lifecycle, so they stop when the view is destroyed; an
        // empty count string hides the badge.
        vmMessages.getMessagesCount().observe(getViewLifecycleOwner(), count -> chat.setCount(count));
        notificationCountVM.getCount().observe(getViewLifecycleOwner(), count -> notifications.setCount(count));

        // Restored state wins over the initial argument
        Bundle arguments = getArguments();
        // This local shadows the field, and 0 (dashboard) is the fallback when neither bundle
        // holds a value.
        int id = 0;
        if(savedInstanceState != null){
            id = savedInstanceState.getInt(ITEM, 0);
        } else {
            if(arguments != null)
                id = arguments.getInt(ITEM, 0);
        }
        // Going through select also tells the listener which tab is shown, but only if the index
        // differs from the field.
        select(id);
    }

    /**
     * Returns early when the index is already selected, so repeat taps do not notify the listener
     * again; indexes outside 0, 1, 3 and 4 match no case and change nothing.
     */
    public void select(int id){
        if(this.id == id) return;

        switch (id){
            case 0:
                selectDashboard();
                break;
            case 1:
                selectNotifications();
                break;
            case 3:
                selectChat();
                break;
            case 4:
                selectHelp();
                break;
        }
    }

    /**
     * For a known index exactly one item is selected; each item swaps its icon and shows or hides
     * its bar.
     */
    private void setItemState(int item) {
        dashboard.setSelected(item == 0);
        notifications.setSelected(item == 1);
        chat.setSelected(item == 3);
        help.setSelected(item == 4);
    }

    private void setId(int id) {
        this.id = id;
    }


    /**
     * Each of the four helpers does the same three steps in order: store the index, update the
     * items, notify the listener.
     */
    private void selectDashboard() {
        setId(0);
        setItemState(0);
        listener.onDashboardClicked();
    }

    private void selectNotifications() {
        setId(1);
        setItemState(1);
        listener.onNotificationsClicked();
    }

    private void selectChat() {
        setId(3);
        setItemState(3);
        listener.onChatClicked();
    }

    private void selectHelp() {
        setId(4);
        setItemState(4);
        listener.onHelpClicked();
    }

    /**
     * Returns true when it handled back by going to the dashboard. From chat (3) it selects 0 and
     * returns true; pressed again, it returns false so the host handles back.
     */
    public boolean onBackPressed() {
        if (this.id != 0) {
            select(0);
            return true;
        }
        return false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves -1 if nothing was ever selected; on restore, select(-1) changes nothing.
        outState.putInt(ITEM, id);
    }

    /**
     * Sends the click code with the active recipient's id as fleetId through the app-wide
     * Analytics instance.
     */
    private void sendClickAnalyticsEvent(int code){
        AnalyticsEventCode analyticsEventCode = new AnalyticsEventCode(code);
        ArrayMap<String, Object> analyticsAttributes = new ArrayMap<>();
        analyticsAttributes.put("fleetId", Chest.getRecipientActived(getContext()).getRecipientId());
        Analytics.getInstance(TransFloApp.instance).sendEvent(analyticsEventCode, analyticsAttributes);
    }

    /**
     * The voice click passes null as action, and that null is stored in the attributes as is.
     */
    private void sendSpeechAnalyticsEvent(String fleetId, String invocationSource, String operation, String action){
        AnalyticsEventCode analyticsEventCode = new AnalyticsEventCode(AnalyticsEventCode.MICROPHONE_BUTTON_CLICK);
        ArrayMap<String, Object> analyticsAttributes = new ArrayMap<>();
        analyticsAttributes.put("fleetId", fleetId);
        analyticsAttributes.put("invocationSource", invocationSource);
        analyticsAttributes.put("operation", operation);
        analyticsAttributes.put("action", action);
        Analytics.getInstance(TransFloApp.instance).sendEvent(analyticsEventCode, analyticsAttributes);
    }
}
