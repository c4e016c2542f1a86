/*
 * Decides which UI mode the app shows from device size, fleet configuration and the user's own
 * choice held in UserStore, then records the result as the current mode. A decision first seeds a
 * new user's choice, then picks a tablet, user-defined or fleet-forced mode. The fleet-forced path
 * compares against the previously stored mode to decide whether to attach a swap message.
 */
package com.vellaria.transflonowplus.v2.model.mode;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.model.framework.Env;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;

public class UIModeManager {

    private final Env env;
    private final UserStore userStore;
    private final StringStore stringStore;

    public UIModeManager(Env env, UserStore userStore, StringStore stringStore) {
        this.env         = env;
        this.userStore   = userStore;
        this.stringStore = stringStore;
    }

    public boolean isTablet() {
        return env.isTabletByRelativeScreenSize();
    }

    /**
     * afterActivation selects which fleet setting is read: the registration fleet's preference
     * when true, otherwise the current fleet's.
     */
    public UIMode determineUIMode(boolean afterActivation) {
        return determineMode(afterActivation);
    }

    private UIMode determineMode(boolean afterActivation) {
        // New users start in modern mode unless the fleet prefers classic
        setNewUsersToModern();

        int configuredMode = getConfiguredMode(afterActivation);

        UIMode uiMode;
        if (isTablet()) {
           // Tablets always use the tablet layout
           uiMode = new UIMode(4, false, null);
           // Also clears the stored modern choice, so a later user-defined decision yields 1 until
           // the user picks again.
           userStore.setUserSelectedModernMode(false);
        }
        else if (configuredMode == 3) {
           // Fleet lets the user choose between classic and modern
           uiMode = createUserDefinedUIMode();
        }
        else {
           uiMode = createFleetForcedUIMode(configuredMode);
        }

        // Stored only after the mode is built, because createFleetForcedUIMode compares against
        // the previously stored mode; writing first would make every forced mode look unchanged.
        setCurrentMode(uiMode.getMode());

        return uiMode;
    }

    private void setNewUsersToModern() {
        if (!userStore.isNewUser()) return;

        // Example: a registration preference of 2 or 3 sets the modern choice to true, while a
        // preference of 1 leaves it untouched.
        if (userStore.getRegistrationFleetPreferredUIMode() != 1) {
            userStore.setUserSelectedModernMode(true);
        }
    }

    private int getConfiguredMode(boolean afterActivation) {
        return afterActivation ? userStore.getRegistrationFleetPreferredUIMode() :
                                 userStore.getFleetPreferredUIMode();
    }

    private int getUserRequestMode() {
        // 2 is modern, 1 is classic
        return userStore.userSelectedModernMode() ? 2 :
                                                    1;
    }

    private int getCurrentMode() {
        return userStore.getCurrentMode();
    }

    private void setCurrentMode(final int currentState) {
        userStore.setCurrentMode(currentState);
    }

    private UIMode createFleetForcedUIMode(int forcedUIMode) {
        // A swap message is attached only when the forced mode differs from the stored one, the
        // user is not new and this fleet's swap dialog was not shown before; every other case
        // returns the mode with the flag false and no message.
        if (forcedUIMode == getCurrentMode()) return new UIMode(forcedUIMode, false, null);

        if (userStore.isNewUser()) return new UIMode(forcedUIMode, false, null);

        String fleetId = userStore.getCurrentFleetId();

        if (userStore.hasShownUISwapDialog(fleetId)) {
            return new UIMode(forcedUIMode, false, null);
        }
        else {
            return new UIMode(forcedUIMode, true, getMessage(forcedUIMode, fleetId));
        }
    }

    private UIMode createUserDefinedUIMode() {
        int userDefinedMode = getUserRequestMode();
        return new UIMode(userDefinedMode, false, null);
    }

    private String getMessage(int mode, String fleetId) {
        String swapModeName = mode != 2 ? stringStore.getString(R.string.classic_mode) :
                                          stringStore.getString(R.string.modern_mode);

        return stringStore.createUIModeDialogString(R.string.dialog_message_alert_ui_mode, fleetId, swapModeName);
    }
}
