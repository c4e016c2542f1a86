/*
 * Holds the user's registration state, profile fields, UI choices and dialog-shown flags in shared
 * preferences. It passes fleet, menu and recipient questions through to ChestWrapper, and takes
 * the legacy user helper from ProviderWrapper. Registration and profile keys carry the authority
 * prefix, while mode, orientation and dialog keys do not. The stored password decides whether
 * getUser builds a user at all.
 */
package com.vellaria.transflonowplus.v2.model.storage.prefs.user;

import android.content.SharedPreferences;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.v2.model.menu.main.OverflowMenuItem;
import com.vellaria.transflonowplus.v2.model.storage.prefs.BasePreferences;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ChestWrapper;
import com.vellaria.transflonowplus.v2.model.storage.wrappers.ProviderWrapper;
import com.vellaria.transflonowplus.v2.model.user.User;
import com.vellaria.transflonowplus.v2.presenter.usecase.dashboard.FleetSummary;

import java.util.List;

public class UserStoreImpl extends BasePreferences implements UserStore {

    public static final String IS_DW_LOGGED_IN_TAG = "dw_logged_in";
    public static final String IS_NEW_USER = "isNewUser";
    public static final String SHOWN_ORIENTATION_DIALOG_AT_START = "shownOriDialogStart";
    public static final String SHOWN_UI_SWAP_DIALOG = "shownUISwapDialog";
    public static final String MODERN_MODE = "modernMode";
    public static final String LANDSCAPE_ORIENTATION = "landscapeOrientation";
    public static final String SHOWN_ORIENTATION_DIALOG = "shownOrientationDialog";
    private final ChestWrapper chestWrapper;

    private final ProviderWrapper providerWrapper;

    /**
     * Instance initializers run after super(...) returns, so these keys pick up the authority
     * value set by then; for example, authority "a" gives "a::registration_was_send".
     */
    private final String REGISTRATION_SEND = authority + "::registration_was_send";
    private final String EMAIL_CONFIRMED = authority + "::email_was_confirmed";
    private final String PASSWORD = authority + "::registered_password";
    private final String EMAIL = authority + "::registered_email";
    private final String FIRST_NAME = authority + "::registered_first_name";
    private final String LAST_NAME = authority + "::registered_last_name";
    private final String PHONE = authority + "::registered_phone";
    private final String APP_LOCK_BY_USER = authority + "::app_locked_user";
    /**
     * These two keys have no authority prefix, unlike the ones above.
     */
    private final String CURRENT_MODE = "currentMode";
    private final String SHOWN_PROFILE_SWAP_DIALOG = "shownProfileSwapDialog";

    public UserStoreImpl(final SharedPreferences sharedPreferences, final String authority,
                         final ChestWrapper chestWrapper, final ProviderWrapper providerWrapper) {
        super(sharedPreferences, authority);

        this.chestWrapper = chestWrapper;
        this.providerWrapper = providerWrapper;
    }

    @Override
    public boolean isRegistrationSent() {
        return getBoolean(REGISTRATION_SEND, false);
    }

    @Override
    public boolean isEmailConfirmed() {
        return getBoolean(EMAIL_CONFIRMED, false);
    }

    @Override
    public boolean isNewUser() {
        return getBoolean(IS_NEW_USER, false);
    }

    @Override
    public void setRegistrationSent(boolean state) {
        setBoolean(REGISTRATION_SEND, state);
    }

    @Override
    public void setEmailConfirmed(boolean state) {
        setBoolean(EMAIL_CONFIRMED, state);
    }

    @Override
    public void setIsNewUser(boolean state) {
        setBoolean(IS_NEW_USER, state);
    }

    @Override
    public boolean hasShownProfileSwapDialog() {
        // Dialog flags default to false until their setters store true; no method here sets them
        // back to false.
        return getBoolean(SHOWN_PROFILE_SWAP_DIALOG, false);
    }

    @Override
    public boolean hasShownOrientationDialog() {
        return getBoolean(SHOWN_ORIENTATION_DIALOG, false);
    }

    @Override
    public void setHasShownProfileSwapDialog() { setBoolean(SHOWN_PROFILE_SWAP_DIALOG, true); }

    @Override
    public void setHasShownOrientationDialog() { setBoolean(SHOWN_ORIENTATION_DIALOG, true); }

