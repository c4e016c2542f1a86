/*
 * Base activity that swaps the standard action bar for a CustomActionBar and routes the bar's
 * button callbacks to navigation, analytics and dialogs. onCreate injects the session model. Then,
 * only when the theme supplies an action bar, it builds the custom bar, strips its insets, sets
 * the title from the manifest label and, in modern UI mode, binds the unread counter to a
 * ToolbarViewModel. Subclasses pick buttons with the add/show helpers, which do nothing when there
 * is no bar. The fleet's configured UI mode decides between a single context menu icon and
 * separate alert, message and home buttons.
 */
package com.vellaria.transflonowplus.ui.activities.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;

import com.vellaria.android.analytics.Analytics;
import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.ChatRoomsHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.ui.activities.home.ChooseDivisionActivity;
import com.vellaria.transflonowplus.ui.activities.home.HelpActivity;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.activities.home.InstructionalActivity;
import com.vellaria.transflonowplus.ui.dialogs.ContextMenuDialogFragment;
import com.vellaria.transflonowplus.ui.widgets.actionbar.CustomActionBar;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.messages.MessageIntentBuilder;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.session.SessionModel;
import com.vellaria.transflonowplus.v2.mvvm.view.route.NotificationsRoute;
import com.vellaria.transflonowplus.v2.mvvm.view.route.ProfileRoute;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.toolbar.ToolbarViewModel;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;
import com.vellaria.transflonowplus.v2.view.overflow.OverflowMenuActivity;
import com.vellaria.transflonowplus.v2.view.toolbar.ModernCustomActionBar;

import javax.inject.Inject;

public class BaseActionBarActivity extends AppCompatActivity implements  CustomActionBar.OnActionsCallbacks, CustomActionBar.OnIconsCallbacks {

    private static final String TAG = Log.getNormalizedTag(BaseActionBarActivity.class);
    private CustomActionBar mActionBar;
    /**
     * Request code for the instructional page; a cancelled result from that page also finishes
     * this activity in onActivityResult.
     */
    private final int INSTRUCTIONAL_PAGE_REQUEST = 11300;

    /**
     * Filled in by the injector during onCreate; isModern reads it, so nothing may call isModern
     * before that point.
     */
    @Inject SessionModel sessionModel;
    private ToolbarViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d("ActivityLifecycle", "onCreate() " + this);

        ActionBar actionBar = getSupportActionBar();
        // Injection must come before setupViewModel, because setupViewModel calls isModern, which
        // reads sessionModel.
        AppComponentProvider.getAppComponent().inject(this);

        // Without a theme action bar, mActionBar stays null and every helper below becomes a
        // no-op.
        if (actionBar != null) {
            // Inflate the custom action bar and set up its custom click handlers
            // get the view model to monitor the unread event from
            viewModel = ViewModelProviders.of(this).get(ToolbarViewModel.class);
            setupViewModel();

            // Subclasses may override getCustomActionBar; a ModernCustomActionBar gets zero
            // elevation so the bar casts no shadow.
            mActionBar = getCustomActionBar();
            if (mActionBar instanceof ModernCustomActionBar) {
               actionBar.setElevation(0);
            }

            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowHomeEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);

            actionBar.setCustomView(mActionBar);

            mActionBar.setOnActionsCallbacks(this);
            mActionBar.setOnIconsCallbacks(this);

            // Cleanup spacing/insets
            Toolbar parent = ((Toolbar) mActionBar.getParent());
            parent.setContentInsetsAbsolute(0, 0);
            parent.setPadding(0, 0, 0, 0);

