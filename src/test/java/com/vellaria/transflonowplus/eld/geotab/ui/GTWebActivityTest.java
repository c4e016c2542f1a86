package com.vellaria.transflonowplus.eld.geotab.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vellaria.transflonowplus.AppTest;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.eld.EldState;
import com.vellaria.transflonowplus.services.config.ConfigJobService;
import com.vellaria.transflonowplus.services.foreground.HOSForegroundService;
import com.vellaria.transflonowplus.v2.mvvm.view.LegacyAdapter;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.server.StubServer;

public class GTWebActivityTest extends AppTest {
    private static final String PASSWORD = "Logbook-1001";

    @Before
    public void freshProcess() throws ReflectiveOperationException {
        EldState.reset();
    }

    @Test
    public void theDriverSignsInToTheLogbookWebAppAndHosMonitoringStarts() throws Throwable {
        GTWebActivity eld = signIn(PASSWORD);
        String url = lastUrl(eld);

        // The web app opens on the fleet's database with the session the ELD server handed out.
        assertTrue(url, url.startsWith("https://" + server.eldHost() + "/hirschbach/#dashboard?userName=" + EMAIL + "&sessionId="));
        assertEquals(PASSWORD, Chest.getString(Chest.RegistrationInfo.GT_PASSWORD));
        assertTrue(startedServiceActions().contains(HOSForegroundService.START_VIOLATIONS));
    }

    @Test
    public void aWrongPasswordKeepsTheDriverOnTheSignInDialog() throws Throwable {
        GTWebActivity eld = signIn("not-it");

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
        assertNotEquals(sessionOf(signedIn), sessionOf(cachedSession()));
    }

    @Test
    public void aStatusChangeOnAnElbDeviceAsksForTheOdometerAndTheReadingReachesTheLogbook() throws Throwable {
        Chest.putLastKnowLocation(location(42.5006, -90.6646));
        GTWebActivity eld = signIn(PASSWORD);
        WebView web = eld.findViewById(R.id.wv_browser);
        shadowOf(web).getWebViewClient().onPageFinished(web, lastUrl(eld));

        // The web app reports the driver's new status through its script interface.
        Object script = shadowOf(web).getJavascriptInterface("GeotabJSInterface");
        script.getClass().getMethod("AddHosManual", String.class).invoke(script,
                "{\"status\":\"ON\",\"dateTime\":\"2026-03-16T08:00:00.000Z\",\"driver\":{\"id\":\"b1001\"},\"device\":{\"id\":\"b77\"}}");
        settleUntil(() -> shown(GTOdometerDialog.class) != null);
        GTOdometerDialog odometer = shown(GTOdometerDialog.class);
        ((EditText) odometer.findViewById(R.id.gt_odometer_input)).setText("125000");
        odometer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> server.eldRecords(EMAIL, "DutyStatusLog").get(0).getAsJsonObject().has("location"));

        JsonArray readings = server.eldRecords(EMAIL, "StatusData");
        assertEquals(1, readings.size());
        assertEquals(125000 * 1609.34, readings.get(0).getAsJsonObject().get("data").getAsDouble(), 0.01);
        JsonObject log = server.eldRecords(EMAIL, "DutyStatusLog").get(0).getAsJsonObject();
        JsonObject where = log.getAsJsonObject("location").getAsJsonObject("location");
        assertEquals(42.5006, where.get("y").getAsDouble(), 1e-4);
        assertEquals(-90.6646, where.get("x").getAsDouble(), 1e-4);
    }

    /** From the dashboard's Logbook tile, the driver signs in with the e-mail the dialog offers. */
    private GTWebActivity signIn(String password) throws Throwable {
        registerDriver();
        StubServer.trustEldCertificate();
        DashboardV2Activity dashboard = launch(DashboardV2Activity.class).get();
        LegacyAdapter.navigate(dashboard, "eld");
        GTWebActivity eld = launch(GTWebActivity.class, nextStarted(dashboard)).get();
        settleUntil(() -> shown(GTLoginDialog.class) != null);
        GTLoginDialog login = shown(GTLoginDialog.class);
        assertEquals(EMAIL, login.getEmail().getText().toString());
        login.getPassword().setText(password);
        login.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settleUntil(() -> lastUrl(eld).startsWith("https") || login.isShowing());
        return eld;
    }

    private static <T extends Dialog> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) if (type.isInstance(dialog) && dialog.isShowing()) return type.cast(dialog);
        return null;
    }

    private static String lastUrl(GTWebActivity eld) {
        String url = shadowOf((WebView) eld.findViewById(R.id.wv_browser)).getLastLoadedUrl();
        return url == null ? "" : url;
    }

    private List<String> startedServiceActions() {
        List<String> actions = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) actions.add(intent.getAction());
        return actions;
    }

    private String cachedSession() throws Exception {
        return com.vellaria.transflonowplus.util.FileBasedCacheHelper.getCache(app, "geotab", "auth");
    }

    private static String sessionOf(String text) {
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("sessionId[\"=:]+([0-9a-f]{32})").matcher(text);
        return matcher.find() ? matcher.group(1) : null;
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
