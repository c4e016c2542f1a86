/*
 * Tests the user profile screen under Robolectric. The first test registers a driver with a fleet
 * that allows a choice of home, opens the profile from the classic menu's Settings row, and
 * switches between the modern dashboard and the classic menu. After each switch, back starts the
 * matching home. The fleet and license buttons are also checked. On a tablet, the orientation
 * switch is checked instead, along with the log-out handler clearing the driver. A third test
 * checks that a refused write permission ends the copilot log request. registerWith registers a
 * driver with a single fleet.
 */
package com.vellaria.transflonowplus.v2.view.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.Switch;


import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.adapters.home.delegates.IconAndTextDelegate;
import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;
import com.vellaria.transflonowplus.ui.activities.registration.LicenseAgreementActivity;
import com.vellaria.transflonowplus.ui.activities.profile.RecipientsActivity;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV3.DashboardV3Activity;
import com.vellaria.transflonowplus.v2.view.launch.LaunchActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

public class UserProfileActivityTest extends AppTest {

    /** HIRS3ND lets its drivers choose between the modern dashboard and the classic menu. */
    private static final String CHOOSING_FLEET = "HIRS3ND";

    @Test
    public void theDriverSwitchesToTheModernDashboardAndBackAndHomeFollowsWhileTheFleetsAndEulaOpen() throws Throwable {
        // registerWith registers the driver with only the choosing fleet, with its own e-mail,
        // instead of the default driver.
        registerWith(CHOOSING_FLEET, "3001");
        // A driver who hasn't chosen gets the classic menu; its Settings tile opens the profile.
        Intent home = nextStarted(launch(LaunchActivity.class).get());
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        HomeActivity classic = launch(HomeActivity.class, home).get();
        ListView menu = classic.findViewById(android.R.id.list);
        // The Settings row is found by the text of its item model, not by position.
        // performItemClick is given no view.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (menu.getAdapter().getItem(i) instanceof IconAndTextDelegate.IconAndTextDataModel
                    && ((IconAndTextDelegate.IconAndTextDataModel) menu.getAdapter().getItem(i)).getText().equals("Settings")) {
                menu.performItemClick(null, i, i);
            }
        }
        Intent profileIntent = nextStarted(classic);
        assertEquals(UserProfileActivity.class.getName(), profileIntent.getComponent().getClassName());

        UserProfileActivity profile = launch(UserProfileActivity.class, profileIntent).get();
        // The profile shows the fleet's name, the driver's e-mail and a fleet count of 1.
        assertEquals("Hirschbach Regional", joinedTexts(profile.findViewById(R.id.fleet_name_tv)));
        assertEquals("kim.regional@example.com", joinedTexts(profile.findViewById(R.id.user_email_tv)));
        assertEquals("1", joinedTexts(profile.findViewById(R.id.fleet_count)));
        Switch modern = profile.findViewById(R.id.skin_toggle);
        assertTrue(modern.isShown());
        // A driver who hasn't chosen yet sees the switch shown but off.
        assertFalse(modern.isChecked());

        // The first switch asks for confirmation; back then rebuilds home in the chosen mode.
        modern.setChecked(true);
        // The positive answer confirms the switch. Back then starts the phone dashboard.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        settle();
        profile.onBackPressed();
        assertEquals(DashboardV2Activity.class.getName(), nextStarted(profile).getComponent().getClassName());

        profile = launch(UserProfileActivity.class).get();
        ((Switch) profile.findViewById(R.id.skin_toggle)).setChecked(false);
        profile.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextStarted(profile).getComponent().getClassName());

        profile = launch(UserProfileActivity.class).get();
        profile.findViewById(R.id.btn_fleet_settings).performClick();
        assertEquals(RecipientsActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        profile.findViewById(R.id.btn_view_license).performClick();
        Intent eula = nextStarted(profile);
        assertEquals(LicenseAgreementActivity.class.getName(), eula.getComponent().getClassName());
        // The license is opened with justShow set to true.
        assertTrue(eula.getBooleanExtra("justShow", false));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void onATabletTheOrientationSwitchRebuildsHomeAndLoggingOutClearsTheDriverForRegistration() throws Throwable {
        registerDriver();
        UserProfileActivity profile = launch(UserProfileActivity.class).get();
        // On this tablet configuration the skin switch is hidden. The orientation switch is shown
        // and starts checked.
        assertFalse(profile.findViewById(R.id.skin_toggle).isShown());
        Switch landscape = profile.findViewById(R.id.orientation_toggle);
        assertTrue(landscape.isShown() && landscape.isChecked());
        // After the unchecking is confirmed, back starts DashboardV3Activity itself rather than
        // its landscape subclass.
        landscape.setChecked(false);
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        settle();
        profile.onBackPressed();
        assertEquals(DashboardV3Activity.class.getName(), nextStarted(profile).getComponent().getClassName());

        // The log-out row is hidden in this flavor; its handler is what a log-out runs.
        profile = launch(UserProfileActivity.class).get();
        // The click runs the log-out: it starts the registration start and finishes the profile.
        profile.findViewById(R.id.rl_logout).performClick();
        assertEquals(BeginRegistrationActivity.class.getName(), nextStarted(profile).getComponent().getClassName());
        assertTrue(profile.isFinishing());
        // After log-out, no user is stored and the registration is no longer marked as sent. The
        // selected server URI stays the test server's base URL.
        assertNull(Chest.getUserHelper(app));
        assertFalse(Chest.RegistrationInfo.isRegistrationSend());
        assertEquals(server.baseUrl(), Chest.getString(Chest.ServerUris.SELECTED_SERVER_URI, null));
    }

    @Test
    public void aDriverWhoAllowsReadingButNotWritingStorageIsNotAskedAgainAndAgainForTheCopilotLogs() throws Throwable {
        registerDriver();
        // Only reading of storage is granted, so the copilot log row's click asks for permissions.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserProfileActivity profile = launch(UserProfileActivity.class).get();
        assertTrue(profile.findViewById(R.id.rl_copilot_log).isShown());
        profile.findViewById(R.id.rl_copilot_log).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(profile).getLastRequestedPermission();

        // Writing is refused for good, as newer Android versions do: the request ends there.
        profile.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        // The last request is still the same object, so the denial caused no new request.
        assertSame(asked, shadowOf(profile).getLastRequestedPermission());
    }

    /** A driver registered with this fleet alone (its registration needs no e-mail confirmation). */
    private UserHelper registerWith(String fleetId, String driverId) throws Throwable {
        // The hasMigratedFromExternalToInternal flag is written straight into the tfn_release
        // preferences before the registration is built.
        app.getSharedPreferences("tfn_release", 0).edit().putBoolean("hasMigratedFromExternalToInternal", true).commit();
        RecipientHelper fleet = fleetWithDriverId(app, fleetId, driverId);
        UserHelper user = new UserHelper();
        user.setEmail("kim.regional@example.com");
        user.setFirstName("Kim");
        user.setLastName("Regional");
        user.setPhone("555-555-0103");
        user.addRecipient(fleet);
        // The registration update runs in the test thread. The e-mail is then marked confirmed, so
        // a launch does not stop at pending activation. Reloading the config lets the launch see
        // this fleet.
        new UpdateRegistrationOperation(app, user).doWork();
        Chest.RegistrationInfo.setEmailConfirmed(true);
        Chest.RefreshUserConfig(app);
        return user;
    }
}