            try {
                // The title is the manifest label of the running subclass; a null or empty label
                // leaves the bar's title untouched.
                CharSequence activityTitle = getActivityTitle();
                if ((activityTitle != null) && (activityTitle.length() != 0)) {
                    mActionBar.setTitle(activityTitle);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d("ActivityLifecycle", "onStop() " + this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("ActivityLifecycle", "onDestroy() " + this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false suppresses the standard options menu, since actions live in the custom
        // bar.
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return false;
    }


    protected CustomActionBar getCustomActionBar() {
        return new CustomActionBar(this);
    }

    protected CharSequence getActivityTitle() throws PackageManager.NameNotFoundException {
        // getClass() makes the lookup use the concrete subclass's manifest entry, not this base
        // class.
        ComponentName componentName = new ComponentName(BaseActionBarActivity.this, BaseActionBarActivity.this.getClass());
        PackageManager packageManager = getPackageManager();
        ActivityInfo activityInfo = packageManager.getActivityInfo(componentName, 0);
        return activityInfo.loadLabel(packageManager);
    }


    private void setupViewModel() {
        if (isModern()) {
            // Each unread-event update turns the bar's context counter on or off through
            // showAlert; this is wired only in modern mode.
            viewModel.getUnreadEvent().observe(this, data -> {
                this.setContextCounter(data.showAlert());
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mActionBar != null) {
            // Pairs with initAndRefreshCounters in onResume: counters are released while paused
            // and rebuilt on every resume.
            mActionBar.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mActionBar != null)
        {
            mActionBar.initAndRefreshCounters();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The menu key is consumed here; all other keys go to the default handling.
        return (keyCode == KeyEvent.KEYCODE_MENU || super.onKeyDown(keyCode, event));
    }

    public void setOnActionsCallbacks(CustomActionBar.OnActionsCallbacks onActionBarCallbacks)
    {
        if (mActionBar != null)
        {
            mActionBar.setOnActionsCallbacks(onActionBarCallbacks);
        }
    }

    public void setTitle(CharSequence title)
    {
        if (mActionBar != null)
        {
            mActionBar.setTitle(title);
        }
    }

    public void setTitleOnly(int titleResourceId){
        if (mActionBar != null){
            mActionBar.setTitleOnly(this.getString(titleResourceId));
        }
    }

    public void setContextCounter(boolean showContextCounter){
        if (mActionBar != null){
            mActionBar.setContextCounter(showContextCounter);
        }
    }

    /**
     * Resolves the string resource and delegates to setTitle(CharSequence), so it is also a no-op
     * when there is no bar.
     */
    public void setTitle(int i)
    {
        setTitle(getString(i));
    }

    public void showLogo() {
        if (mActionBar != null) {
            mActionBar.showLogo();
        }
    }

    public void showCustomLogoWithBack(int imageResourceId) {
        if (mActionBar != null) {
            mActionBar.showCustomLogoWithBach(imageResourceId);
        }
    }

    public void showCloseButton() {
        if (mActionBar != null) {
            mActionBar.showCloseButton();
        }
    }

    public void showMultiFleetIndicator(boolean show) {
        if (mActionBar != null) {
            mActionBar.showMultiFleetIndicator(show);
        }
    }

    public void showRecipientChooser()
    {
        if (mActionBar != null) {
            mActionBar.showRecipientChooser();
        }
    }

    @Override
    public void onUpButtonClicked() {
        finish();
    }

    public void showCompanyLogo()
    {
        if (mActionBar != null) {
            mActionBar.showCompanyLogo();
        }
    }

    public void addLabeledButton(int textResourceId){
        if (mActionBar != null) {
            mActionBar.setLabeledButton(this.getString(textResourceId));
        }
    }

    public void removeLabeledButton(){
        if (mActionBar != null) {
            mActionBar.removeLabeledButton();
        }
    }

    @Override
    public void onLabeledButtonClicked() {

    }

    public void addInstructionalButton(String html){
        if (mActionBar != null) {
            mActionBar.addInstructionalButton(html);
        }
    }

    public void addAlertsMessagesHelpIcons(){
        // In modern mode doContextCheck has already added the context menu icon, so only help is
        // added. Otherwise alerts, messages (with -1 for both message arguments) and help are
        // added.
        boolean buttonsAdded = doContextCheck();
        if (!buttonsAdded){
            addAlertsButton();
            addMessagesButton(-1, -1);
            addScoreHelpButton();
        } else {
            addScoreHelpButton();
        }
    }

    public void addScoreHelpButton(){
        addHelpButton();
    }

    /**
     * Should we use the modern context menu?
     * @return true if we should use new context menu.
     */
    private boolean doContextCheck() {
        // Side effect: a true result has already put the context menu icon on the bar, so callers
        // only decide what to add besides it.
        if (isModern()) {
            addMenuIcon();
            return true;
        }
        return false;
    }

    /**
     * Traced cases: mode 3 with the user preference on gives true; mode 2 gives true; any mode on
     * a tablet gives true; mode 1 on a phone gives false. With no UserHelper the result is always
     * false.
     */
    private boolean isModern() {
        UserHelper userHelper = Chest.getUserHelper(this);
        if (userHelper == null) {
            return false;
        }

        final int uiMode = sessionModel.getFleetConfiguredUIMode();
        boolean isDefaultTMSFleetAfterEnabledLated = uiMode == 3 && sessionModel.doesUserWantModernMode();
        boolean isFlatIconFleet = uiMode == 2 || sessionModel.isTablet();
        return isDefaultTMSFleetAfterEnabledLated || isFlatIconFleet;
    }

    public void addContextMenuIcon(){
        doContextCheck();
    }

    private void addMenuIcon(){
        if (mActionBar != null) {
            mActionBar.showContextMenuIcon();
        }
    }

    /**
     * Unlike addAlertsMessagesHelpIcons, modern mode adds nothing beyond the context icon here.
     */
    public void addAlertsMessagesHomeIcons(){
        boolean buttonsAdded = doContextCheck();
        if (!buttonsAdded) {
            addAlertsButton();
            addMessagesButton(-1, -1);
            addHomeButton();
        }
    }

    public void addRefreshWebViewButton(){
        if (mActionBar != null) {
            mActionBar.addRefreshWebViewButton();
        }
    }

    public View getIconButton(int viewID) {
        if (mActionBar != null) {
            return mActionBar.getIconButton(viewID);
        }

        return null;
    }

    public void addDwHistoryButton(){
        if (mActionBar != null) {
            mActionBar.addDwHistoryButton();
        }
    }

    public void addAlertsButton(){
        if (mActionBar != null) {
            mActionBar.addNotificationsButton();
        }
    }

    public void addMessagesButton(int msgAddress, int msgRoomPrivate)
    {
        if (mActionBar != null) {
            mActionBar.addMessagesButton(msgAddress, msgRoomPrivate);
        }
    }

    public void addHomeButton(){
        if (mActionBar != null) {
            // The modern check runs again, so in modern mode this call adds the context menu icon
            // in place of a home button.
            boolean buttonsAdded = doContextCheck();
            if (!buttonsAdded)
                mActionBar.addHomeButton();
        }
    }

    private void addHelpButton(){
        if (mActionBar != null) {
            mActionBar.addHelpButton();
        }
    }

    private void addScoreCardButton(){

        if (Chest.getRecipientActived(this.getApplicationContext())!=null) {
            if (!Chest.getRecipientActived(this.getApplicationContext()).getRecipientId().equals(Chest.RegistrationInfo.getRecipientId())) {
                if (mActionBar != null) {
                    mActionBar.addDriverScoreButton();
                }
            }
        }

    }

    @Override
    public void onLogoClicked() {
        sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.NAV_FLEET_SWAP_OPENED), null);
        startActivity(new Intent(this, ChooseDivisionActivity.class));
    }

    @Override
    public void onHomeButtonClicked() {
        // CLEAR_TOP with SINGLE_TOP returns to an existing home activity in the task and closes
        // everything above it, instead of stacking a new copy.
        Intent intent = (new UIModeRoute()).createHomeIntent(this);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);

    }

    /**
     * Every button handler logs its analytics event before navigating; sendAnalyticsEvent reads
     * the active recipient.
     */
    @Override
    public void onAlertsButtonClicked() {
        // BOTTOM_NAV_BUTTON_CLICK is shared by the alerts, messages, settings and help buttons.
        // Only the "type" value tells them apart.
        sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.BOTTOM_NAV_BUTTON_CLICK), "Notifications");
        new NotificationsRoute().launchNotifications(this);
    }

    @Override
    public void onMessagesButtonClicked() {
        sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.BOTTOM_NAV_BUTTON_CLICK), "Chat");
        UserHelper userHelper = Chest.getUserHelper(getApplicationContext());
        ChatRoomsHelper chatRoomList = userHelper != null ? userHelper.GetChatRoomHelperList() : null;
        MessageIntentBuilder intent = new MessageIntentBuilder(this);

