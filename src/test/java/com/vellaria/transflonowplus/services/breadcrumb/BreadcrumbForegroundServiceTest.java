package com.vellaria.transflonowplus.services.breadcrumb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobParameters;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.FreshProcess;
import com.vellaria.transflonowplus.data.provider.db.Database;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.provider.TransFloContract;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;


public class BreadcrumbForegroundServiceTest extends AppTest {

    @Before
    public void locationAccess() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    private static ServiceController<BreadcrumbForegroundService> start(String action, int... trackCollectSync) {
        Intent intent = new Intent(action);
        if (trackCollectSync.length == 3) {
            intent.putExtra(BreadcrumbForegroundService.TRACK_TAG, trackCollectSync[0]);
            intent.putExtra(BreadcrumbForegroundService.COLLECT_TAG, trackCollectSync[1]);
            intent.putExtra(BreadcrumbForegroundService.SYNC_TAG, trackCollectSync[2]);
        }
        return Robolectric.buildService(BreadcrumbForegroundService.class, intent).create().startCommand(0, 1);
    }

    /** A fix as the fused location provider hands it to the tracking model. */
    private static void fix(BreadcrumbForegroundService service, double latitude, double longitude) {
        Location location = new Location("fused");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        BreadcrumbModel.getInstance(service).onLocationChanged(location);
    }

    private int rows(String selection) {
        try (Cursor cursor = app.getContentResolver().query(TransFloContract.Breadcrumb.CONTENT_URI, null, selection, null, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void fixesAreStoredAndSentUntilTheStopAction() throws Throwable {
        registerDriver();
        BreadcrumbForegroundService service = start(BreadcrumbForegroundService.START_BREADCRUMB, 3600, 30, 300).get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertTrue(Chest.getLong(BreadcrumbModel.BREADCRUMB_TRACKING_LENGTH_KEY, 0) > System.currentTimeMillis());

        fix(service, 42.50, -90.66);
        // No sync yet: a send runs at once and the sync time is kept. The fix is saved beside that
        // send, so the send may find it or not; the server holds what was marked sent.
        settleUntil(() -> Chest.getLong("breadcrumb_last_sync_key", 0) > 0 && rows(null) == 1);
        assertTrue(Chest.getLong("breadcrumb_last_sync_key", 0) > 0);
        assertEquals(rows("sent = 1"), server.kept(EMAIL, "breadcrumbs").size());
        // Within the sync interval a fix is only stored; the stop action sends what is left and stops.
        fix(service, 42.51, -90.67);
        settleUntil(() -> rows(null) == 2);
        service.onStartCommand(new Intent(BreadcrumbForegroundService.STOP_BREADCRUMB), 0, 2);
        settleUntil(() -> shadowOf(service).isStoppedBySelf());

        assertEquals(2, server.kept(EMAIL, "breadcrumbs").size());
        assertTrue(server.kept(EMAIL, "breadcrumbs").get(1).contains("42.51"));
        assertEquals(0, rows("sent = 0"));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertEquals(0, Chest.getLong(BreadcrumbModel.BREADCRUMB_TRACKING_LENGTH_KEY, 0));
    }

    @Test
    public void aSecondSessionInTheSameProcessStopsOnItsStopAction() throws Throwable {
        registerDriver();
        ServiceController<BreadcrumbForegroundService> first = start(BreadcrumbForegroundService.START_BREADCRUMB, 3600, 30, 300);
        first.get().onStartCommand(new Intent(BreadcrumbForegroundService.STOP_BREADCRUMB), 0, 2);
        settleUntil(() -> shadowOf(first.get()).isStoppedBySelf());
        first.destroy();

        // The model stays in the process; the next session's service is the one its stop ends.
        BreadcrumbForegroundService second = start(BreadcrumbForegroundService.START_BREADCRUMB, 3600, 30, 300).get();
        second.onStartCommand(new Intent(BreadcrumbForegroundService.STOP_BREADCRUMB), 0, 2);
        eventually(() -> shadowOf(second).isStoppedBySelf());
    }

    @Test
    public void checkResumesAStoredSessionAndStopsWithoutOne() throws Throwable {
        registerDriver();
        // No session stored: the check stops the service.
        assertTrue(shadowOf(start(BreadcrumbForegroundService.CHECK_BREADCRUMB).get()).isStoppedBySelf());

        // A stored session that has not ended resumes (as after the process was killed) and keeps collecting.
        Chest.putLong(BreadcrumbModel.BREADCRUMB_TRACKING_LENGTH_KEY, System.currentTimeMillis() + 600_000);
        FreshProcess.clear(BreadcrumbModel.class, "instance");
        BreadcrumbForegroundService service = start(BreadcrumbForegroundService.CHECK_BREADCRUMB).get();
        assertFalse(shadowOf(service).isStoppedBySelf());
        fix(service, 42.50, -90.66);
        settleUntil(() -> rows(null) == 1);
        assertEquals(1, rows(null));

        // A start without its intervals leaves the running session as it is.
        service.onStartCommand(new Intent(BreadcrumbForegroundService.START_BREADCRUMB), 0, 2);
        assertFalse(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void theRestartJobRestartsTheService() {
        BreadcrumbRestartJob job = Robolectric.setupService(BreadcrumbRestartJob.class);
        assertFalse(job.onStartJob((JobParameters) null));
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(BreadcrumbForegroundService.class.getName(), restart.getComponent().getClassName());
        assertEquals(BreadcrumbForegroundService.RESTART_BREADCRUMB, restart.getAction());
    }
}
