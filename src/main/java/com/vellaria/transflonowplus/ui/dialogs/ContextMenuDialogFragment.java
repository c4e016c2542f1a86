/*
 * Shows a menu dialog with the driver's name, email and current fleet, badges for chat and
 * notification counts, and entries for dashboard, notifications, chat rooms, help, profile and
 * close. onCreate injects the stores and obtains two view models before any view exists.
 * onViewCreated binds the views and then observes the count LiveData, which drives the badges.
 * Each tap first sends an analytics event tagged with the active fleet id, then starts the target
 * screen and, for every entry except the profile icon, dismisses the menu.
 */
package com.vellaria.transflonowplus.ui.dialogs;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProviders;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.gross.notifications.list.NotificationListSplit;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;
import com.vellaria.transflonowplus.v2.mvvm.view.route.ProfileRoute;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.VMPill;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.chat.VMMessages;
import com.vellaria.transflonowplus.v2.view.help.HelpActivity;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import javax.inject.Inject;

public class ContextMenuDialogFragment extends DialogFragment {

    /**
     * Set by ContextMenuDialogFragment_MembersInjector, which is why the field is package-visible
     * rather than private; it is null until the inject call in onCreate.
     */
    @Inject
    ChestWrapper chestWrapper;

    @Inject
    UserStore userStore;

    /**
     * Assigned in onViewCreated before the count observers are registered, so setChat and
     * setNotification always find them bound.
     */
    private AppCompatTextView chatCount;
    private AppCompatTextView notificationCount;

    private VMPill vmPill;
    private VMMessages vmMessages;

    public static DialogFragment getInstance() {
        return new ContextMenuDialogFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen here, because onViewCreated reads userStore and chestWrapper
        // right away.
        AppComponentProvider.getAppComponent().inject(this);
        // ViewModelProviders.of(this) scopes both view models to this fragment, so they are shared
        // across its view recreations.
        vmMessages = ViewModelProviders.of(this).get(VMMessages.class);
        vmPill = ViewModelProviders.of(this).get(VMPill.class);
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // runs in onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.context_menu_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        chatCount = view.findViewById(R.id.chat_count);
        notificationCount = view.findViewById(R.id.notification_count);
        // Tapping the driver icon opens the profile; user and fleet details are read once here and
        // are not refreshed while the menu stays open.
        view.findViewById(R.id.driver_icon)
                .setOnClickListener(v -> onSettingsClicked());
        ((AppCompatTextView)view.findViewById(R.id.driver_name))
                .setText(userStore.getUser().getFirstName() + " " + userStore.getUser().getLastName());
        ((AppCompatTextView)view.findViewById(R.id.fleet_name))
                .setText(chestWrapper.getCurrentFleetName());
        ((AppCompatTextView)view.findViewById(R.id.driver_email))
                .setText(userStore.getUser().getEmail());
        view.findViewById(R.id.dashboard_content)
                .setOnClickListener(v -> onDashboardClicked());
        view.findViewById(R.id.notification_content)
                .setOnClickListener(v -> onNotificationClicked());
        view.findViewById(R.id.chat_content)
                .setOnClickListener(v -> onChatClicked());
        view.findViewById(R.id.help_content)
                .setOnClickListener(v -> onHelpClicked());
        view.findViewById(R.id.close)
                .setOnClickListener(v -> onCloseClicked());

        // LiveData delivers its latest value once the fragment becomes active, so the badges are
        // filled as soon as the menu is shown.
        vmPill.getNotificationCount().observe(this, this::setNotification);
        vmMessages.getMessagesCount().observe(this, this::setChat);
    }

    /**
     * An empty count hides the badge with INVISIBLE rather than GONE, so it keeps its layout space
     * and the row does not shift.
     */
    private void setChat(String count) {
        if (!StringUtils.isEmpty(count)) {
            chatCount.setVisibility(View.VISIBLE);
            chatCount.setText(count);
        } else {
            chatCount.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Besides updating the badge, every emitted count sends the opened event again, with
     * badgeState set to "badge" or "no badge" depending on whether a count is shown.
     */
    private void setNotification(String count) {
        if (!StringUtils.isEmpty(count)) {
            sendOpenedAnalyticsEvent(true);
            notificationCount.setVisibility(View.VISIBLE);
            notificationCount.setText(count);
        } else {
            sendOpenedAnalyticsEvent(false);
            notificationCount.setVisibility(View.INVISIBLE);
        }
    }

    private void onChatClicked() {
        sendNoParameterAnalyticsEvent(10224);

        MessageIntentBuilder builder = new MessageIntentBuilder(getContext());
        // The context starts the chat rooms screen built by MessageIntentBuilder, and the menu
        // closes afterwards.
        getContext().startActivity(builder.buildMessageRoomsIntent());

        dismiss();
    }

    private void onNotificationClicked() {
        sendNoParameterAnalyticsEvent(10223);

        getContext().startActivity(NotificationListSplit.createIntent(getContext()));

        dismiss();
    }

    private void onHelpClicked() {
        sendNoParameterAnalyticsEvent(10225);

        startActivity(new Intent(getContext(), HelpActivity.class));

        dismiss();
    }

    /**
     * Unlike the other entries, this one does not dismiss, so the menu is still there when the
     * user comes back from the profile.
     */
    private void  onSettingsClicked() {
        sendNoParameterAnalyticsEvent(10221);

        new ProfileRoute().launchProfile(getActivity());
    }

    private void onDashboardClicked() {
        sendNoParameterAnalyticsEvent(10222);

        Intent intent = new UIModeRoute().createHomeIntent(getContext());
        // NEW_TASK together with CLEAR_TASK drops the whole existing back stack, so the home
        // screen becomes the only activity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        getContext().startActivity(intent);

        dismiss();
    }

    private void onCloseClicked() {
        sendNoParameterAnalyticsEvent(10226);

        dismiss();
    }

    /**
     * The event code is fixed; fleetId comes from the currently active recipient in Chest.
     */
    private void sendOpenedAnalyticsEvent(boolean hasBadge) {
        AnalyticsEventCode code = new AnalyticsEventCode(10220);
        ArrayMap<String, Object> parameters = new ArrayMap<>();

        parameters.put("fleetId", Chest.getRecipientActived(getContext()).getRecipientId());
        parameters.put("badgeState", hasBadge ? "badge" : "no badge");

        Analytics.getInstance(TransFloApp.instance).sendEvent(code, parameters);
    }

    /**
     * Shared by the tap handlers: it sends the given event code with only the active fleet id as
     * its parameter.
     */
    private void sendNoParameterAnalyticsEvent(int eventCode) {
        AnalyticsEventCode code = new AnalyticsEventCode(eventCode);
        ArrayMap<String, Object> parameters = new ArrayMap<>();

        parameters.put("fleetId", Chest.getRecipientActived(getContext()).getRecipientId());

        Analytics.getInstance(TransFloApp.instance).sendEvent(code, parameters);
    }

}
