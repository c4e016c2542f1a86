/*
 * Tests how the app reacts to geofence transitions. Fence request ids are read back from the app's
 * own tables, stop_geofences and event_geofences. enter then packs a Geofence with that id into
 * broadcast extras as Play services would, hands the intent to GeofenceTransitionReceiver and runs
 * TransfloService with the intent the receiver started. After waiting for the service to stop
 * itself, tests check the server's stop state, the messages sent and the notifications shown.
 * Every test runs with fine location granted and the last known location at the shipper.
 */
package com.vellaria.transflonowplus.v3.framework.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.content.Intent;
import android.database.Cursor;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer;
import com.google.android.gms.location.Geofence;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.receivers.GeofenceTransitionReceiver;
import com.vellaria.transflonowplus.ui.activities.loads.LoadInfoActivity;
import com.vellaria.transflonowplus.ui.gross.loads.info.LoadInfoSplit;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TransfloServiceTest extends AppTest {
    /**
     * These coordinates are both the last known location and the fence centre, so the triggering
     * location is inside the 450 m radius.
     */
    private static final double SHIPPER_LAT = 41.809, SHIPPER_LNG = -87.708;

    /** The driver allowed precise location; the device was last seen at HB7002's shipper. */
    @Before
    public void atTheShipper() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The method name is used as the app spells it.
        Chest.putLastKnowLocation(at(SHIPPER_LAT, SHIPPER_LNG));
    }

    /** The request id of a fence the app stored: a stop fence of a type (0 arrive, 1 depart, 2 miles out) or an event fence. */
    private String fenceId(String sql) {
        try (Cursor c = Database.getDatabase(app).getReadableDatabase().rawQuery(sql, null)) {
            // The cursor is closed by try-with-resources. Returning null when no row matches lets
            // callers poll until the fence has been stored.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    private String stopFence(String stopId, int type) {
        // The stop id is compared as text and the fence type as a number, following the doc
        // comment's 0, 1 and 2.
        return fenceId("SELECT requestId FROM stop_geofences WHERE stopId = '" + stopId + "' AND stopFenceType = " + type);
    }

    /**
     * Play services reports entering the fence: its broadcast (a GeofencingEvent's extras) reaches the app's
     * receiver, which starts TransfloService; the service is run with the intent it was started with.
     */
    private TransfloService enter(String fenceId) {
        Geofence fence = new Geofence.Builder().setRequestId(fenceId).setCircularRegion(SHIPPER_LAT, SHIPPER_LNG, 450)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER).setExpirationDuration(Geofence.NEVER_EXPIRE).build();
        ArrayList<byte[]> fences = new ArrayList<>();
        // The fence must be cast to SafeParcelable for serializeToBytes. The geofence_list extra
        // is a list of these byte arrays, one per triggering fence.
        fences.add(SafeParcelableSerializer.serializeToBytes((SafeParcelable) fence));
        new GeofenceTransitionReceiver().onReceive(app, new Intent()
                .putExtra("com.google.android.location.intent.extra.transition", Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra("com.google.android.location.intent.extra.geofence_list", fences)
                .putExtra("com.google.android.location.intent.extra.triggering_location", at(SHIPPER_LAT, SHIPPER_LNG)));
        Intent started;
        // Services started earlier or without a component are skipped until the intent for
        // TransfloService comes up.
        do {
            started = shadowOf(app).getNextStartedService();
        } while (started.getComponent() == null || !started.getComponent().getClassName().equals(TransfloService.class.getName()));
        // The service is created and then given one start command with flags 0 and start id 1, as
        // a real start would do.
        return Robolectric.buildService(TransfloService.class, started).create().startCommand(0, 1).get();
    }

    /** The service stops itself once it has handled the transition. */
    private static void handled(TransfloService service) {
        // Polling for stopSelf is the sign the transition has been fully handled, so assertions
        // after it see its results.
        eventually(() -> shadowOf(service).isStoppedBySelf());
    }

    private List<String> notified() {
        List<String> texts = new ArrayList<>();
        for (Notification n : shownNotifications()) {
            // Each entry is "title: text", for example "Fuel stop ahead: A fleet fuel stop is
            // nearby. Fuel here to save."
            texts.add(n.extras.getString(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
        }
        return texts;
    }

    /** The in-transit load's details, which put fences on its stops. */
    private void openInTransitLoad() {
        launch(LoadInfoActivity.class, LoadInfoSplit.getIntent(app, FLEET, 7002)).get();
        // Waiting for a stored departure fence (type 1) shows the details screen has put fences on
        // the load's stops.
        settleUntil(() -> stopFence("70022", 1) != null);
    }

    @Test
    public void arrivingAtTheStopCompletesItsStepAndAuditsTheArrival() throws Throwable {
        registerDriver();
        openInTransitLoad();

        // Type 0 is the arrive fence, which both completes the stop's step and produces an audit
        // message.
        handled(enter(stopFence("70021", 0)));
        assertEquals("arrivedForPickup", serverStop(7002, 0).get("lastWorkflowStep").getAsString());
        settleUntil(() -> sentMessages().size() == 2); // the audit is sent on its own
        List<String> sent = sentMessages();
        assertTrue(sent.toString(), sent.contains("Arrived at shipper"));
        // The audit message is recognised only by its "Arrive " prefix.
        assertTrue(sent.toString(), sent.stream().anyMatch(m -> m.startsWith("Arrive ")));
        assertTrue(notified().contains("Driver Mobile: Arrived"));
    }

    @Test
    public void theFleetsLocationEventsBecomeFencesThatTellTheirEvent() throws Throwable {
        registerDriver(); // its config sync refreshes the event fences
        String sql = "SELECT requestId FROM event_geofences WHERE eventId = '1'";
        settleUntil(() -> fenceId(sql) != null);
        String fuelStop = fenceId(sql);

        // An event fence produces only a notification; the empty sent list shows no workflow or
        // audit message goes out.
        handled(enter(fuelStop));
        assertTrue(notified().toString(), notified().contains("Fuel stop ahead: A fleet fuel stop is nearby. Fuel here to save."));
        assertTrue(sentMessages().isEmpty());
    }

    @Test
    public void milesOutOnlyAuditsAndAnUnknownFenceIsIgnored() throws Throwable {
        registerDriver();
        openInTransitLoad();

        // Type 2 is the miles-out fence: it sends one audit message starting with "MilesOut " and
        // leaves the stop's step null.
        handled(enter(stopFence("70021", 2)));
        settleUntil(() -> !sentMessages().isEmpty());
        List<String> sent = sentMessages();
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).startsWith("MilesOut "));
        assertTrue(serverStop(7002, 0).get("lastWorkflowStep").isJsonNull());

        // Fences from before a reinstall, or already removed: nothing is sent or shown.
        int shown = notified().size();
        // handled is not used here; settle then shows that the sent count and the notification
        // count stay unchanged.
        enter("no-such-fence");
        settle();
        assertEquals(1, sentMessages().size());
        assertEquals(shown, notified().size());
    }

    @Test
    public void eachLoadsStopNotificationOpensThatLoad() throws Throwable {
        registerDriver();
        openInTransitLoad();
        workWithSecondFleet("2001");
        launch(LoadInfoActivity.class, LoadInfoSplit.getIntent(app, SECOND_FLEET, 8001)).get();
        // The second fleet's load must have its own miles-out fence stored before it can be
        // entered.
        settleUntil(() -> stopFence("80011", 2) != null);

        handled(enter(stopFence("70021", 2)));
        handled(enter(stopFence("80011", 2)));
        List<Long> opens = new ArrayList<>();
        for (Notification n : shownNotifications()) {
            // Only notifications with a content intent count; the load_id of each saved intent
            // shows which load it opens.
            if (n.contentIntent != null) {
                opens.add(shadowOf(n.contentIntent).getSavedIntent().getLongExtra("load_id", 0));
            }
        }
        // The notifications' order is not asserted, so the ids are sorted naturally before
        // comparing.
        opens.sort(null);
        assertEquals(Arrays.asList(7002L, 8001L), opens);
    }

    @Test
    public void theServiceStopsWhenTheFencesAreNotAvailable() {
        // Play services reports an error (the driver turned location off) instead of a transition.
        new GeofenceTransitionReceiver().onReceive(app, new Intent().putExtra("gms_error_code", 1000));
        Intent started = shadowOf(app).getNextStartedService();
        handled(Robolectric.buildService(TransfloService.class, started).create().startCommand(0, 1).get());
    }
}
