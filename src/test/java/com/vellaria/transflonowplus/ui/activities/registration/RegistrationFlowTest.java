/*
 * Goes through registration from a fresh install: begin, licence agreement, the driver's form, the
 * fleet's fields and pending activation. Confirming the e-mail through the server's link lets the
 * driver reach the dashboard with the fleet active. Pending activation can also resend the mail,
 * change the address and start over. Empty required fields are refused on both forms, with nothing
 * sent to the server.
 */
package com.vellaria.transflonowplus.ui.activities.registration;

import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.profile.FillRecipientInfoActivity;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;
import com.vellaria.transflonowplus.v2.view.launch.LaunchActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class RegistrationFlowTest extends AppTest {

    /** From the start of a fresh install to the registration form (fleet HIRS1ND, EULA agreed). */
    private Activity registrationForm() {
        // A fresh install's launch screen goes straight to the begin-registration screen.
        Activity screen = follow(launch(LaunchActivity.class).get());
        assertEquals(BeginRegistrationActivity.class, screen.getClass());
        screen.findViewById(R.id.btn_begin_registration).performClick();
        screen = follow(screen);
        assertEquals(LicenseAgreementActivity.class, screen.getClass());
        screen.findViewById(R.id.btn_license_agreement_agree).performClick();
        screen = follow(screen);
        assertEquals(RegistrationActivity.class, screen.getClass());
        return screen;
    }

    private Activity fleetFields(String email) {
        Activity screen = registrationForm();
        ((TransField) screen.findViewById(R.id.et_registration_info_email)).setText(email);
        ((TransField) screen.findViewById(R.id.et_registration_info_first_name)).setText("Pat");
        ((TransField) screen.findViewById(R.id.et_registration_info_last_name)).setText("Driver");
        ((TransField) screen.findViewById(R.id.et_registration_info_phone)).setText("5555550101");
        // Next only moves on when every required field of the driver's form is filled.
        click(screen, "Next");
        screen = follow(screen);
        assertEquals(FillRecipientInfoActivity.class, screen.getClass());
        return screen;
    }

    /** Registers through the screens; ends on pending activation. */
    private Activity pendingActivation() {
        Activity screen = fleetFields(EMAIL);
        // The first field of the fleet's form is the driver id.
        views(screen, TransField.class).get(0).setText(DRIVER_ID);
        click(screen, "Save");
        screen = follow(screen);
        assertEquals(PendingActivationActivity.class, screen.getClass());
        // The screen loads the driver in the background ("Preparing…"); its buttons need the driver.
        settleUntil(() -> !dialogShows("Preparing"));
        return screen;
    }

    @Test
    public void aDriverRegistersConfirmsTheEmailAndGetsHome() throws Exception {
        Activity pending = pendingActivation();
        // A link exists only once the server has received the registration.
        String link = server.confirmationLink(EMAIL);
        assertNotNull("the server holds the registration", link);
        // Opening the link over HTTP confirms the address outside the app, as a driver would from
        // the mail.
        assertEquals(200, ((HttpURLConnection) new URL(link).openConnection()).getResponseCode());
        pending.findViewById(R.id.btn_instructions_proceed).performClick();
        // Once confirmed, proceeding opens the dashboard with the registered fleet active.
        assertEquals(DashboardV2Activity.class.getName(), nextStarted(pending).getComponent().getClassName());
        assertEquals(FLEET, Chest.getRecipientActived(app).getRecipientId());
    }

    @Test
    public void pendingActivationResendsChangesTheEmailAndStartsOver() {
        Activity pending = pendingActivation();
        pending.findViewById(R.id.btn_instructions_resend).performClick();
        // String.valueOf turns a missing toast into the text null, so the check cannot throw while
        // waiting.
        settleUntil(() -> "Done successfully".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("Done successfully", ShadowToast.getTextOfLatestToast());

        pending.findViewById(R.id.btn_instructions_email).performClick();
        Activity change = follow(pending);
        assertEquals(ChangeEmailAddressActivity.class, change.getClass());
        ((TransField) change.findViewById(R.id.et_registration_info_email)).setText("pat.new@example.com");
        click(change, "Change");
        Intent back = nextStarted(change);
        // Changing the address returns to pending activation, and the server holds a link for the
        // new address.
        assertEquals(PendingActivationActivity.class.getName(), back.getComponent().getClassName());
        assertNotNull(server.confirmationLink("pat.new@example.com"));
        assertEquals("pat.new@example.com", Chest.RegistrationInfo.getEmail());

        pending = startIntent(back);
        pending.findViewById(R.id.btn_instructions_start_over).performClick();
        // Starting over goes back to the first screen and clears the flag that the registration
        // was sent.
        assertEquals(BeginRegistrationActivity.class.getName(), nextStarted(pending).getComponent().getClassName());
        assertEquals(false, Chest.RegistrationInfo.isRegistrationSend());
    }

    @Test
    public void anEmptyRequiredFieldIsRefused() {
        Activity form = registrationForm();
        click(form, "Next");
        // The e-mail field is checked first, so an all-empty form names it.
        assertEquals("Email field can't be empty", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(form).getNextStartedActivity());
        // The same when the form was built again, as after the phone turns.
        Activity turned = launch(RegistrationActivity.class).recreate().get();
        click(turned, "Next");
        assertEquals("Email field can't be empty", ShadowToast.getTextOfLatestToast());

        Activity fields = fleetFields(EMAIL);
        List<TransField> inputs = views(fields, TransField.class);
        // The second field is filled and the first, the driver id, stays empty, so the refusal
        // names the driver id.
        inputs.get(1).setText("T-77");
        click(fields, "Save");
        assertEquals("Driver ID field can't be empty", ShadowToast.getTextOfLatestToast());
        // After everything pending has run, no screen was started and the server holds no link for
        // this address.
        settle();
        assertNull(shadowOf(fields).getNextStartedActivity());
        assertNull("nothing was registered", server.confirmationLink(EMAIL));
    }
}