        // Exactly one chat room opens that conversation directly; zero rooms, several rooms or no
        // user helper open the room list.
        if (chatRoomList != null && chatRoomList.size() == 1) {
            intent.setRecipientId(chatRoomList.getChatRoomsList().get(0).getRecipientId());
            startActivity(intent.buildMessageIntent());
        } else {
            startActivity(intent.buildMessageRoomsIntent());
        }
    }

    @Override
    public void onDriverProfileClicked() {
        sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.BOTTOM_NAV_BUTTON_CLICK), "Settings");
        new ProfileRoute().launchProfile(this);
    }

    @Override
    public void onDriverScoreButtonClicked() {

    }

    @Override
    public void onRefreshButtonClicked() {

    }

    @Override
    public void onDwHistoryButtonClicked() {

    }

    @Override
    public void onOverflowMenuClicked() {
        sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.NAV_OVERFLOW_BUTTON_CLICK), null);
        Intent intent = new Intent(this, OverflowMenuActivity.class);
        startActivity(intent);
    }

    @Override
    public void onContextMenuClicked() {
        ContextMenuDialogFragment.getInstance().show(getSupportFragmentManager(), "contextMenuDialog");
    }

    @Override
    public void onHelpButtonClicked() {
        sendAnalyticsEvent(new AnalyticsEventCode(AnalyticsEventCode.BOTTOM_NAV_BUTTON_CLICK), "Help");
        Intent intent = new Intent(this, HelpActivity.class);
        // Only the home screen passes the active recipient id, so help opened there is tied to
        // that recipient.
        if (this instanceof HomeActivity) {
            intent.putExtra("help_for_recipient", Chest.getRecipientActived(this).getRecipientId());
        }
        startActivity(intent);
    }

    @Override
    public void onInstructionsButtonClicked(String htmlText) {
        // The intent is built first but started only for non-empty HTML, so an empty instructional
        // page is never shown.
        Intent intent = new Intent(this, InstructionalActivity.class);
        intent.putExtra("extra_instructional_page_html", htmlText);

        if (!StringUtils.isEmpty(htmlText)) {
            startActivity(intent);
        }
    }

    /**
     * Works like the instructions button but waits for a result, so a cancel from the page also
     * closes this activity.
     */
    public void OpenInstructionalPageForResult(String htmlText) {
        Intent intent = new Intent(this, InstructionalActivity.class);
        intent.putExtra("extra_instructional_page_html", htmlText);
        if (!StringUtils.isEmpty(htmlText)) {
            startActivityForResult(intent, INSTRUCTIONAL_PAGE_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both conditions must hold: a cancel from any other request, or a non-cancel result from
        // the instructional page, leaves this activity open.
        if ((requestCode == INSTRUCTIONAL_PAGE_REQUEST) && (resultCode == RESULT_CANCELED)) {
            this.finish();
        }
    }

    @Override
    public String toString() {
        // Class name plus hex hash, for example HomeActivity@1a2b3c, so the lifecycle log lines
        // can be told apart per instance.
        return getClass().getSimpleName() + "@" + Integer.toHexString(hashCode());
    }

    private void sendAnalyticsEvent(AnalyticsEventCode eventCode, String value){
        // Every event carries the active recipient id as fleetId plus a type value; type is null
        // for events that have only one source.
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("fleetId", Chest.getRecipientActived(this).getRecipientId());
        map.put("type", value);
        Analytics.getInstance(TransFloApp.instance).sendEvent(eventCode, map);
    }
}
