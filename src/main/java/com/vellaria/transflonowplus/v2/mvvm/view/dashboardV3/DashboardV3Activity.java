/*
 * Tablet dashboard screen that hosts a header fragment, a bottom navigation fragment and five
 * panels: dials, features, notifications, chat and help. Bottom navigation callbacks hide the
 * other panels, show the chosen one and record it in currentView. Back presses go first to that
 * panel, then to the bottom navigation, and only then to the default handling. The feature view
 * model is refreshed on every resume.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3;

import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.messages.MessagesRoomsFragment;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.view.bottomnavbar.BottomNavClickListener;
import com.vellaria.transflonowplus.v2.mvvm.view.bottomnavbar.BottomNavFragment;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.dials.Dials;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.Features;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.features.adapter.FeaturesFragment;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.help.Help;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.messages.ChatRoom;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.notifications.NotificationsV3;
import com.vellaria.transflonowplus.v2.mvvm.view.route.ProfileRoute;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.FeatureV3VM;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.notifications.NotificationCountVM;

public class DashboardV3Activity extends BaseActivity implements FeaturesFragment.OnItemClicked,
        DashboardV3Fragment.onSwipeDownListener, BottomNavClickListener,
        MessagesRoomsFragment.OnRoomClickedListener {

    /**
     * The panel shown most recently, asked first to consume back presses. Only the show methods
     * set it.
     */
    private DashboardV3 currentView;

    private BottomNavFragment bottomNavFragment;

    private Dials dials;

    private Features features;

    private NotificationsV3 notificationsV3;

    private ChatRoom chat;

    private Help help;

    private FeatureV3VM featureV3VM;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs before the panels are built below.
        AppComponentProvider.getAppComponent().inject(this);
        // The layout must be set before the panels are constructed, because their constructors
        // look up header views in it.
        setContentView(R.layout.activity_tablet_dash);
        NotificationCountVM viewModel = ViewModelProviders.of(this).get(NotificationCountVM.class);
        featureV3VM = ViewModelProviders.of(this).get(FeatureV3VM.class);
        dials = new Dials(this, dialsViewModel);
        features = new Features(this, featureV3VM);
        notificationsV3 = new NotificationsV3(this, viewModel);
        chat = new ChatRoom(this);
        help = new Help(this);
        // The lambda reads bottomNavFragment when it fires, so the field can be assigned later in
        // this method. It selects the first bottom-nav item.
        notificationsV3.setOnLeftViewListener(() -> bottomNavFragment.select(0));
        if (savedInstanceState == null) {
            // On a fresh start the initial bottom-nav item comes from the "item.id" intent extra,
            // defaulting to 0 when the extra or the intent is absent.
            bottomNavFragment = BottomNavFragment.newFragment(getIntent() != null ? getIntent().getIntExtra("item.id", 0) : 0);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.tablet_header_container, new DashboardV3Fragment())
                    .replace(R.id.bottomNav, bottomNavFragment)
                    .commit();
        } else {
            // After recreation the fragment manager restores the fragments, so the existing bottom
            // nav is looked up instead of adding a new one.
            bottomNavFragment = (BottomNavFragment) getSupportFragmentManager().findFragmentById(R.id.bottomNav);
        }
        setupViews();
        handleFCM();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startForegroundService();
    }

    @Override
    protected void onResume() {
        super.onResume();
        featureV3VM.refresh();
    }

    private void setupViews() {
        View settingsView = findViewById(R.id.settings_container);
        settingsView.setOnClickListener(v -> new ProfileRoute().launchProfile(this));
    }

    @Override
    public void onDashboardClicked() {
        showFeatures();
    }

    @Override
    public void onNotificationsClicked() {
        showNotifications();
    }

    @Override
    public void onChatClicked() {
        showMessages();
    }

    @Override
    public void onHelpClicked() {
        showHelp();
    }

    @Override
    public void onFeatureClicked(String tag) {
        features.handleFeatureClicked(tag);
    }

    @Override
    public void onHeaderSwipedDown() {
        // The active recipient's id is sent under the "fleetId" key, and then the dials panel is
        // shown.
        sendAnalyticsEvent(new AnalyticsEventCode(1029001), Chest.getRecipientActived(getBaseContext()).getRecipientId());
        dials.show();
    }

    @Override
    public void onBackPressed() {
        // Stops at the first handler that returns true. The default back behavior runs only when
        // both the panel and the bottom nav decline.
        if (!currentView.onBackPressed() && !bottomNavFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Every show method hides the other three switchable panels before showing its own, so only
     * one is visible at a time. The dials panel is not part of this switch.
     */
    private void showFeatures() {
        notificationsV3.hide();
        chat.hide();
        help.hide();
        features.show();
        currentView = features;
    }

    private void showNotifications() {
        features.hide();
        chat.hide();
        help.hide();
        notificationsV3.show();
        currentView = notificationsV3;
    }

    private void showMessages() {
        features.hide();
        notificationsV3.hide();
        help.hide();
        chat.show();
        currentView = chat;
    }

    private void showHelp() {
        features.hide();
        notificationsV3.hide();
        chat.hide();
        help.show();
        currentView = help;
    }

    @Override
    protected void hideDials() {
        dials.hideNoAnimation();
    }

    @Override
    protected boolean hasFooter() {
        return true;
    }

    @Override
    public void onRoomChatClicked(String fleetId) {
        sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.CHAT_FLEET_SELECTED), fleetId);
        chat.showFleetChat(fleetId);
    }

    /**
     * Wraps a single fleet id in a parameter map under "fleetId" and sends it through the
     * application-wide analytics instance.
     */
    private void sendAnalyticsEvent(AnalyticsEventCode event, String fleetId) {
        ArrayMap<String, Object> paramsOptions = new ArrayMap<>();
        paramsOptions.put("fleetId", fleetId);
        Analytics.getInstance(TransFloApp.instance).sendEvent(event, paramsOptions);
    }

}
