/*
 * Checks the screen locks that BaseActivity lays over its window, by opening the home screen that
 * LaunchActivity routes to, starting LegacyTrackingService from the intent the screen sent, and
 * feeding it fused locations at chosen speeds. Locks are found as children of the window's decor
 * view, searched from the top. The location lock is driven through LocationManager's enabled flag
 * and a lifecycle pass, and the remote lock through the stored lock state and the app lock
 * broadcast. Every test starts with a registered driver holding fine, coarse and background
 * location permissions.
 */
package com.vellaria.transflonowplus.services.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;
import com.vellaria.transflonowplus.ui.activities.base.location.permission.LocationLockScreenLayout;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.IntegrationAppLockedLayout;
import com.vellaria.transflonowplus.ui.widgets.loads.mrl.MotionRestrictionLayout;
import com.vellaria.transflonowplus.v2.view.launch.LaunchActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The screen locks of BaseActivity: the motion safeguard (the fleet's speed threshold, TfmpMotionThresholdMPH, 10 mph in
 * the seed), the location lock and the fleet's remote lock.
 */
public class LegacyTrackingServiceTest extends AppTest {

    /**
     * Null until startTracking finds a start-monitoring intent; JUnit gives each test a fresh
     * instance, so it starts null every time.
     */
    private LegacyTrackingService tracking;

    @Before
    public void registeredDriverWithLocationAccess() throws Throwable {
        registerDriver();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_BACKGROUND_LOCATION);
    }

    /** The home screen the program routes to, and the tracking service it started. */
    private ActivityController<? extends Activity> openHome() {
        // The first launch yields the screen LaunchActivity starts, which is then launched in turn
        // as the home screen.
        ActivityController<? extends Activity> screen = launch(nextStarted(launch(LaunchActivity.class).get()));
        startTracking();
        return screen;
    }

    /** Runs the tracking service as the screen asked it to start monitoring, if it did. */
    private void startTracking() {
        Intent service;
        // Drains every queued service start; only ACTION_START_MONITORING builds the service, and
        // other intents are dropped.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            if (LegacyTrackingService.ACTION_START_MONITORING.equals(service.getAction())) {
                // The service is built with the screen's own intent and receives one start command
                // (flags 0, start id 1), as a device would deliver it.
                tracking = Robolectric.buildService(LegacyTrackingService.class, service).create().startCommand(0, 1).get();
            }
        }
    }

    /** A location from the fused provider at this speed. */
    private void drive(float metersPerSecond) {
        // Speed is in metres per second; 1 m/s is about 2.237 mph.
        Location location = new Location("fused");
        location.setLatitude(42.5);
        location.setLongitude(-90.66);
        location.setSpeed(metersPerSecond);
        // Stamped with the current time so the fix is current when it reaches the service.
        location.setTime(System.currentTimeMillis());
        tracking.onLocationResult(location);
        // Gives the screen time to react to the new location before the caller checks the
        // overlays.
        settle();
    }

    /**
     * Returns the topmost child of the given type, or null when none is attached.
     */
    private static <T extends View> T overlay(Activity screen, Class<T> type) {
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        // Walking from the last child down finds the overlay drawn on top first.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(decor.getChildAt(i))) return type.cast(decor.getChildAt(i));
        }
        return null;
    }

    @Test
    public void theDrivingLockCoversTheScreenAboveTheThresholdAndLiftsBelowIt() throws Throwable {
        Activity home = openHome().get();

        drive(4.4f); // 9.8 mph
        assertNull(overlay(home, MotionRestrictionLayout.class));
        drive(4.5f); // 10.1 mph
        settleUntil(() -> overlay(home, MotionRestrictionLayout.class) != null);
        ViewGroup decor = (ViewGroup) home.getWindow().getDecorView();
        // The motion overlay must be the top child of the decor, above anything else laid over the
        // window.
        assertEquals(decor.getChildAt(decor.getChildCount() - 1), overlay(home, MotionRestrictionLayout.class));
        drive(0f);
        settleUntil(() -> overlay(home, MotionRestrictionLayout.class) == null);
        assertNull(overlay(home, MotionRestrictionLayout.class));
    }

    @Test
    public void aPassengerSlidesToUnlockAndStaysUnlockedWhileMoving() throws Throwable {
        Activity home = openHome().get();
        // 20 m/s is about 44.7 mph, well above the threshold.
        drive(20f);
        settleUntil(() -> overlay(home, MotionRestrictionLayout.class) != null);

        SeekBar slider = overlay(home, MotionRestrictionLayout.class).findViewById(R.id.slider_seekbar);
        // Setting the progress alone does not fire onStopTrackingTouch; calling it next stands in
        // for the finger lifting at the end of the slide.
        slider.setProgress(slider.getMax());
        shadowOf(slider).getOnSeekBarChangeListener().onStopTrackingTouch(slider);
        settle();
        assertNull(overlay(home, MotionRestrictionLayout.class));
        // A second fix above the threshold does not bring the overlay back once it was slid away.
        drive(20f);
        assertNull(overlay(home, MotionRestrictionLayout.class));
    }

    @Test
    public void theLocationLockCoversTheScreenWhileLocationIsOff() throws Throwable {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Location is switched off before the home screen opens.
        shadowOf(locations).setLocationEnabled(false);
        ActivityController<? extends Activity> home = openHome();

        LocationLockScreenLayout lock = overlay(home.get(), LocationLockScreenLayout.class);
        // With location off the screen never asked for monitoring, so no tracking service was
        // built.
        assertNull(tracking);
        assertEquals(home.get().getString(R.string.label_location_service_restriction),
                ((TextView) lock.findViewById(R.id.title)).getText().toString());

        // Back from the location settings with location on.
        shadowOf(locations).setLocationEnabled(true);
        // Returning to the screen runs the lifecycle, which re-checks location and removes the
        // lock.
        home.pause().stop().restart().resume();
        assertNull(overlay(home.get(), LocationLockScreenLayout.class));
        // The screen sends its start-monitoring request only now, so the service is built here.
        startTracking();
        drive(20f);
        settleUntil(() -> overlay(home.get(), MotionRestrictionLayout.class) != null);
        assertNotNull(overlay(home.get(), MotionRestrictionLayout.class));
    }

    @Test
    public void theFleetsRemoteLockCoversTheScreenUntilItIsLifted() throws Throwable {
        // As GetNotificationReportOperation applies the server's lock command before the screen opens.
        Chest.setAppLocked(true);
        Chest.setmAppLockedMsg("Call dispatch");
        Activity home = openHome().get();

        TextView message = overlay(home, IntegrationAppLockedLayout.class).findViewById(R.id.app_locked_message);
        assertEquals("Call dispatch", message.getText().toString());
        // The unlock command's broadcast.
        Chest.setAppLocked(false);
        // The stored state is cleared before the broadcast, so the screen sees both agree on the
        // unlock.
        app.sendBroadcast(new Intent(BaseActivity.ACTIVITY_APP_LOCK_ACTION).putExtra(BaseActivity.EXTRA_APP_LOCK, false));
        settle();
        assertNull(overlay(home, IntegrationAppLockedLayout.class));
    }
}
