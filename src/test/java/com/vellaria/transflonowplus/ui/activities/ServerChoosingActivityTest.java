/*
 * Covers ServerChoosingActivity, the hidden screen for picking the backend: how it is reached from
 * the registration screen, storing a Manual server and the app then using it, refusing an invalid
 * URI, and reverting the choice on back, also after a rotation. The selection is made on the
 * spinner by the index of a label in Chest.ServerUris.SERVER_LABELS, and results are read back
 * from Chest. The first test runs a second StubServer so that the stored URI can be told apart
 * from the default one.
 */
package com.vellaria.transflonowplus.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.GetRecipientInfoOperation;
import com.vellaria.transflonowplus.ui.activities.registration.BeginRegistrationActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import stub.server.StubServer;

public class ServerChoosingActivityTest extends AppTest {

    /** Sixteen taps on the logo open the server settings, where a Manual server is stored and then used. */
    @Test
    public void theHiddenServerSettingsStoreAManualServerThatTheAppThenUses() throws Throwable {
        BeginRegistrationActivity begin = launch(BeginRegistrationActivity.class).get();
        View settings = begin.findViewById(R.id.btn_begin_registration_settings);
        // Sixteen clicks on the logo make the settings button visible.
        for (int tap = 0; tap < 16; tap++) begin.findViewById(R.id.iv_begin_registration_logo).performClick();
        assertEquals(View.VISIBLE, settings.getVisibility());
        settings.performClick();
        // Clicking the settings button starts ServerChoosingActivity; the intent is reused to
        // launch it.
        Intent intent = shadowOf(begin).getNextStartedActivity();
        assertEquals(ServerChoosingActivity.class.getName(), intent.getComponent().getClassName());

        // A second stub server, so the stored URI differs from the one the app already uses.
        StubServer other = StubServer.start();
        try {
            ServerChoosingActivity activity = launch(ServerChoosingActivity.class, intent).get();
            ((Spinner) activity.findViewById(R.id.spinner_servers))
                    .setSelection(Arrays.asList(Chest.ServerUris.SERVER_LABELS).indexOf("Manual"));
            // Lets the spinner's selection take effect before the manual URI is entered.
            settle();
            ((EditText) activity.findViewById(R.id.et_manual_server_uri)).setText(other.baseUrl());
            activity.onLabeledButtonClicked();

            assertEquals(other.baseUrl(), Chest.getString(Chest.ServerUris.SELECTED_SERVER_URI, ""));
            assertTrue(activity.isFinishing());
            // The app now talks to the other server.
            assertEquals("HIRS1ND", new GetRecipientInfoOperation(app, "HIRS1ND").doWork().getRecipientId());
            other.stop();
            try {
                new GetRecipientInfoOperation(app, "HIRS1ND").doWork();
                throw new AssertionError("the app still reached a server");
            } catch (Throwable expected) {
                // the chosen server is down now
            }
        } finally {
            // Runs also when an assertion fails, so the second server does not outlive the test.
            other.stop();
        }
    }

    @Test
    public void anInvalidManualServerIsRefusedAndNothingIsStored() {
        ServerChoosingActivity activity = launch(ServerChoosingActivity.class).get();
        ((Spinner) activity.findViewById(R.id.spinner_servers))
                .setSelection(Arrays.asList(Chest.ServerUris.SERVER_LABELS).indexOf("Manual"));
        settle();
        ((EditText) activity.findViewById(R.id.et_manual_server_uri)).setText("not a server");
        activity.onLabeledButtonClicked();

        assertTrue(ShadowToast.getTextOfLatestToast().toString().startsWith("Server URI is invalid."));
        // The stored URI is still the default stub server's base URL.
        assertEquals(server.baseUrl(), Chest.getString(Chest.ServerUris.SELECTED_SERVER_URI, ""));
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void backRevertsTheServerPickedInTheList() {
        // Manual is the index the stored selection is expected to return to.
        int manual = Arrays.asList(Chest.ServerUris.SERVER_LABELS).indexOf("Manual");
        ServerChoosingActivity activity = launch(ServerChoosingActivity.class).get();
        ((Spinner) activity.findViewById(R.id.spinner_servers))
                .setSelection(Arrays.asList(Chest.ServerUris.SERVER_LABELS).indexOf("Staging"));
        settle();
        // Leaving with back drops the unconfirmed pick.
        activity.onBackPressed();

        assertEquals("Changes were reverted", ShadowToast.getTextOfLatestToast().toString());
        assertEquals(manual, Chest.getInt(Chest.ServerUris.SELECTED_SERVER_INDEX, -1));
    }

    @Test
    public void turningTheDeviceKeepsTheScreenAndTheServerItOpenedWith() {
        int manual = Arrays.asList(Chest.ServerUris.SERVER_LABELS).indexOf("Manual");
        ActivityController<ServerChoosingActivity> controller = launch(ServerChoosingActivity.class);
        ((Spinner) controller.get().findViewById(R.id.spinner_servers))
                .setSelection(Arrays.asList(Chest.ServerUris.SERVER_LABELS).indexOf("Staging"));
        settle();
        // A copy of the current configuration with only the orientation changed.
        Configuration turned = new Configuration(app.getResources().getConfiguration());
        turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Recreates the activity with the landscape configuration.
        controller.configurationChange(turned);
        settle();

        assertTrue(!controller.get().isFinishing() && controller.get().findViewById(R.id.spinner_servers) != null);
        // Back after recreation still reverts to Manual, so the selection the screen opened with
        // survives the rotation.
        controller.get().onBackPressed();
        assertEquals(manual, Chest.getInt(Chest.ServerUris.SELECTED_SERVER_INDEX, -1));
    }
}
