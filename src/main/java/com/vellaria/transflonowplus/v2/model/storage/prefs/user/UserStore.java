package com.vellaria.transflonowplus.v2.model.storage.prefs.user;

import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.model.user.User;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.FleetSummary;

import java.util.List;

/**
 * The user's registration state, UI choices and dialog flags, and the fleet, menu and recipient data of the active fleet.
 */
public interface UserStore {
    boolean isRegistrationSent();

    boolean isEmailConfirmed();

    boolean isNewUser();

    void setRegistrationSent(boolean state);

    void setEmailConfirmed(boolean state);

    void setIsNewUser(boolean state);

    boolean hasShownProfileSwapDialog();

    boolean hasShownOrientationDialog();

    void setHasShownProfileSwapDialog();

    void setHasShownOrientationDialog();

    boolean userSelectedModernMode();

    boolean userSelectedLandscape();

    void setUserSelectedModernMode(boolean isModernMode);

    void setUserSelectedLandscape(boolean isLandscape);

    boolean hasShownUISwapDialog(String fleetId);

    void setHasShownUISwapDialog(String fleetId);

    int getCurrentMode();

    void setCurrentMode(int mode);

    boolean isDrivewyzeLoggedIn();

    String getVehicle();

    String getCurrentFleetId();

    String getCurrentFleetName();

    List<OverflowMenuItem> getOverflowMenuItems(int position);

    List<OverflowMenuItem> getOverflowMenuItems(String tag);

    FleetSummary getCurrentFleetSummary();

    void enableAppLock(boolean enable);

    String getPassword();

    User getUser();

    int getFleetPreferredUIMode();

    int getRegistrationFleetPreferredUIMode();

    UserHelper getUserHelper();

    MenuConfigModel getMenuConfig();

    RecipientHelper getRecipient();
}
