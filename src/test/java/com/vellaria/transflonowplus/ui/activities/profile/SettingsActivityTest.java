/*
 * Checks the additional settings screen reached from the profile. Each option toggles its stored
 * flag, and demo mode opens only after sixteen taps and the right password. Sixteen taps on the
 * version show hidden tools that choose a server, start or stop remote logging and open the
 * database viewer. Leaving the screen keeps the stored ELD login.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.vellaria.dbfaker.ui.MockActivity;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.ui.activities.ServerChoosingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SettingsActivityTest extends AppTest {

    /** The additional settings, from the profile. */
    private Activity settings() throws Throwable {
        // Registers the driver itself, so a test that calls this must not register again.
        registerDriver();
        Activity profile = startIntent(menuItemIntent("Settings"));
        profile.findViewById(R.id.btn_additional_settings).performClick();
        Activity settings = follow(profile);
        assertEquals(SettingsActivity.class, settings.getClass());
        return settings;
    }

    private static void tap(Activity screen, int id, int times) {
        // The view is looked up again on every tap and clicked the given number of times; zero
        // taps do nothing.
        for (int i = 0; i < times; i++) screen.findViewById(id).performClick();
    }

    @Test
    public void theDriverChangesTheOptions() throws Throwable {
        Activity screen = settings();
        tap(screen, R.id.ctv_settings_autodetect_borders, 1);
        // The default true means a missing value would not pass, so only the stored false proves
        // the single tap turned it off.
        assertFalse(Chest.getBoolean(Chest.Configs.AUTODETECT_BORDERS, true));
        tap(screen, R.id.ctv_settings_toggle_load_messages, 1);
        // Here the default is false, so this option starts off and the tap turns it on.
        assertTrue(Chest.getBoolean(Chest.Configs.SHOW_LOAD_EVENT_MESSAGES, false));
        // The fleet has ELD: the HOS password option shows.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ctv_settings_save_hos_password).getVisibility());
        tap(screen, R.id.ctv_settings_save_hos_password, 1);
        assertTrue(Chest.getBoolean(Chest.RegistrationInfo.GT_SAVE_LOGIN_FLAG, false));
    }

    @Test
    public void demoModeOpensOnlyWithItsPassword() throws Throwable {
        Activity screen = settings();
        tap(screen, R.id.demo_container, 15);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.demo_password).getVisibility());
        tap(screen, R.id.demo_container, 1);
        EditText password = screen.findViewById(R.id.demo_password);
        assertEquals(View.VISIBLE, password.getVisibility());
        password.setText("guess");
        screen.findViewById(R.id.submit_demo_btn).performClick();
        CheckBox toggle = screen.findViewById(R.id.demo_toggle);
        // A wrong password leaves the demo toggle hidden.
        assertEquals(View.INVISIBLE, toggle.getVisibility());

        password.setText("Demo-4471");
        // With the right password the toggle shows, and a click on it turns demo mode on with a
        // toast.
        screen.findViewById(R.id.submit_demo_btn).performClick();
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        assertTrue(Chest.Configs.getUseDemoMode());
        assertEquals("Demo Enabled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theHiddenToolsShowAfterSixteenTapsOnTheVersion() throws Throwable {
        Activity screen = settings();
        View server = screen.findViewById(R.id.ctv_settings_select_server);
        tap(screen, R.id.tv_transflo_version, 15);
        // Checks "not visible" rather than one value, so both INVISIBLE and GONE pass before the
        // sixteenth tap.
        assertTrue(server.getVisibility() != View.VISIBLE);
        tap(screen, R.id.tv_transflo_version, 1);
        assertEquals(View.VISIBLE, server.getVisibility());

        server.performClick();
        // The server chooser is started from the screen and asked to check the configs.
        Intent choose = shadowOf(screen).getNextStartedActivity();
        assertEquals(ServerChoosingActivity.class.getName(), choose.getComponent().getClassName());
        assertTrue(choose.getBooleanExtra("check_configs", false));

        tap(screen, R.id.logstart_btn, 1);
        assertTrue(Chest.getRemoteLogging());
        tap(screen, R.id.logstop_btn, 1);
        assertFalse(Chest.getRemoteLogging());

        tap(screen, R.id.btn_db_in, 1);
        // The database viewer's intent is recorded on the application's shadow, not the screen's,
        // so it is read from there.
        Intent viewer = shadowOf(app).getNextStartedActivity();
        assertEquals(MockActivity.class.getName(), viewer.getComponent().getClassName());
        Activity database = startIntent(viewer);
        assertFalse(database.isFinishing());
    }

    @Test
    public void leavingTheSettingsKeepsTheSavedEldLogin() throws Throwable {
        registerDriver();
        Chest.putString(GeotabManager.GEOTAB_PREVIOUS_DATABASE_NAME_KEY, "hirs_eld");
        Chest.putString(GeotabManager.GEOTAB_PREVIOUS_SERVER_PATH_KEY, "my.geotab.com");
        // Runs the screen only as far as pause and stop; the stored ELD database name and server
        // path must still hold afterwards.
        launch(SettingsActivity.class).pause().stop();
        assertEquals("hirs_eld", Chest.getString(GeotabManager.GEOTAB_PREVIOUS_DATABASE_NAME_KEY, ""));
        assertEquals("my.geotab.com", Chest.getString(GeotabManager.GEOTAB_PREVIOUS_SERVER_PATH_KEY, ""));
    }
}
