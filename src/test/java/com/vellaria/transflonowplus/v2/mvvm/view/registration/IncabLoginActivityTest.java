/*
 * Tests the in-cab login screen under Robolectric. Each test types into the four fields through
 * logIn and presses the login button, then checks where the app goes and what Chest stores. An ELD
 * fleet's driver logs in with an e-mail and a driver id and reaches the phone dashboard. A fleet
 * without ELD takes its driver id as the user and reaches the classic home. A missing fleet id, an
 * unknown fleet or a missing driver id keep the screen, with the reason in the error dialog that
 * errorShown reads. logIn is package-private so other tests can reuse it.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.server.StubServer;

public class IncabLoginActivityTest extends AppTest {

    @Test
    public void aDriverOfAnEldFleetLogsInWithTheLogbookAccountAndReachesHome() {
        // Only the ELD-fleet test trusts the stub server's ELD certificate before launching; the
        // other tests log in without it.
        StubServer.trustEldCertificate();
        IncabLoginActivity login = launch(IncabLoginActivity.class).get();
        // The arguments are the fleet, the user, the driver id and the password, in that order.
        logIn(login, FLEET, EMAIL, DRIVER_ID, "Logbook-1001");

        Intent next = nextStarted(login);
        assertEquals(DashboardV2Activity.class.getName(), next.getComponent().getClassName());
        // The login marks the app as in-cab registered, makes FLEET the active division, and keeps
        // the e-mail and the driver id as the fleet's first registration field.
        assertTrue(Chest.RegistrationInfo.isIncabRegistered());
        assertEquals(FLEET, Chest.getString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, null));
        assertEquals(EMAIL, Chest.getUserHelper(app).getEmail());
        assertEquals(DRIVER_ID, Chest.getUserHelper(app).getRecipient(FLEET).getRegistrationFields().get(0).getFieldValue());
    }

    @Test
    public void aDriverOfAFleetWithoutEldLogsInWithHisFleetsDriverIdAndPassword() {
        IncabLoginActivity login = launch(IncabLoginActivity.class).get();
        // Here the user field holds the driver id 2001 and the driver id field is left empty.
        logIn(login, "HIRS2ND", "2001", "", "Dedicated-2001");

        // HIRS2ND's config picks the classic home menu.
        assertEquals(HomeActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        UserHelper user = Chest.getUserHelper(app);
        // The stored e-mail is composed from the fleet and the driver id: HIRS2ND, a hyphen, then
        // 2001.
        assertEquals("HIRS2ND-2001", user.getEmail());
        List<String> values = new ArrayList<>();
        for (FieldHelper field : user.getRecipient("HIRS2ND").getRegistrationFields()) values.add(field.getFieldValue());
        // The fleet's registration fields keep the driver id first and the password second.
        assertEquals(Arrays.asList("2001", "Dedicated-2001"), values);
    }

    @Test
    public void aLoginThatTheFleetOrTheServerRefusesStaysOnTheScreenWithTheReason() {
        IncabLoginActivity login = launch(IncabLoginActivity.class).get();
        logIn(login, "", EMAIL, DRIVER_ID, "Logbook-1001");
        // An empty fleet id is refused without waiting, so the error can be read right after the
        // click.
        assertEquals(login.getString(R.string.recipient_id_not_empty), errorShown(login));

        logIn(login, "NOPE1", EMAIL, DRIVER_ID, "Logbook-1001");
        // An unknown fleet is refused by the server, so the test waits for a message that names
        // it. The message joins the screen's own login error with the server's reason.
        settleUntil(() -> errorShown(login).contains("NOPE1"));
        assertTrue(errorShown(login), errorShown(login).startsWith(login.getString(R.string.error_login_incab)));
        assertTrue(errorShown(login), errorShown(login).endsWith("Fleet ID NOPE1 was not found."));

        // The user id is an e-mail: without a driver id the login is not sent.
        logIn(login, FLEET, EMAIL, "", "Logbook-1001");
        // The same activity is reused for each attempt; logIn overwrites every field, so earlier
        // text doesn't leak into this attempt.
        assertEquals(login.getString(R.string.driver_id_not_empty), errorShown(login));
        assertTrue(login.findViewById(R.id.driverid_container).isShown());
        assertNull(shadowOf(login).getNextStartedActivity());
        // After the refusals, no activity has been started and the app is not in-cab registered.
        assertFalse(Chest.RegistrationInfo.isIncabRegistered());
    }

    /** The message of the error dialog on the screen. */
    private static String errorShown(FragmentActivity activity) {
        // The main looper is idled first, so a dialog that was shown through posted work is
        // attached before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("error_dialog");
        // Returns an empty string while no error dialog exists or it has no dialog yet. A wait on
        // its text then simply stays false.
        if (dialog == null || dialog.getDialog() == null) return "";
        // The error dialog is the platform AlertDialog, not the androidx one, so its message is
        // read through its shadow.
        return shadowOf((android.app.AlertDialog) dialog.getDialog()).getMessage().toString();
    }

    /**
     * Sets all four fields, empty strings included, before clicking, so each call fully replaces
     * the previous attempt's input.
     */
    static void logIn(Activity login, String fleet, String user, String driverId, String password) {
        ((EditText) login.findViewById(R.id.et_recipient_value)).setText(fleet);
        ((EditText) login.findViewById(R.id.et_username_value)).setText(user);
        ((EditText) login.findViewById(R.id.et_driverid_value)).setText(driverId);
        ((EditText) login.findViewById(R.id.et_password_value)).setText(password);
        login.findViewById(R.id.bn_login_action).performClick();
    }
}