    @Override
    public boolean userSelectedModernMode() {
        return getBoolean(MODERN_MODE, false);
    }

    @Override
    public boolean userSelectedLandscape() {
        // Landscape is the default when nothing has been chosen, while modern mode defaults to
        // off.
        return getBoolean(LANDSCAPE_ORIENTATION, true);
    }

    @Override
    public void setUserSelectedModernMode(final boolean isModernMode) {
        setBoolean(MODERN_MODE, isModernMode);
    }

    @Override
    public void setUserSelectedLandscape(final boolean isLandscape) {
        setBoolean(LANDSCAPE_ORIENTATION, isLandscape);
    }

    @Override
    public boolean hasShownUISwapDialog(String fleetId) {
        // A missing fleet id reports the dialog as already shown, so it is never offered without a
        // fleet. Otherwise the key is the id followed by the tag, so fleet "42" reads
        // "42shownUISwapDialog".
        return fleetId == null || fleetId.isEmpty() ||
                getBoolean(fleetId + SHOWN_UI_SWAP_DIALOG, false);
    }

    @Override
    public void setHasShownUISwapDialog(String fleetId) {
        // A null id concatenates to "nullshownUISwapDialog", a key the getter never reads because
        // it returns true for null first.
        setBoolean(fleetId + SHOWN_UI_SWAP_DIALOG, true);
    }

    @Override
    public int getCurrentMode() {
        // Defaults to mode 1 when none has been stored.
        return getInt(CURRENT_MODE, 1);
    }

    @Override
    public void setCurrentMode(int mode) {
        setInt(CURRENT_MODE, mode);
    }

    @Override
    public boolean isDrivewyzeLoggedIn() {
        return getBoolean(IS_DW_LOGGED_IN_TAG, false);
    }

    @Override
    public String getVehicle() {
        // Read as a JSON string from Chest's DriveWyze storage, not from these preferences.
        return Chest.DriveWyze.getCurrentVehicleJson();
    }

    @Override
    public String getCurrentFleetId() {
        return chestWrapper.getCurrentFleetId();
    }

    @Override
    public String getCurrentFleetName() {
        return chestWrapper.getCurrentFleetName();
    }

    @Override
    public List<OverflowMenuItem> getOverflowMenuItems(int position) {
        // Overflow items can be requested by position or by tag; both overloads defer to
        // ChestWrapper.
        return  chestWrapper.getOverflowMenuItems(position);
    }

    @Override
    public List<OverflowMenuItem> getOverflowMenuItems(String tag) {
        return  chestWrapper.getOverflowMenuItems(tag);
    }

    @Override
    public FleetSummary getCurrentFleetSummary() {
        return chestWrapper.getCurrentFleetSummary();
    }

    @Override
    public void enableAppLock(boolean enable) {
        // Stores the user's app-lock choice under the authority-prefixed key.
        setBoolean(APP_LOCK_BY_USER, enable);
    }

    /**
     * Returns null when no password has been saved.
     */
    @Override
    public String getPassword() { return getString(PASSWORD, null); }

    @Override
    public User getUser() {
        // The password marks a stored user: without it null is returned even if names or email
        // exist, and with it any of the four fields may still be null.
        return getPassword() == null ? null : new User(getFirstName(), getLastName(), getEmail(), getPhone());
    }

    @Override
    public int getFleetPreferredUIMode() {
        return chestWrapper.getFleetPreferredUIMode();
    }

    @Override
    public int getRegistrationFleetPreferredUIMode() {
        return chestWrapper.getRegFleetPreferredUIMode();
    }

    /**
     * The profile field readers default to null, so getUser carries missing fields through as
     * null.
     */
    private String getFirstName() {
        return getString(FIRST_NAME, null);
    }

    private String getLastName() {
        return getString(LAST_NAME, null);
    }

    private String getPhone() {
        return getString(PHONE, null);
    }

    private String getEmail() {
        return getString(EMAIL, null);
    }

    @Override
    public UserHelper getUserHelper() {
        return providerWrapper.getLegacyUserHelper();
    }

    @Override
    public MenuConfigModel getMenuConfig() {
        return chestWrapper.getConfigModel();
    }

    @Override
    public RecipientHelper getRecipient() {
        return chestWrapper.getRecipient();
    }
}
