/*
 * Checks the navigation screen that a load's Navigate button opens: the engine's view is placed in
 * the screen's container and the route is planned through the load's stops, starting from the last
 * known position when one is stored. CopilotService is built by hand and handed to bindService,
 * since the screen binds to it, and the route is read back from RouteMgr's stop list. A tablet
 * landscape test also signs in to the ELD and checks the hours panel. Each test registers a driver
 * and grants location, contacts, phone and storage permissions.
 */
package com.vellaria.transflonowplus.ui.activities.alk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.elrorio.copilot.CopilotService;
import com.elrorio.cpik.CopilotMgr;
import com.elrorio.cpik.Stop;
import com.elrorio.cpik.route.RouteMgr;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.ui.gross.copilot.ALKActivityLandscape;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;
import com.vellaria.transflonowplus.v3.framework.ui.loads.details.view.LoadDetailsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

public class ALKActivityTest extends AppTest {
    private ServiceController<CopilotService> copilot;

    @Before
    public void registeredDriverWithNavigationPermissions() throws Throwable {
        registerDriver();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void stopEngine() {
        // Destroying the service ends the engine between tests.
        if (copilot != null) copilot.destroy();
    }

    @Test
    public void navigateFromAnInTransitLoadPlansItsStopsFromWhereTheDriverIs() throws Throwable {
        // A stored position makes it the first stop of the trip.
        Chest.putLastKnowLocation(at(42.5006, -90.6646));
        ALKActivity alk = navigateFromLoad(7002L);

        // The engine's view is shown, the trip runs from the driver's position through the load's stops.
        FrameLayout container = alk.findViewById(R.id.fl_container);
        // The container's first child must be the engine's own view.
        assertSame(CopilotMgr.getView(), container.getChildAt(0));
        List<String> stops = engineStops();
        assertEquals(3, stops.size());
        // Coordinates print with five decimals, so 42.5006 shows as 42.50060.
        assertEquals("Current Location (42.50060, -90.66460)", stops.get(0));
        assertEquals("Midwest Foods DC (41.80900, -87.70800)", stops.get(1));
        assertEquals("Prairie Grocers (41.22300, -95.94200)", stops.get(2));
        // The fleet's keys are offered to the licence manager, which activates none.
        assertTrue(joinedTexts(container), joinedTexts(container).contains("activation refused"));
    }

    @Test
    @Config(qualifiers = "xlarge-land")
    public void onATabletTheLandscapeScreenShowsTheEldPanelOfTheSignedInDriver() throws Throwable {
        // Trust is set up before the login, which connects to the ELD stub.
        StubServer.trustEldCertificate();
        GeotabManager.getInstance(app).loginUser(EMAIL, "Logbook-1001", new SimpleObserver<ELDSessionData>() {});
        // The panel reads the active session, so the test waits until one exists.
        settleUntil(() -> GeotabManager.getInstance(app).getUserActiveSession() != null);

        ALKActivity alk = navigateFromLoad(7002L);
        settleUntil(() -> joinedTexts(alk.findViewById(R.id.fl_hos_container)).contains("OFF DUTY"));

        // The xlarge-land qualifier makes the Navigate button start the landscape subclass.
        assertTrue(alk instanceof ALKActivityLandscape);
        assertEquals(View.VISIBLE, alk.findViewById(R.id.fl_hos_container).getVisibility());
        assertTrue(joinedTexts(alk.findViewById(R.id.fl_hos_container)), joinedTexts(alk.findViewById(R.id.fl_hos_container)).contains("OFF DUTY"));
        // No position is known yet: the trip starts at the load's first stop.
        assertEquals(2, engineStops().size());
        assertEquals("Midwest Foods DC (41.80900, -87.70800)", engineStops().get(0));
    }

    /** As a device starts CopilotService on bindService (Robolectric creates no service for it). */
    private void engineBindable() {
        copilot = Robolectric.buildService(CopilotService.class).create();
        // Binds to the component return the created service's own binder.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CopilotService.class),
                copilot.get().onBind(new Intent(app, CopilotService.class)));
    }

    /** A registered driver opens the load's details and taps Navigate; the navigation screen it starts. */
    private ALKActivity navigateFromLoad(long loadId) throws Throwable {
        // Must run before Navigate is tapped, as the started screen binds to the engine.
        engineBindable();
        Intent details = new Intent(app, LoadInfoActivity.class).putExtra(LoadDetailsFragment.EXTRA_LOAD_ID, loadId);
        LoadInfoActivity loadInfo = launch(LoadInfoActivity.class, details).get();
        RecyclerView items = loadInfo.findViewById(R.id.rvLoad);
        // The list fills asynchronously, so it is waited on before searching it.
        settleUntil(() -> items.getAdapter() != null && items.getAdapter().getItemCount() > 0);
        View navigate = null;
        // The button lives in one of the list items; each position is scrolled to and the main
        // looper idled so that item is bound before the search.
        for (int i = 0; navigate == null && i < items.getAdapter().getItemCount(); i++) {
            items.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            navigate = loadInfo.findViewById(R.id.alk_button);
        }
        assertEquals(View.VISIBLE, navigate.getVisibility());
        navigate.performClick();
        // Navigate starts the navigation screen; that intent is run to get the activity.
        Intent navigation = nextStarted(loadInfo);
        ALKActivity alk = (ALKActivity) startIntent(navigation);
        // Returns only once the engine view has been added to the container.
        settleUntil(() -> ((FrameLayout) alk.findViewById(R.id.fl_container)).getChildCount() > 0);
        return alk;
    }

    private static List<String> engineStops() throws Exception {
        List<String> stops = new ArrayList<>();
        // Reads the route the engine currently holds, each stop as text with name and coordinates.
        for (Stop stop : RouteMgr.getStopList()) stops.add(stop.toString());
        return stops;
    }
}
