/*
 * Walks a registered driver through the weigh-station bypass screens. The path runs from the
 * dashboard feature intent to the launch screen, the truck list, the start confirmation and the
 * bypass dashboard, then through the stop that returns home. State is shared through the
 * DwManagerHelper singleton and the session stored in Chest.DriveWyze, which the tests check after
 * the steps. Each screen is opened from the intent the previous one started, and each dialog is
 * answered with answerDialog.
 */
package com.vellaria.transflonowplus.drivewyze.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.FreshProcess;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.drivewyze.DwManagerHelper;
import com.vellaria.transflonowplus.drivewyze.data.model.net.response.SessionCredentials;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

public class DWLaunchActivityTest extends AppTest {

    @Before
    public void registeredDriverWithoutBypassSession() throws Throwable {
        // Robolectric keeps static fields between tests: drop the helper a fresh process would not have.
        FreshProcess.clear(DwManagerHelper.class, "instance");
        registerDriver();
    }

    @Test
    public void theDriverPicksATruckStartsTheBypassSeesItsDashboardAndStopsIt() throws Throwable {
        Activity select = vehicleChoice();
        // The trucks appear in the order the server lists them, so position 0 below is T-77.
        assertEquals(List.of("T-77", "T-78"), texts(select.findViewById(R.id.vehicle_list)));

        Activity dashboard = startWith(select, 0);
        // The bypass runs on the session the server started for this driver and truck.
        SessionCredentials session = DwManagerHelper.getInstanse().getSessionCredentials();
        assertEquals("T-77", session.getPowerUnitNumber());
        assertTrue(DwManagerHelper.getInstanse().isBypassReady());
        String shown = joinedTexts(dashboard.findViewById(R.id.dw_dash_view));
        // The joined text is passed as the message, so a failure shows what the dashboard
        // displayed.
        assertTrue(shown, shown.contains("vehicle: DWV-T-77") && shown.contains("bypassReady: true"));

        dashboard.findViewById(R.id.btn_dw_stop_drivewyze).performClick();
        // Stopping asks for confirmation, and the session and the stored login are cleared only
        // after it is accepted.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Intent home = nextStarted(dashboard);
        assertEquals(DashboardV2Activity.class.getName(), home.getComponent().getClassName());
        assertNull(DwManagerHelper.getInstanse().getSessionCredentials());
        assertFalse(Chest.DriveWyze.isLoggedIn());
    }

    @Test
    public void aBypassSessionOfAnotherFleetEndsOnlyWhenTheDriverProceeds() throws Throwable {
        // A stored session for a fleet other than the registered one makes the launch screen warn
        // before anything else happens.
        Chest.DriveWyze.saveSessionCredentials("{\"fleetId\":\"HIRS2ND\",\"powerUnitNumber\":\"T-90\",\"token\":\"t\",\"tokenId\":\"DW9\"}");
        DWLaunchActivity launch = launch(DWLaunchActivity.class).get();
        settleUntil(() -> ShadowDialog.getLatestDialog() != null);

        android.app.AlertDialog alert = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(launch.getString(R.string.warning_dw_fleet_mismatch), shadowOf(alert).getMessage().toString());
        // While the warning is up, the other fleet's session is still held; it is dropped only
        // once the driver accepts.
        assertEquals("HIRS2ND", DwManagerHelper.getInstanse().getSessionCredentials().getFleetId());
        answerDialog(DialogInterface.BUTTON_POSITIVE);

        assertEquals(DwVehicleSelectActivity.class.getName(), nextStarted(launch).getComponent().getClassName());
        assertNull(Chest.DriveWyze.getSessionCredentials());
    }

    /** From the dashboard's Weigh Station Bypass item, through the launch screen, to the truck list. */
    private Activity vehicleChoice() throws Exception {
        Activity launch = startIntent(dashboardFeatureIntent("drivewyze"));
        // The launch screen starts the truck list itself, and the test opens that intent.
        Activity select = startIntent(nextStarted(launch));
        RecyclerView list = select.findViewById(R.id.vehicle_list);
        // The trucks load asynchronously, so the clicks wait until the adapter has rows.
        settleUntil(() -> list.getAdapter().getItemCount() > 0);
        return select;
    }

    /** Picks the truck at this place of the list, starts the bypass with it and opens the dashboard it leads to. */
    private Activity startWith(Activity select, int position) throws Exception {
        RecyclerView list = select.findViewById(R.id.vehicle_list);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Lets the selection made by the click be handled before the start button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        select.findViewById(R.id.start_drivewyze_btn).performClick();
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Activity dashboard = startIntent(nextStarted(select));
        // The dashboard asks the SDK every second whether the bypass is ready.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The dashboard fills its view only after a readiness check, so the wait ends once
        // children appear.
        settleUntil(() -> ((android.view.ViewGroup) dashboard.findViewById(R.id.dw_dash_view)).getChildCount() > 0);
        return dashboard;
    }
}
