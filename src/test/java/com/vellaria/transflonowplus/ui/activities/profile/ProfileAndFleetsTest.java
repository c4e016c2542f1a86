/*
 * Walks the profile screens of a registered driver. It edits the name and e-mail address, with a
 * new address going to pending activation, and reads and edits a fleet's registration fields. It
 * mends a driver id that the active second fleet rejects on the home screen, and adds a fleet from
 * a scan link. Results are checked in the stored user data (Chest) and on the test server.
 */
package com.vellaria.transflonowplus.ui.activities.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.ui.activities.home.HomeActivity;
import com.vellaria.transflonowplus.ui.activities.registration.PendingActivationActivity;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;
import com.vellaria.transflonowplus.v2.view.mode.UIModeRoute;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

public class ProfileAndFleetsTest extends AppTest {

    /**
     * Returns the value of the first registration field whose id equals driverId, ignoring case,
     * or null when the fleet has none.
     */
    private static String driverId(RecipientHelper fleet) {
        for (FieldHelper field : fleet.getRegistrationFields()) {
            if (field.getFieldId().equalsIgnoreCase("driverId")) return field.getFieldValue();
        }
        return null;
    }

    @Test
    public void theDriverEditsTheProfile() throws Throwable {
        registerDriver();
        // The profile is the screen behind the menu item labelled Settings.
        Activity profile = startIntent(menuItemIntent("Settings"));
        profile.findViewById(R.id.btn_user_info).performClick();
        Activity edit = follow(profile);
        assertEquals(EditProfileActivity.class, edit.getClass());
        TransField first = edit.findViewById(R.id.et_registration_info_first_name);
        assertEquals("Pat", first.getText().toString());
        first.setText("Patricia");
        click(edit, "Save");
        settleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast is read only once settleUntil was given the condition that it exists, so this
        // compares the real message rather than null.
        assertEquals("Done successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("Patricia", Chest.RegistrationInfo.getFirstName());
        // A saved name with an unchanged e-mail address finishes the edit screen.
        assertTrue(edit.isFinishing());

        // A new e-mail address must be confirmed: pending activation, opened from the profile.
        profile.findViewById(R.id.btn_user_info).performClick();
        edit = follow(profile);
        ((TransField) edit.findViewById(R.id.et_registration_info_email)).setText("pat.other@example.com");
        click(edit, "Save");
        // A changed address does not finish with a toast. It starts pending activation flagged as
        // coming from the profile, and the server now holds a confirmation link for the new
        // address.
        Intent pending = nextStarted(edit);
        assertEquals(PendingActivationActivity.class.getName(), pending.getComponent().getClassName());
        assertTrue(pending.getBooleanExtra(PendingActivationActivity.FROM_PROFILE_EXTRA, false));
        assertNotNull(server.confirmationLink("pat.other@example.com"));
    }

    @Test
    public void theDriverReadsAndEditsTheFleetsFields() throws Throwable {
        registerDriver();
        Activity profile = startIntent(menuItemIntent("Settings"));
        profile.findViewById(R.id.btn_fleet_settings).performClick();
        Activity fleets = follow(profile);
        assertEquals(RecipientsActivity.class, fleets.getClass());
        ListView list = fleets.findViewById(android.R.id.list);
        int row = 1; // after the fleet type's header
        // performItemClick needs the row's view, so the adapter builds one for that position.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        Activity info = follow(fleets);
        assertEquals(RecipientInfoActivity.class, info.getClass());
        boolean shown = false;
        // Every TextView on the screen is scanned and the results are ORed, so the id may show in
        // any of them.
        for (TextView text : views(info, TextView.class)) shown |= text.getText().toString().contains(DRIVER_ID);
        assertTrue("the driver id shows", shown);

        click(info, "Edit");
        Activity fields = follow(info);
        assertEquals(EditRecipientFieldsActivity.class, fields.getClass());
        views(fields, TransField.class).get(1).setText("T-78");
        click(fields, "Save");
        Intent home = nextStarted(fields);
        // Saving the fleet's fields returns to the dashboard rather than to the fleet info screen.
        assertEquals(DashboardV2Activity.class.getName(), home.getComponent().getClassName());
        RecipientHelper stored = Chest.getUserHelper(app).getRecipient(FLEET);
        assertEquals("T-78", stored.getRegistrationFields().get(1).getFieldValue());
    }

    @Test
    public void theHomeScreenRevalidatesTheFleetAndTheDriverMendsTheFields() throws Throwable {
        registerDriver();
        // A second fleet that no longer knows the driver id the driver registered with; it is the active one.
        workWithSecondFleet("9999");

        Activity home = startIntent(new UIModeRoute().createHomeIntent(app));
        // Opening home checks the driver id with the active fleet and shows the rejection in a
        // dialog, and it also stores the full message.
        assertDialogShows("Driver ID 9999 is not valid");
        assertEquals("Driver ID 9999 is not valid for Hirschbach Dedicated.",
                Chest.getString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED));
        click(home, app.getString(R.string.edit_registration));
        Activity fields = follow(home);
        assertEquals(EditRecipientFieldsActivity.class, fields.getClass());
        views(fields, TransField.class).get(0).setText("2001");
        click(fields, "Save");
        assertNotNull(nextStarted(fields));
        // Saving a valid id clears the stored rejection message.
        assertNull(Chest.getString(Chest.RegistrationInfo.IS_VALID_DRIVER_FOR_DIVISION_ACTIVED));
        // The helper reads the stored id back from the second fleet's registration fields, proving
        // the new value replaced 9999.
        assertEquals("2001", driverId(Chest.getUserHelper(app).getRecipient("HIRS2ND")));
    }

    @Test
    public void aLinkOfAnotherFleetAddsItToTheDriversFleets() throws Throwable {
        registerDriver();
        // The link carries the fleet id as recipientid and first asks whether to add that fleet.
        Activity link = openLink("hirschbach://scan?recipientid=HIRS2ND");
        click(link, "Yes");
        Activity add = follow(link);
        assertEquals(AddNewRecipientActivity.class, add.getClass());
        click(add, "Next");
        // The confirming dialog names the fleet being added.
        assertDialogShows("HIRS2ND");
        click(add, app.getString(R.string.label_proceed));
        Activity fields = follow(add);
        assertEquals(FillRecipientInfoActivity.class, fields.getClass());
        views(fields, TransField.class).get(0).setText("2001");
        click(fields, "Save");
        Activity pending = follow(fields);
        assertEquals(PendingActivationActivity.class, pending.getClass());
        // The e-mail address is confirmed already: the config comes at once and the new fleet's (classic) home opens.
        assertEquals(HomeActivity.class.getName(), nextStarted(pending).getComponent().getClassName());
        List<RecipientHelper> mine = Chest.getUserHelper(app).getRecipients();
        // The driver now holds two fleets: the one registered with and the one added.
        assertEquals(2, mine.size());
        assertNotNull(Chest.getUserHelper(app).getRecipient("HIRS2ND"));
    }
}
