/*
 * Opens a load's details so the database holds a load and its stop fences, then reveals the hidden
 * database button in settings by tapping the version. It then opens the table viewer and steps
 * through its five table buttons. Each table shows a header of its name and row count, and a
 * viewer opened from the settings ignores long presses on rows.
 */
package com.vellaria.dbfaker.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vellaria.dbfaker.R;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;
import com.vellaria.transflonowplus.ui.gross.loads.info.LoadInfoSplit;
import com.vellaria.transflonowplus.ui.gross.settings.additional.SettingsSplit;
import com.vellaria.transflonowplus.v3.framework.cmp.repo.geofence.stop.StopFencesSqlHelper;

import org.junit.Test;

public class MockActivityTest extends AppTest {

    @Test
    public void theSettingsHiddenToolsOpenTheViewerOnEachOfTheFiveTablesReadOnly() throws Throwable {
        registerDriver();
        // The in-transit load's details store the load and six fences on its stops.
        launch(LoadInfoActivity.class, LoadInfoSplit.getIntent(app, FLEET, 7002)).get();
        // The fences are written after the details screen loads, so the test waits for all six
        // before any table is read; otherwise the stop_geofences header could show fewer rows.
        settleUntil(() -> new StopFencesSqlHelper().getAllFences().size() == 6);
        Intent settingsIntent = SettingsSplit.createIntent(app);
        Activity settings = startIntent(settingsIntent);
        View internalDatabase = settings.findViewById(com.vellaria.transflonowplus.R.id.btn_db_in);
        // The tools show from the 16th tap on the version.
        for (int tap = 0; tap < 16; tap++) {
            // The button is checked before each tap, so it must stay hidden through 15 taps. Only
            // after the 16th tap can the click below reach it.
            assertEquals(View.GONE, internalDatabase.getVisibility());
            settings.findViewById(com.vellaria.transflonowplus.R.id.tv_transflo_version).performClick();
        }
        internalDatabase.performClick();
        Intent viewer = nextStarted(settings);
        assertEquals(MockActivity.class.getName(), viewer.getComponent().getClassName());
        // The viewer is told which file to open through DB_PATH_EXTRA, here the path of the app's
        // trans.flo database.
        assertEquals(app.getDatabasePath("trans.flo").getPath(), viewer.getStringExtra(MockActivity.DB_PATH_EXTRA));

        MockActivity mock = launch(MockActivity.class, viewer).get();
        int[] buttons = {R.id.btn_fleet, R.id.btn_field, R.id.btn_bread, R.id.btn_load, R.id.btn_geofence};
        // The registration_fields count is left out of its expected prefix, so only its start and
        // the " rows" ending are checked.
        String[] headers = {"recipients: 1 rows", "registration_fields: ", "breadcrumb: 0 rows", "loads: 1 rows", "stop_geofences: 6 rows"};
        for (int i = 0; i < buttons.length; i++) {
            mock.findViewById(buttons[i]).performClick();
            // Idling the main looper lets the table load and its header be set before it is read.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(header(mock), header(mock).startsWith(headers[i]) && header(mock).endsWith(" rows"));
        }
        mock.findViewById(R.id.btn_fleet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView rows = views(mock.findViewById(R.id.frag_container), ListView.class).get(0);
        assertTrue(rows.getAdapter().getItem(0).toString().contains("HIRS1ND"));
        // Opened from the settings, the viewer only reads: a long press deletes nothing.
        assertEquals(false, rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0));
        // The long press above answered false, so it was not consumed. Reopening the recipients
        // table must then show the same one-row header.
        mock.findViewById(R.id.btn_fleet).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("recipients: 1 rows", header(mock));
    }

    /**
     * The header is the first TextView found in the viewer's fragment container.
     */
    private static String header(Activity mock) {
        return views(mock.findViewById(R.id.frag_container), TextView.class).get(0).getText().toString();
    }
}
