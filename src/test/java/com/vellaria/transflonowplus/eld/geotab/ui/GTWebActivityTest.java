/*
 * Drives the logbook web activity against the stub server. signIn opens it from the dashboard,
 * fills GTLoginDialog and waits until an https page loads or the dialog stays up. The tests then
 * check the loaded URL, the stored password, the service starts, the session refresh by the config
 * job, the odometer dialog opened by a status change reported through the page's script interface,
 * the server records, and the HOS notification. startedServices drains the queue of started
 * services, so each call sees only the starts made since the previous one.
 */
package com.vellaria.transflonowplus.eld.geotab.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.eld.geotab.elb.ELBManager;
import com.vellaria.transflonowplus.services.config.ConfigJobService;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.util.FileBasedCacheHelper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stub.server.StubServer;

public class GTWebActivityTest extends AppTest {
    private static final String PASSWORD = "Logbook-1001";

    @Before
    public void registeredDriverWithTheEldServerReachable() throws Throwable {
        registerDriver();
        // The app and the eld() helper both reach the server over https, which needs its
        // certificate trusted first.
        StubServer.trustEldCertificate();
    }

    @Test
    public void theDriverSignsInToTheLogbookWebAppAndHosMonitoringStarts() throws Throwable {
        GTWebActivity eld = signIn(PASSWORD);
        String url = lastUrl(eld);

        // The web app opens on the fleet's database with the session the ELD server handed out.
        assertTrue(url, url.startsWith("https://" + server.eldHost() + "/hirschbach/#dashboard?userName=" + EMAIL + "&sessionId="));
        assertEquals(PASSWORD, Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
        // A successful sign-in asks the HOS service to start monitoring violations.
        assertTrue(startedServiceActions().contains(HOSForegroundService.START_VIOLATIONS));
    }

    @Test
    public void aWrongPasswordKeepsTheDriverOnTheSignInDialog() throws Throwable {
        GTWebActivity eld = signIn("not-it");

        // After a rejected password, the browser stays visible behind the login dialog, which is
        // still showing. No https page is loaded and no monitoring start is sent.
        assertTrue(eld.findViewById(R.id.wv_browser).isShown() && shown(GTLoginDialog.class) != null);
        assertFalse(lastUrl(eld).startsWith("https"));
        assertFalse(startedServiceActions().contains(HOSForegroundService.START_VIOLATIONS));
    }

    @Test
    public void theConfigJobRefreshesTheSessionAndTheWebAppReloadsOnIt() throws Throwable {
        GTWebActivity eld = signIn(PASSWORD);
        String signedIn = lastUrl(eld);

        Robolectric.buildService(ConfigJobService.class).create().get().onStartJob(null);
        settleUntil(() -> lastUrl(eld).endsWith("/drive"));

        assertEquals("https://" + server.eldHost() + "/drive", lastUrl(eld));
        // The refreshed session in the cache has a different id from the one in the signed-in URL.
        assertNotEquals(sessionOf(signedIn), sessionOf(cachedSession()));
    }

    @Test
    public void aStatusChangeIsMonitoredAndOnAnElbDeviceAsksForTheOdometerWhichReachesTheLogbook() throws Throwable {
        statusChangeWithOdometer("125000");
        // Waits until the first status log on the server carries a location before any record is
        // read.
        settleUntil(() -> server.eldRecords(EMAIL, "DutyStatusLog").get(0).getAsJsonObject().has("location"));

        // The new status is one the fleet monitors: it is reported to the server's events.
        settleUntil(() -> server.events().stream().anyMatch(e -> e.contains("\"ON\"")));
        // The event must name both the status and the fleet id.
        assertTrue(server.events().toString(), server.events().stream().anyMatch(e -> e.contains("\"ON\"") && e.contains("HIRS1ND")));
        JsonArray readings = server.eldRecords(EMAIL, "StatusData");
        assertEquals(1, readings.size());
        // The reading is stored scaled by 1609.34, so 125000 becomes 201167500, compared within
        // 0.01.
        assertEquals(125000 * 1609.34, readings.get(0).getAsJsonObject().get("data").getAsDouble(), 0.01);
        JsonObject log = server.eldRecords(EMAIL, "DutyStatusLog").get(0).getAsJsonObject();
        // These are the last known coordinates set before sign-in, with y as the latitude and x as
        // the longitude.
        JsonObject where = log.getAsJsonObject("location").getAsJsonObject("location");
        assertEquals(42.5006, where.get("y").getAsDouble(), 1e-4);
        assertEquals(-90.6646, where.get("x").getAsDouble(), 1e-4);
    }

    @Test
    public void theOdometerReadingGoesOnTheLatestOfSeveralLogs() throws Throwable {
        // A driving log dated an hour back is added before sign-in, so the odometer reading has
        // more than one log to choose from.
        drove(60);
        statusChangeWithOdometer("125000");
        settleUntil(() -> !server.eldRecords(EMAIL, "StatusData").isEmpty());

        JsonObject latest = null;
        for (JsonElement log : server.eldRecords(EMAIL, "DutyStatusLog")) {
            // Keeps the last log with status D in server order. If none has it, latest stays null
            // and the assertion below throws.
            if ("D".equals(log.getAsJsonObject().get("status").getAsString())) latest = log.getAsJsonObject();
        }
        // The id of the log the reading went on is kept under PREVIOUS_LOG_ID_TAG.
        assertEquals(latest.get("id").getAsString(), Chest.getString(ELBManager.PREVIOUS_LOG_ID_TAG, ""));
    }

    /** On an ELB device, the web app reports a new status and the driver enters the odometer it asks for. */
    private void statusChangeWithOdometer(String reading) throws Throwable {
        // Set before sign-in so the status log can carry this position.
        Chest.putLastKnowLocation(at(42.5006, -90.6646));
        GTWebActivity eld = signIn(PASSWORD);
        WebView web = eld.findViewById(R.id.wv_browser);
        // The shadow WebView records loads without running them, so the page-finished callback is
        // called by hand.
        shadowOf(web).getWebViewClient().onPageFinished(web, lastUrl(eld));

        // The web app reports the driver's new status through its script interface.
        Object script = shadowOf(web).getJavascriptInterface("GeotabJSInterface");
        // The interface object is reached by reflection, calling AddHosManual with the status
        // record as JSON text.
        script.getClass().getMethod("AddHosManual", String.class).invoke(script,
                "{\"status\":\"ON\",\"dateTime\":\"2026-03-16T08:00:00.000Z\",\"driver\":{\"id\":\"b1001\"},\"device\":{\"id\":\"b77\"}}");
        settleUntil(() -> shown(GTOdometerDialog.class) != null);
        GTOdometerDialog odometer = shown(GTOdometerDialog.class);
        ((EditText) odometer.findViewById(R.id.gt_odometer_input)).setText(reading);
        odometer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void theHosServiceShowsTheDrivingTimeLeftUntilTheDriverSignsOut() throws Throwable {
        // 10*60+45 = 645 minutes of driving leaves 15 of the 660 minutes in 11 hours. A minute
        // later the text shows 0:15 or 0:14, as matched below.
        drove(10 * 60 + 45);
        signIn(PASSWORD);
        // The service as the system runs it on the start the sign-in sent.
        ServiceController<HOSForegroundService> hos = Robolectric.buildService(HOSForegroundService.class,
                startedServices().stream().filter(i -> HOSForegroundService.START_VIOLATIONS.equals(i.getAction())).findFirst().get());
        hos.create().startCommand(0, 1);
        settleUntil(() -> !Chest.getString("violationTimersTag", "").isEmpty());

        // The next monitoring cycle, a minute on, shows what is left of the 11 hours of driving.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array, so that the polling lambda can keep the last text it read.
        String[] text = {""};
        // Until the cycle's own check is back, the text is the service's default or an earlier "Syncing..." one.
        settleUntil(() -> {
            deliverTo(hos);
            text[0] = shadowOf(notifications).getNotification(123410).extras.getString(Notification.EXTRA_TEXT);
            return text[0].endsWith(" - DRIVING") && !text[0].startsWith("Syncing");
        });
        // The text must be a bracketed prefix, optional spaces, then 0:14 or 0:15 and the driving
        // status.
        assertTrue(text[0], text[0].matches("\\(.*\\)\\s*0:1[45] - DRIVING"));

        // Signing out of the logbook stops the monitoring, and the service with it.
        GeotabManager.getInstance(app).logoutUser(null);
        // The sign-out sends the service a command, and delivering it lets the service stop
        // itself.
        deliverTo(hos);
        eventually(() -> shadowOf(hos.get()).isStoppedBySelf());
    }

    /** Hands the service the commands the app sent it, as the system does. */
    private void deliverTo(ServiceController<HOSForegroundService> hos) {
        // Settles first so the commands the app queued are in the started-service list before it
        // is drained.
        settle();
        for (Intent intent : startedServices()) {
            // Only starts addressed to this service class are delivered, and the other drained
            // intents are dropped.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(HOSForegroundService.class.getName())) {
                hos.withIntent(intent).startCommand(0, 2);
            }
        }
    }

    /** The driver has been driving for these minutes, as the logbook records it. */
    private void drove(int minutes) throws Exception {
        // Authenticates directly against the stub server's API and keeps the credentials object
        // from the result to sign the Add call.
        JsonObject credentials = eld("{\"method\":\"Authenticate\",\"params\":{\"userName\":\"" + EMAIL
                + "\",\"password\":\"" + PASSWORD + "\"}}").getAsJsonObject("result").getAsJsonObject("credentials");
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        // The pattern writes a literal Z, so the formatter must run in UTC for the time to match
        // it.
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        // minutes * 60000L is a long product. The record is a D log dated that many minutes before
        // now.
        eld("{\"method\":\"Add\",\"params\":{\"typeName\":\"DutyStatusLog\",\"credentials\":" + credentials
                + ",\"entity\":{\"status\":\"D\",\"dateTime\":\"" + iso.format(new Date(System.currentTimeMillis() - minutes * 60000L)) + "\"}}}");
    }

    private JsonObject eld(String request) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL("https://" + server.eldHost() + "/apiv1").openConnection();
        // Enabling output makes the request a POST carrying the JSON body, and the reply is parsed
        // as one JSON object.
        connection.setDoOutput(true);
        connection.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** From the dashboard's Logbook tile, the driver signs in with the e-mail the dialog offers. */
    private GTWebActivity signIn(String password) throws Throwable {
        GTWebActivity eld = launch(GTWebActivity.class, dashboardFeatureIntent("eld")).get();
        settleUntil(() -> shown(GTLoginDialog.class) != null);
        GTLoginDialog login = shown(GTLoginDialog.class);
        assertEquals(EMAIL, login.getEmail().getText().toString());
        login.getPassword().setText(password);
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait ends on either outcome: an https page after success, or the dialog still
        // showing after a refusal.
        settleUntil(() -> lastUrl(eld).startsWith("https") || login.isShowing());
        return eld;
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        // Returns the first dialog of that type that is still showing, or null.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        return null;
    }

    private static String lastUrl(GTWebActivity eld) {
        String url = shadowOf((WebView) eld.findViewById(R.id.wv_browser)).getLastLoadedUrl();
        // A WebView with nothing loaded gives null, and the empty string keeps the startsWith and
        // endsWith callers working.
        return url == null ? "" : url;
    }

    private List<Intent> startedServices() {
        List<Intent> started = new ArrayList<>();
        // getNextStartedService removes each intent it returns, so the loop empties the queue.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) started.add(intent);
        return started;
    }

    private List<String> startedServiceActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent : startedServices()) actions.add(intent.getAction());
        return actions;
    }

    private String cachedSession() throws Exception {
        return FileBasedCacheHelper.getCache(app, "geotab", "auth");
    }

    private static String sessionOf(String text) {
        // Finds the 32 hex digits after "sessionId" and any run of quote, equals or colon
        // characters, which covers both the URL and the cached text. Returns null when there is no
        // match.
        Matcher matcher = Pattern.compile("sessionId[\"=:]+([0-9a-f]{32})").matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }
}
