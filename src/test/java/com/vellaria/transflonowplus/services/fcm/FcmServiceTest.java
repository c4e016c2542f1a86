/*
 * Drives FcmService directly under Robolectric, through onMessageReceived with pushes built from
 * key/value pairs and through onNewToken, and checks what each push leaves behind: shown
 * notifications, the stored app lock and its broadcast, provider rows, the alert cache, local
 * unread-count broadcasts, started breadcrumb services and uploaded push tokens. Server-side state
 * such as filed notifications is staged on the shared stub server before the push that fetches it.
 * Every test registers a driver before its first push, except the token test, which registers
 * midway to show that a token received earlier goes up with the registration.
 */
package com.vellaria.transflonowplus.services.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.Intent;
import android.database.Cursor;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.RemoteMessage;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.AlertCache;
import com.vellaria.transflonowplus.data.provider.TransFloContract;
import com.vellaria.transflonowplus.services.breadcrumb.BreadcrumbForegroundService;
import com.vellaria.transflonowplus.ui.activities.base.BaseActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class FcmServiceTest extends AppTest {

    @Before
    public void freshDatabase() {
    }

    private FcmService service() {
        // Each call builds, creates and returns a new service instance, so no state held in
        // FcmService fields carries over between pushes.
        return Robolectric.setupService(FcmService.class);
    }

    /**
     * Takes alternating key and value arguments, so push("Type", "News") adds one data entry; an
     * odd count would index past the end on the last key.
     */
    private static RemoteMessage push(String... pairs) {
        RemoteMessage.Builder builder = new RemoteMessage.Builder("1234@fcm.googleapis.com");
        // Advancing by two keeps each key with the value that follows it.
        for (int i = 0; i < pairs.length; i += 2) builder.addData(pairs[i], pairs[i + 1]);
        return builder.build();
    }

    /** The last app lock broadcast, which the open screens (BaseActivity) listen for. */
    private Intent lastLockBroadcast() {
        // Keeps the last matching intent rather than the first, so an unlock sent after a lock is
        // what the caller sees; null when no lock broadcast was sent at all.
        Intent last = null;
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if (BaseActivity.ACTIVITY_APP_LOCK_ACTION.equals(intent.getAction())) last = intent;
        }
        return last;
    }

    @Test
    public void notificationPushesAreShownAndTheServersLockAndUnlockCommandsApplied() throws Throwable {
        // The filed notification carries commandType 1, which this test pairs with a lock whose
        // message is the notification's messageHtml.
        registerDriver();
        server.fileNotification(EMAIL, FLEET, "{'objectType':'Command','messageHtml':'Call dispatch','command':{'commandType':1}}");
        // The push itself only names the fleet; the lock comes from the notification report the
        // server returns for it, not from the push data.
        service().onMessageReceived(push("Type", "Notifications", "Title", "Fuel stop", "Body", "Fuel at Lot 4", "RecipientId", FLEET));

        assertEquals("Fuel stop", shadowOf(shownNotifications().get(0)).getContentTitle().toString());
        // The lock is stored, then broadcast to the open screens.
        settleUntil(() -> lastLockBroadcast() != null && lastLockBroadcast().getBooleanExtra(BaseActivity.EXTRA_APP_LOCK, false));
        assertTrue(Chest.isAppLocked());
        assertEquals("Call dispatch", Chest.getAppLockedMsg());
        assertTrue(lastLockBroadcast().getBooleanExtra(BaseActivity.EXTRA_APP_LOCK, false));

        // A Topic message is stored in the provider, and the two alerts are shown as a list.
        server.fileNotification(EMAIL, FLEET, "{'objectType':'Command','command':{'commandType':2}}");
        // The second filed notification, with commandType 2, is what lifts the lock after this
        // push.
        service().onMessageReceived(push("Type", "Topic", "Title", "Road closed", "Body", "I-80 closed",
                "RecipientId", FLEET, "NotificationId", "77", "Timestamp", "03-14-2026 09:30:00 -0500"));
        // Only rows whose objectType is Topic are counted, so other stored notifications do not
        // affect the count of one.
        try (Cursor topics = app.getContentResolver().query(TransFloContract.Notifications.CONTENT_URI, null,
                "objectType=?", new String[]{"Topic"}, null)) {
            assertEquals(1, topics.getCount());
        }
        // Two alerts: one from the Notifications push and one from this Topic push.
        assertEquals(2, AlertCache.readAlerts(app).getNotifications().size());
        // lastLockBroadcast is already non-null from the earlier wait; the default of true here
        // means a broadcast without the extra is not taken as an unlock.
        settleUntil(() -> !lastLockBroadcast().getBooleanExtra(BaseActivity.EXTRA_APP_LOCK, true));
        assertFalse(Chest.isAppLocked());
        assertFalse(lastLockBroadcast().getBooleanExtra(BaseActivity.EXTRA_APP_LOCK, true));

        // A silent one is not shown.
        service().onMessageReceived(push("Type", "News", "Title", "Quiet", "IsSilent", "TRUE"));
        // The silent push leaves the alert count at two, so it added nothing to the shown list.
        assertEquals(2, AlertCache.readAlerts(app).getNotifications().size());
    }

    @Test
    public void aMessagePushCountsANewMessageInTheFleetsRoom() throws Throwable {
        registerDriver();
        // Held in a one-element array so the anonymous receiver can write it; -1 marks that no
        // report has arrived yet.
        int[] unread = {-1};
        // Registered before the pushes so the report broadcast they cause cannot be missed.
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A report without the count extra reads as -1 and keeps the wait below going.
                unread[0] = intent.getIntExtra("com.vellaria.transflonowplus.services.messaging.extra.new_messages_count", -1);
            }
        }, new IntentFilter("com.vellaria.transflonowplus.services.messaging.action.UPDATED_MESSAGES_REPORT_UPDATE_ACTION"));
        // Two pushes of different message types, both for the same fleet.
        service().onMessageReceived(push("Type", "TwoWayMessaging", "RecipientId", FLEET));
        service().onMessageReceived(push("Type", "LoadMessage", "RecipientId", FLEET));

        // The server's report: the fleet's two unread messages.
        settleUntil(() -> unread[0] >= 0);
        assertEquals(2, unread[0]);

        // The fleet's room in the alert cache holds the same count of two as the broadcast report.
        assertEquals(2, AlertCache.readAlerts(app).getMessages().getRoomForRecipientId(FLEET).getNumberOfNewMessages());
        // The two pushes together produced a single shown notification.
        assertEquals(1, shownNotifications().size());
    }

    @Test
    public void breadcrumbCommandsStartAndStopTheTrackingService() throws Throwable {
        // Build a command push without server involvement.
        registerDriver();
        // The three numbers arrive as strings and must be parsed: TrackingTime 3600 goes to
        // TRACK_TAG, TrackingInterval 30 to COLLECT_TAG and ServerInterval 300 to SYNC_TAG.
        service().onMessageReceived(push("Type", "Command", "CommandType", "StartBreadcrumbTracking",
                "TrackingTime", "3600", "TrackingInterval", "30", "ServerInterval", "300"));
        // getNextStartedService removes the intent it returns, so each later call reads the
        // service start caused by the push just before it.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(BreadcrumbForegroundService.class.getName(), start.getComponent().getClassName());
        assertEquals(BreadcrumbForegroundService.START_BREADCRUMB, start.getAction());
        assertEquals(3600, start.getIntExtra(BreadcrumbForegroundService.TRACK_TAG, 0));
        assertEquals(30, start.getIntExtra(BreadcrumbForegroundService.COLLECT_TAG, 0));
        assertEquals(300, start.getIntExtra(BreadcrumbForegroundService.SYNC_TAG, 0));

        service().onMessageReceived(push("Type", "Command", "CommandType", "StopBreadcrumbTracking"));
        assertEquals(BreadcrumbForegroundService.STOP_BREADCRUMB, shadowOf(app).getNextStartedService().getAction());

        // Unlike start and stop, the check is sent as its own Type instead of a Command with a
        // CommandType.
        service().onMessageReceived(push("Type", FcmService.COMMAND_TYPE_CHECK_BREADCRUMB));
        assertEquals(BreadcrumbForegroundService.CHECK_BREADCRUMB, shadowOf(app).getNextStartedService().getAction());

        // A start without a usable tracking time starts nothing.
        service().onMessageReceived(push("Type", "Command", "CommandType", "StartBreadcrumbTracking",
                "TrackingTime", "soon", "TrackingInterval", "30", "ServerInterval", "300"));
        // "soon" cannot be read as a number; null also shows the earlier reads left no start
        // queued.
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * As Firebase Instance ID keeps the token it was issued on a device before it calls onNewToken. Its token store is
     * static and would still read the first test's application: this test's process gets its own, as a device's has.
     */
    private void issueToken(String token) throws Exception {
        // The static field is found by its declared name and replaced with a new instance of its
        // own type built for this test's application.
        Field store = FirebaseInstanceId.class.getDeclaredField("zzb");
        store.setAccessible(true);
        Constructor<?> fresh = store.getType().getDeclaredConstructor(Context.class);
        fresh.setAccessible(true);
        store.set(null, fresh.newInstance(app));
        // getLongVersionCode needs API level 28 or later; the value is written into the stored
        // entry beside the token.
        long version = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).getLongVersionCode();
        // The entry is keyed by the app's default sender id; commit writes synchronously, so the
        // token is in place before onNewToken runs.
        app.getSharedPreferences("com.google.android.gms.appid", 0).edit().putString("|T|" + app.getString(R.string.gcm_defaultSenderId) + "|*",
                "{'token':'" + token + "','appVersion':'" + version + "','timestamp':" + System.currentTimeMillis() + "}").commit();
    }

    @Test
    public void aNewTokenIsUploadedOnceRegistrationWasSent() throws Throwable {
        issueToken("device-token-1");
        // Before any registration the token is only kept locally, not marked as registered.
        service().onNewToken("device-token-1");
        assertEquals("device-token-1", Chest.RegistrationInfo.getFcmToken());
        assertFalse(Chest.RegistrationInfo.isFcmRegisteredToken());

        // The registration's config upload sends the token that was not registered yet; a new one goes up at once.
        registerDriver();
        // Registration uploaded the one token that was waiting.
        assertEquals("[device-token-1]", server.kept(EMAIL, "pushTokens").toString());
        issueToken("device-token-2");
        service().onNewToken("device-token-2");
        // The second token is uploaded without a new registration; the wait ends once the server
        // holds both.
        settleUntil(() -> server.kept(EMAIL, "pushTokens").size() == 2);
        assertEquals("[device-token-1, device-token-2]", server.kept(EMAIL, "pushTokens").toString());
        assertTrue(Chest.RegistrationInfo.isFcmRegisteredToken());
    }
}
