package com.vellaria.transflonowplus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuItemConfigModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.data.provider.ExternalIntegrationHelper;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.GetRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.data.model.RegistrationModel;
import com.vellaria.transflonowplus.ui.activities.home.IntegrationActivity;
import com.vellaria.transflonowplus.ui.widgets.TransField;
import com.vellaria.transflonowplus.util.features.MobileFeatureFactory;
import com.vellaria.transflonowplus.v2.mvvm.view.LegacyAdapter;
import com.vellaria.transflonowplus.v2.mvvm.view.dashboardV2.DashboardV2Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import stub.server.StubServer;

/**
 * Base of the tests that run the program: TestTransFloApp is booted from the manifest, the server stand-in runs on a
 * free port and the app's own "Manual" server setting points at it. With the driver's gestures (start the screen an
 * activity starts, read and click what a screen or dialog shows) and what the server holds, asked as the driver.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String FLEET = "HIRS1ND";
    protected static final String DRIVER_ID = "1001";
    protected static final String EMAIL = "pat.driver@example.com";
    /** A classic fleet that scans on the app's own upload screens (its scan options are version 1). */
    protected static final String SECOND_FLEET = "HIRS2ND";

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws IOException {
        server = StubServer.start();
        app = RuntimeEnvironment.getApplication();
        useServer(server.baseUrl());
    }

    @After
    public void stopServer() {
        server.stop();
        // The test's background work (periodic refreshes, requests in flight) ends with it, as with its process:
        // nothing of it reaches the next test's application.
        rx.schedulers.Schedulers.shutdown();
        io.reactivex.schedulers.Schedulers.shutdown();
        io.reactivex.rxjava3.schedulers.Schedulers.shutdown();
        shadowOf(Looper.getMainLooper()).idle();
        rx.schedulers.Schedulers.start();
        io.reactivex.schedulers.Schedulers.start();
        io.reactivex.rxjava3.schedulers.Schedulers.start();
    }

    /** A link's call is kept in static state: none is pending before or after a test. */
    @Before
    @After
    public void noExternalCall() {
        ExternalIntegrationHelper.InvalidateExternalCall();
    }

    /** What ServerChoosingActivity stores for a Manual server. */
    protected static void useServer(String url) {
        Chest.putString(Chest.ServerUris.SELECTED_SERVER_URI, url);
        Chest.ServerUris.setSelectedServerUri(Arrays.asList(Chest.ServerUris.SERVER_LABELS).indexOf("Manual"));
    }

    /** Runs the main looper while background work (network, database) posts back to it, until done or 10 s. */
    protected static void settleUntil(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets started work run for a while (for screens that show a result, or nothing, at the end). */
    protected static void settle() {
        long end = System.currentTimeMillis() + 1500;
        settleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Lets background work run until the condition holds, and fails if it never does. */
    protected static void eventually(BooleanSupplier condition) {
        settleUntil(condition);
        assertTrue(condition.getAsBoolean());
    }

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> type) {
        return launch(type, new Intent(app, type));
    }

    /** The activity that the intent names, started as the system starts it. */
    @SuppressWarnings("unchecked")
    protected static ActivityController<? extends Activity> launch(Intent intent) {
        try {
            return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static Activity startIntent(Intent intent) {
        return launch(intent).get();
    }

    /** The next activity that the given one (or the application) started, once background work has run. */
    protected Intent nextStarted(Activity activity) {
        Intent[] next = new Intent[1];
        settleUntil(() -> (next[0] = next(activity)) != null);
        return next[0];
    }

    private Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    /** Starts the activity that the given one started next (after background work). */
    protected Activity follow(Activity from) {
        Intent next = nextStarted(from);
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), next);
        return startIntent(next);
    }

    /** Checks that the intent opens this screen, and hands it on. */
    protected static Intent opens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens a link of another app (hirschbach://...) as the system hands it to IntegrationActivity. */
    protected Activity openLink(String link) {
        return launch(IntegrationActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(link), app, IntegrationActivity.class)).get();
    }

    /** The intent that the active fleet's menu item showing this text opens, as the home menus build it. */
    protected Intent menuItemIntent(String text) {
        RecipientHelper fleet = Chest.getRecipientActived(app);
        for (MenuItemConfigModel item : fleet.getMenuConfiguration().getItems()) {
            if (text.equals(item.getStyleAttributes().getText())) {
                return MobileFeatureFactory.getTFMFeatureIntent(app, fleet, item, text);
            }
        }
        throw new AssertionError("the fleet's menu has no " + text);
    }

    /** The intent that the phone dashboard starts for the feature with this dash tag. */
    protected Intent dashboardFeatureIntent(String dashTag) {
        DashboardV2Activity dashboard = launch(DashboardV2Activity.class).get();
        LegacyAdapter.navigate(dashboard, dashTag);
        return nextStarted(dashboard);
    }

    protected List<Notification> shownNotifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A fresh fix at this place. */
    protected static Location at(double latitude, double longitude) {
        Location location = new Location("gps");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }

    // --- the driver and his fleets ---

    /**
     * A driver registered with the fleet through the app's own operations (the fleet's registration fields,
     * PUT registration, config), the e-mail confirmed by opening the server's confirmation link.
     */
    protected UserHelper registerDriver() throws Throwable {
        UserHelper user = driver(app, FLEET, DRIVER_ID, EMAIL);
        new UpdateRegistrationOperation(app, user).doWork();
        String link = server.confirmationLink(EMAIL);
        if (link != null) {
            HttpURLConnection confirm = (HttpURLConnection) new URL(link).openConnection();
            if (confirm.getResponseCode() != 200) throw new AssertionError("confirmation refused: " + link);
            new GetConfigOperation(app, user).doWork();
        }
        Chest.RegistrationInfo.setEmailConfirmed(true);
        Chest.RefreshUserConfig(app);
        return Chest.getUserHelper(app);
    }

    /** A driver registers with the fleet through the app's own operations: the fleet's fields, PUT registration. */
    public static RegistrationModel register(Application app, String fleetId, String driverId, String email) throws Throwable {
        return new UpdateRegistrationOperation(app, driver(app, fleetId, driverId, email)).doWork();
    }

    /** The driver as the registration screens fill him in, with the fleet's registration fields. */
    private static UserHelper driver(Application app, String fleetId, String driverId, String email) throws Throwable {
        // As the first start of a not yet registered app leaves it: nothing to migrate.
        app.getSharedPreferences("tfn_release", 0).edit().putBoolean("hasMigratedFromExternalToInternal", true).commit();
        // The fleet the registration starts from, as BeginRegistrationActivity stores it.
        Chest.RegistrationInfo.setRecipientId(fleetId);
        return driverWithFleet(email, fleetWithDriverId(app, fleetId, driverId));
    }

    /** Pat Driver with this e-mail address, as the registration screens fill him in, with this one fleet. */
    protected static UserHelper driverWithFleet(String email, RecipientHelper fleet) {
        UserHelper user = new UserHelper();
        user.setEmail(email);
        user.setFirstName("Pat");
        user.setLastName("Driver");
        user.setPhone("555-555-0101");
        user.addRecipient(fleet);
        return user;
    }

    /** The fleet as the server describes it, its driver id field filled in as the driver fills it in. */
    protected static RecipientHelper fleetWithDriverId(Application app, String fleetId, String driverId) throws Throwable {
        RecipientHelper fleet = new GetRecipientInfoOperation(app, fleetId).doWork();
        for (FieldHelper field : fleet.getRegistrationFields()) {
            if (field.getFieldId().equalsIgnoreCase("driverId")) field.setFieldValue(driverId);
        }
        return fleet;
    }

    /** The registered driver also joins the second fleet with this driver id through the app's own operations. */
    protected UserHelper joinSecondFleet(String driverId) throws Throwable {
        RecipientHelper fleet = fleetWithDriverId(app, SECOND_FLEET, driverId);
        UserHelper user = Chest.getUserHelper(app);
        user.addRecipient(fleet);
        new UpdateRegistrationOperation(app, user).doWork();
        return user;
    }

    /** The registered driver joins the second fleet with this driver id and works with it: it is the active fleet. */
    protected RecipientHelper workWithSecondFleet(String driverId) throws Throwable {
        joinSecondFleet(driverId);
        Chest.putString(Chest.RegistrationInfo.DIVISION_ID_ACTIVED, SECOND_FLEET);
        Chest.setRecipientActived(null);
        return Chest.getRecipientActived(app);
    }

    // --- what the server holds, asked as the registered driver ---

    protected HttpURLConnection serverRequest(String path) throws IOException {
        HttpURLConnection request = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        request.setRequestProperty("Authorization", Chest.RegistrationInfo.getAuthorizationHeader());
        return request;
    }

    /** What the server holds at this path. */
    protected JsonElement serverGet(String path) throws IOException {
        try (InputStreamReader in = new InputStreamReader(serverRequest(path).getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in);
        }
    }

    /** The load as the server holds it now. */
    protected JsonObject serverLoad(long id) throws IOException {
        return serverGet("/loads/" + id).getAsJsonObject();
    }

    protected JsonObject serverStop(long loadId, int index) throws IOException {
        return serverLoad(loadId).getAsJsonArray("stops").get(index).getAsJsonObject();
    }

    /** The messages that the driver sent the fleet, on the server. */
    protected List<JsonObject> messagesSentToTheFleet() {
        List<JsonObject> sent = new ArrayList<>();
        try {
            for (JsonElement message : serverGet("/" + FLEET + "/messages/-1/-1").getAsJsonObject().getAsJsonArray("newMessages")) {
                if (message.getAsJsonObject().get("direction").getAsInt() == 1) sent.add(message.getAsJsonObject()); // outgoing
            }
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return sent;
    }

    /** The texts of the messages the driver sent the fleet. */
    protected List<String> sentMessages() {
        return messagesSentToTheFleet().stream().map(message -> message.get("message").getAsString()).collect(Collectors.toList());
    }

    /** How many of the driver's messages to the fleet on the server have this text and load (0 for none). */
    protected int sentOnServer(String text, long loadId) {
        return (int) messagesSentToTheFleet().stream()
                .filter(message -> text.equals(message.get("message").getAsString()) && message.get("loadId").getAsLong() == loadId)
                .count();
    }

    // --- what a screen or a dialog shows, and the driver's clicks ---

    /** The visible texts of a view tree, in order. */
    protected static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString().trim());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    protected static List<String> texts(Activity activity) {
        return texts(activity.getWindow().getDecorView());
    }

    /** The visible texts under a view, each on one line, joined by spaces ("" for no view). */
    protected static String joinedTexts(View view) {
        if (view == null) return "";
        return texts(view).stream().map(text -> text.replace('\n', ' ').trim()).filter(text -> !text.isEmpty())
                .collect(Collectors.joining(" "));
    }

    /** The texts of the dialog shown last, or none. */
    protected static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? new ArrayList<>() : texts(dialog.getWindow().getDecorView());
    }

    /** Whether the dialog shown last is showing this text. */
    protected static boolean dialogShows(String part) {
        return String.join(" | ", dialogTexts()).contains(part);
    }

    /** Asserts that a dialog showing this text comes up (once background work has run). */
    protected static void assertDialogShows(String part) {
        settleUntil(() -> dialogShows(part));
        assertTrue(dialogTexts().toString(), dialogShows(part));
    }

    /** Presses this button (DialogInterface.BUTTON_POSITIVE, ...) of the alert dialog shown last. */
    protected static void answerDialog(int button) {
        int id = button == DialogInterface.BUTTON_POSITIVE ? android.R.id.button1
                : button == DialogInterface.BUTTON_NEGATIVE ? android.R.id.button2 : android.R.id.button3;
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The views of this class under root, in order. */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) found.addAll(views(((ViewGroup) root).getChildAt(i), type));
        }
        return found;
    }

    protected static <T extends View> List<T> views(Activity activity, Class<T> type) {
        return views(activity.getWindow().getDecorView(), type);
    }

    /** The first visible view under root showing this text (null if none). */
    protected static View viewShowing(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = viewShowing(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The form field labelled with this text. */
    protected static TransField field(Activity activity, String label) {
        View view = viewShowing(activity.getWindow().getDecorView(), label);
        while (!(view instanceof TransField)) view = (View) view.getParent();
        return (TransField) view;
    }

    /** Clicks the view showing this text on the screen, or else on its dialog, whose answer is let run. */
    protected static void click(Activity activity, String text) {
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (viewShowing(root, text) != null || dialog == null || !dialog.isShowing()) {
            click(root, text);
        } else {
            clickDialog(text);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Clicks this text on the dialog shown last. */
    protected static void clickDialog(String text) {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    /** Clicks the view under root showing this text: the nearest clickable view or list row holding it. */
    protected static void click(View root, String text) {
        View view = viewShowing(root, text);
        if (view == null) throw new AssertionError("no \"" + text + "\" on " + texts(root));
        while (!view.isClickable() && view.getParent() instanceof View) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                assertTrue(list.performItemClick(view, position, list.getItemIdAtPosition(position)));
                return;
            }
            view = (View) view.getParent();
        }
        assertTrue(view.performClick());
    }
}
