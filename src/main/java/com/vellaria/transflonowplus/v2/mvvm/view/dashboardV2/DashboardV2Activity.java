/*
 * Hosts the main dashboard screen. A bottom navigation fragment decides which fragment fills the
 * main container, and a dials layout is populated from DialsViewModel. onCreate injects
 * dependencies, sets the layout, creates or recovers the bottom nav, and wires the dial observers.
 * onStart shows a one-off UI mode alert, the company logo and a multi-fleet indicator, then starts
 * the foreground service. Back presses go to help, then chat, then the bottom nav, before the task
 * is sent to the background.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.fragments.messages.MessagesRoomsFragment;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.broadcast.MessageDispatcher;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.mvvm.view.bottomnavbar.BottomNavClickListener;
import com.vellaria.transflonowplus.v2.mvvm.view.bottomnavbar.BottomNavFragment;
import com.vellaria.transflonowplus.v2.mvvm.view.bottomnavbar.ChatDashboard;
import com.vellaria.transflonowplus.v2.mvvm.view.notifications.notificationsV1.NotificationsFragmentV1;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.dials.DialsViewModel;
import com.vellaria.transflonowplus.v2.view.dials.base.CEDialLayout;
import com.vellaria.transflonowplus.v2.view.help.HelpFragment;
import com.vellaria.transflonowplus.v2.view.toolbar.ModernCustomActionBar;

import javax.inject.Inject;

public class DashboardV2Activity extends BaseActivity implements BottomNavClickListener, MessagesRoomsFragment.OnRoomClickedListener {

    @Inject
    MessageDispatcher messageDispatcher;
    @Inject
    SessionModel sessionModel;
    private DialsViewModel viewModel;
    private BottomNavFragment bottomNavFragment;
    private ChatDashboard chatDashboard;

    @Override
    protected boolean hasFooter() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponentProvider.getAppComponent().inject(this);
        // ViewModelProviders scopes the DialsViewModel to this activity, so the same instance
        // survives configuration changes.
        viewModel = ViewModelProviders.of(this).get(DialsViewModel.class);
        setContentView(R.layout.activity_modern_dashboard);
        // On a fresh launch, the bottom nav is created with the menu item id from the "item.id"
        // extra, defaulting to 0. After recreation, the fragment manager has already restored the
        // fragment, so it is looked up rather than added a second time.
        if (savedInstanceState == null) {
            int selectedMenuItem = getIntent() != null ? getIntent().getIntExtra("item.id", 0) : 0;
            bottomNavFragment = BottomNavFragment.newFragment(selectedMenuItem);
            getSupportFragmentManager().beginTransaction().replace(R.id.bottomNav, bottomNavFragment).commit();
        } else {
            bottomNavFragment = (BottomNavFragment) getSupportFragmentManager().findFragmentById(R.id.bottomNav);
        }

        // Dial updates are observed only from inside this callback, after init has built the dial
        // views for the received ids.
        viewModel.getDialIds().observe(this, iDs -> {
            CEDialLayout dialLayout = findViewById(R.id.dials);
            dialLayout.init(iDs);
            View expendedBackground = dialLayout.findViewById(R.id.expandedDials).findViewById(R.id.background);
            expendedBackground.setBackgroundColor(getResources().getColor(R.color.primary));

            viewModel.getLeftDial().observe(this, leftDial -> dialLayout.updateLeftDial(leftDial));

            viewModel.getMidDial().observe(this, midDial -> dialLayout.updateMidDial(midDial));

            viewModel.getRightDial().observe(this, rightDial -> dialLayout.updateRightDial(rightDial));

        });
        handleFCM();
        // The callback handed to ChatDashboard lets it open the room list through showRoomChat.
        chatDashboard = new ChatDashboard(this::showRoomChat);
    }

    @Override
    protected CustomActionBar getCustomActionBar() {
        return new ModernCustomActionBar(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        Intent intent = getIntent();

        // This runs on every start. The extra is removed once the alert is shown, so it shows once.
        if(null != intent && getIntent().getBooleanExtra("showDialogExtra", false)){
            showUIModeAlert(getIntent().getStringExtra("dialogMessageExtra"));
            intent.removeExtra("showDialogExtra");
        }
        showCompanyLogo();
        // The indicator shows only when there is more than one recipient: a count of 2 gives true
        // and a count of 1 gives false.
        showMultiFleetIndicator(Chest.getUserHelper(getApplicationContext()).getRecipientsCount() > 1);

        startForegroundService();
    }

    @Override
    public void onDashboardClicked() {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new DashboardV2Fragment()).commit();
    }

    @Override
    public void onNotificationsClicked() {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new NotificationsFragmentV1()).commit();
    }

    @Override
    public void onChatClicked() {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, chatDashboard.newRoomChatOrChat(this)).commit();
    }

    /**
     * This tag is what handleBackNavigationForHelp looks up to find the help WebView.
     */
    @Override
    public void onHelpClicked() {
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, new HelpFragment(), HelpFragment.class.getSimpleName()).commit();
    }

    /**
     * Called when a fleet room is picked. An analytics event carrying the fleet id is sent before
     * that fleet's chat replaces the main fragment.
     */
    @Override
    public void onRoomChatClicked(String fleetId) {
        sendAnalyticsEvent(fleetId);
        showChat(fleetId);
    }

    private void showRoomChat() {
        Fragment fragment = chatDashboard.newRoomChat();
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment, fragment.getClass().getSimpleName()).commit();
    }

    private void showChat(String fleetId) {
        Fragment fragment = chatDashboard.newChat(fleetId);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment, fragment.getClass().getSimpleName()).commit();
    }

    /**
     * Each handler gets a turn in order: help WebView history, then chat, then the bottom nav. The
     * first one that returns true consumes the press. Only when none does is the task moved to the
     * back, rather than the activity being finished.
     */
    @Override
    public void onBackPressed() {
        if (!handleBackNavigationForHelp() && !chatDashboard.onBackPressed(getSupportFragmentManager()) && !bottomNavFragment.onBackPressed()) {
            moveTaskToBack(true);
        }
    }

    /**
     * Returns true only when the help fragment is present and its WebView has history to go back
     * through. Otherwise the press falls through to the next handler.
     */
    private boolean handleBackNavigationForHelp() {
        Fragment helpFragment = getSupportFragmentManager().findFragmentByTag(HelpFragment.class.getSimpleName());
        if (helpFragment != null) {
            WebView webView = helpFragment.getView().findViewById(R.id.wv_browser);
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    /**
     * Sends CHAT_FLEET_SELECTED with the fleet id under the "fleetId" key.
     */
    private void sendAnalyticsEvent(String fleetId) {
        AnalyticsEventCode code = new AnalyticsEventCode(AnalyticsEventCode.CHAT_FLEET_SELECTED);
        ArrayMap<String, Object> eventExtra = new ArrayMap<>();
        eventExtra.put("fleetId", fleetId);
        Analytics.getInstance(TransFloApp.instance).sendEvent(code, eventExtra);
    }
}
