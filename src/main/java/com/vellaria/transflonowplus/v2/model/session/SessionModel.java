/*
 * Facade over UserStore, FleetStore and UIModeManager that screens use for profile flags, UI mode,
 * fleet selection, overflow menus and the dashboard list. All three are injected in the
 * constructor, so every method can use them right after construction. It also caches the overflow
 * menu list last loaded; the item getter, count and update methods all read that cache, so
 * loadMenuList must run first, otherwise they return a placeholder, zero or nothing.
 */
package com.vellaria.transflonowplus.v2.model.session;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.ui.activities.alk.data.ALKManager;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.model.mode.UIMode;
import com.vellaria.transflonowplus.v2.model.mode.UIModeManager;
import com.vellaria.transflonowplus.v2.model.storage.prefs.fleet.FleetStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.model.user.User;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.UIModeEventData;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.bean.FleetInfo;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.FleetSummary;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SessionModel {

    @Inject
    UserStore userStore;

    @Inject
    FleetStore fleetStore;

    @Inject
    UIModeManager uiModeManager;

    private List<OverflowMenuItem> currentOverflowMenuItems;

    public SessionModel() {
        AppComponentProvider.getAppComponent().inject(this);
    }

    // Profile
    public void setIsNewUser(boolean isNewUser) {
        userStore.setIsNewUser(isNewUser);
    }

    public boolean doesUserWantModernMode() {
        return userStore.userSelectedModernMode();
    }

    public boolean doesUserWantLandscape() {
        return userStore.userSelectedLandscape();
    }

    public void setUserWantsModernModeEnabled(boolean enabled) {
        userStore.setUserSelectedModernMode(enabled);
    }

    public void setUserWantsLandscape(boolean enabled) {
        userStore.setUserSelectedLandscape(enabled);
    }


    // Dynamic Box UI
    public boolean isTablet() {
        return uiModeManager.isTablet();
    }

    /**
     * Uses the registration fleet's preferred mode, while determineUIMode below uses the current
     * fleet's; both also store the chosen mode as current.
     */
    public UIMode determineRegistrationUIMode() {
        return uiModeManager.determineUIMode(true);
    }

    public UIMode determineUIMode() {
        return uiModeManager.determineUIMode(false);
    }

    /**
     * The reported type follows only the user's stored modern choice, not the mode actually
     * decided, so a tablet reports Classic after its mode decision clears that choice.
     */
    public UIModeEventData getUIModeEvenData() {
        String fleetId = userStore.getCurrentFleetId();
        String uiType = userStore.userSelectedModernMode() ? "Modern" : "Classic";
        return new UIModeEventData(fleetId, uiType);
    }

    // Dashboard
    public boolean hasShownSwap() {
        return userStore.hasShownProfileSwapDialog();
    }

    public boolean hasShownOrientation() {
        return userStore.hasShownOrientationDialog();
    }

    public void setHasShownSwap() {
        userStore.setHasShownProfileSwapDialog();
    }

    public void setHasShownOrientation() {
        userStore.setHasShownOrientationDialog();
    }

    public User getUser() {
        return userStore.getUser();
    }

    public void enableAppLock(boolean enabled) {
        userStore.enableAppLock(enabled);
    }

    public String getCurrentFleetId() {
        return userStore.getCurrentFleetId();
    }

    public int getUserFleetCount() {
        // Reports zero fleets until the user's email is confirmed, whatever the fleet store holds.
        if (!userStore.isEmailConfirmed()) return 0;

        return fleetStore.getUserFleetCount();
    }

    // Fleet Selection

    public String getCurrentFleetName() {
        return userStore.getCurrentFleetName();
    }

    public int getFleetConfiguredUIMode() {
        return userStore.getFleetPreferredUIMode();
    }

    public List<FleetInfo> getFleets() {
        return fleetStore.getFleets();
    }

    public void setCurrentFleet(FleetInfo fleetInfo) {
        fleetStore.setCurrentFleet(fleetInfo);
    }

    // Fleet Info

    public FleetSummary getCurrentFleetSummary() {
        return userStore.getCurrentFleetSummary();
    }

    // Menu

    public void loadMenuList(String dashTag) {
        // Replaces the cached list wholesale; the two overloads differ only in looking it up by
        // dashboard tag or by position.
        currentOverflowMenuItems = userStore.getOverflowMenuItems(dashTag);
    }

    public void loadMenuList(int position) {
        currentOverflowMenuItems = userStore.getOverflowMenuItems(position);
    }

    public OverflowMenuItem getOverflowMenuItem(int position) {
        // Positions at or past the end, or no loaded list, give a new placeholder item titled
        // Empty instead of an exception.
        if (currentOverflowMenuItems != null && position < currentOverflowMenuItems.size()) {
            return currentOverflowMenuItems.get(position);
        }
        return new OverflowMenuItem();
    }

    public int getOverflowMenuItemCount() {
        if (currentOverflowMenuItems == null) return 0;
        return currentOverflowMenuItems.size();
    }

    public void updateDrivewyzeItem() {
        if (currentOverflowMenuItems == null) return;

        for (OverflowMenuItem m : currentOverflowMenuItems) {
            // Exact, case-sensitive match on the function class here, unlike the case-insensitive
            // check for the ALK item below; activation mirrors the stored Drivewyze login state.
            if (m.getFunctionClass().equals("DrivewyzeSDK")) {
                m.setActivated(userStore.isDrivewyzeLoggedIn());
            }
        }
    }

    public void updateAlkItem() {
        if (currentOverflowMenuItems == null) return;

        for (OverflowMenuItem m : currentOverflowMenuItems) {
            if (m.getFunctionClass().equalsIgnoreCase("AlkSdk")) {
                // Sets each matching item's activated flag to whether ALKManager reports an active
                // route, changing the cached items in place.
                m.setActivated(ALKManager.instance.isInRoute());
            }
        }
    }

    // Dashboard
    public List<MenuItemConfigModel> getDashboardList() {
        // Menu config supplies the item definitions and the recipient's dashboard options supply
        // their order. The result follows option order, skips null options and drops options with
        // no matching item, so the same item can appear twice if two options match it.
        List<MenuItemConfigModel> menuConfig = userStore.getMenuConfig().getItems();
        List<String> dashOptions = userStore.getRecipient().getDashboardV2Options().getMainMenu();
        List<MenuItemConfigModel> quickLaunchMenu = new ArrayList<>();

        for (String dashOption: dashOptions) {
            if (dashOption == null) continue;

            MenuItemConfigModel foundItem = findMenuItemByDashTag(dashOption, menuConfig);
            if (foundItem != null) {
                quickLaunchMenu.add(foundItem);
            }
        }

        return quickLaunchMenu;
    }


    private MenuItemConfigModel findMenuItemByDashTag(String dashOption, List<MenuItemConfigModel> menuItemConfigModels) {
        for (MenuItemConfigModel m : menuItemConfigModels) {
            // Matches by substring: an option matches when it contains the item's tag, so option
            // ab_c matches an item tagged ab, and the first such item in config order wins.
            if (dashOption.contains(m.getDashTag())) {
                return m;
            }
        }
        return null;
    }

    @Deprecated
    public UserHelper getUserHelper() {
        return userStore.getUserHelper();
    }


    // Misc

    public void loadCurrentUser(OnUserLoadedListener userLoadedListener) {
        // Reads both flags once and passes them to the listener synchronously, before this method
        // returns.
        final boolean isFullyRegistered = userStore.isRegistrationSent();
        final boolean isEmailConfirmed = userStore.isEmailConfirmed();

        userLoadedListener.onUserLoaded(isFullyRegistered, isEmailConfirmed);
    }

    public boolean hasVoice() {
        return fleetStore.hasVoice();
    }

    /**
     * This method will retrieve if any fleet has copilot
     *
     * @return {boolean} true if any of the fleets has copilot
     */
    public boolean hasCopilot() {
        return fleetStore.hasCopilotOnAnyFleet();
    }

}
