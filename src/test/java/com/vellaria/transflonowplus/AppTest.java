package com.vellaria.transflonowplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UserHelper;
import com.vellaria.transflonowplus.processor.operations.impl.recipients.GetRecipientInfoOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.GetConfigOperation;
import com.vellaria.transflonowplus.processor.operations.impl.registration.UpdateRegistrationOperation;
import com.vellaria.transflonowplus.data.model.RegistrationModel;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Base of the tests that run the program: TestTransFloApp is booted from the manifest, the server stand-in runs on a
 * free port and the app's own "Manual" server setting points at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String FLEET = "HIRS1ND";
    protected static final String DRIVER_ID = "1001";
    protected static final String EMAIL = "pat.driver@example.com";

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

    protected static <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    protected <T extends Activity> ActivityController<T> launch(Class<T> type) {
        return launch(type, new Intent(app, type));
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
        RecipientHelper fleet = new GetRecipientInfoOperation(app, fleetId).doWork();
        for (FieldHelper field : fleet.getRegistrationFields()) {
            if (field.getFieldId().equalsIgnoreCase("driverId")) field.setFieldValue(driverId);
        }
        UserHelper user = new UserHelper();
        user.setEmail(email);
        user.setFirstName("Pat");
        user.setLastName("Driver");
        user.setPhone("555-555-0101");
        user.addRecipient(fleet);
        return user;
    }
}
