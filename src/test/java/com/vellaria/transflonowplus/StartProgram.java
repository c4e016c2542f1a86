package com.vellaria.transflonowplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.vellaria.transflonowplus.ui.gross.registration.pending.PendingSplit;
import com.vellaria.transflonowplus.data.model.RegistrationModel;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import stub.server.StubServer;

/**
 * The program's start on Robolectric (README): boots TransFloApp from the manifest, points the app's Manual server
 * setting at the server stand-in, starts LaunchActivity (or the activity named with its extras), lets its work run,
 * follows the activities it starts and prints the screen it ends on, with a PNG of it in target/.
 * Arguments: [--server URL] [--register FLEET DRIVER] [--log] [activity class] [key=value ...]; a value true/false,
 * a number, or a number ending in L (a long) is passed as such. Without --server the stand-in runs in this process.
 * --register first registers that driver with the fleet through the app's own operations (and, with the stand-in in
 * this process, opens the confirmation e-mail's link).
 */
public class StartProgram {
    static final String APP = "com.vellaria.transflonowplus.TransFloApp";
    static final String LAUNCHER = "com.vellaria.transflonowplus.v2.view.launch.LaunchActivity";

    public static void main(String[] args) {
        // Robolectric loads the test class again in its sandbox: the arguments reach it as system properties.
        String activity = LAUNCHER, extras = "";
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--server")) System.setProperty("start.server", args[++i]);
            else if (args[i].equals("--log")) System.setProperty("start.log", "true");
            else if (args[i].equals("--register")) System.setProperty("start.register", args[++i] + " " + args[++i]);
            else if (args[i].contains("=")) extras += args[i] + "\n";
            else activity = args[i];
        }
        System.setProperty("start.activity", activity);
        System.setProperty("start.extras", extras);
        for (String name : new String[] {APP, activity}) {
            try {
                Class.forName(name);
            } catch (ClassNotFoundException e) {
                System.out.println(name + " is not in the build yet.");
                System.exit(1);
            }
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Robolectric's native graphics (which draws the PNG) has no library for Linux on Arm.
        boolean nativeGraphics = !(System.getProperty("os.name").startsWith("Linux") && System.getProperty("os.arch").matches("aarch64|arm.*"));
        System.setProperty("start.png", String.valueOf(nativeGraphics));
        Result result = new JUnitCore().run(Request.method(nativeGraphics ? Screen.class : LegacyScreen.class, "start"));
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    public static class LegacyScreen extends Screen {
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Screen {
        @Test
        public void start() throws Throwable {
            if (System.getProperty("start.log") != null) ShadowLog.stream = System.out;
            // The driver allows what the app asks for.
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
            String server = System.getProperty("start.server");
            StubServer local = null;
            if (server == null) {
                local = StubServer.start();
                server = local.baseUrl();
                System.out.println("Server stand-in: " + server);
            }
            // The app's own "Manual" server setting, as ServerChoosingActivity stores it.
            AppTest.useServer(server);
            Intent intent = new Intent(app, Class.forName(System.getProperty("start.activity")));
            String register = System.getProperty("start.register");
            if (register != null) {
                String[] fleetAndDriver = register.split(" ");
                String email = "driver" + fleetAndDriver[1] + "@example.com";
                RegistrationModel registration = AppTest.register(app, fleetAndDriver[0], fleetAndDriver[1], email);
                boolean confirmed = !registration.isEmailConfirmationRequired();
                if (!confirmed && local != null) {
                    // The driver opens the link of the confirmation e-mail.
                    confirmed = ((HttpURLConnection) new URL(local.confirmationLink(email)).openConnection()).getResponseCode() == 200;
                }
                // The registration screens go on to pending activation once the registration is sent; a named
                // screen is started after that.
                Activity pending = follow(AppTest.startIntent(PendingSplit.createIntent(app, confirmed, false)));
                if (System.getProperty("start.activity").equals(LAUNCHER)) {
                    print(pending);
                    return;
                }
            }
            for (String extra : System.getProperty("start.extras").split("\n")) {
                if (extra.isEmpty()) continue;
                String key = extra.substring(0, extra.indexOf('=')), value = extra.substring(extra.indexOf('=') + 1);
                if (value.equals("true") || value.equals("false")) intent.putExtra(key, Boolean.parseBoolean(value));
                else if (value.matches("-?\\d+")) intent.putExtra(key, Integer.parseInt(value));
                else if (value.matches("-?\\d+L")) intent.putExtra(key, Long.parseLong(value.substring(0, value.length() - 1)));
                else intent.putExtra(key, value);
            }
            print(follow(AppTest.startIntent(intent)));
        }

        /** Follows the activities started, one from the other, until none is. */
        private static Activity follow(Activity current) throws Exception {
            for (int hop = 0; hop < 20; hop++) {
                settle();
                Intent next = shadowOf(current).getNextStartedActivity();
                if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next == null || next.getComponent() == null) break;
                System.out.println("-> " + next.getComponent().getClassName());
                current = AppTest.startIntent(next);
            }
            settle();
            return current;
        }

        /** Runs the main looper while background work (network, database) posts back to it. */
        private static void settle() throws InterruptedException {
            for (int i = 0; i < 50; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(100);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }

        private static void print(Activity activity) throws Exception {
            System.out.println("Screen: " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
            View root = activity.getWindow().getDecorView();
            for (String text : AppTest.texts(root)) System.out.println("  " + text);
            List<String> dialogTexts = AppTest.dialogTexts();
            if (!dialogTexts.isEmpty()) System.out.println("Dialog: " + String.join(" | ", dialogTexts));
            CharSequence toast = ShadowToast.getTextOfLatestToast();
            if (toast != null) System.out.println("Toast: " + toast);
            if (!Boolean.getBoolean("start.png")) {
                System.out.println("PNG: none (Robolectric draws no pixels without its native graphics)");
                return;
            }
            int width = root.getWidth() > 0 ? root.getWidth() : 480, height = root.getHeight() > 0 ? root.getHeight() : 800;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("PNG: " + png.getAbsolutePath());
        }
    }
}
