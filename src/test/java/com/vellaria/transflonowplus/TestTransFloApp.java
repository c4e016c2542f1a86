package com.vellaria.transflonowplus;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.google.firebase.FirebaseApp;

import org.robolectric.Shadows;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The application Robolectric boots in place of TransFloApp (it looks for "Test" + the manifest's class name).
 * Robolectric runs no manifest ContentProvider before the application: this does what the Firebase library's
 * FirebaseInitProvider does on a device, which initializes FirebaseApp before Application.onCreate; an uncaught
 * exception reaches a default handler, as on a device, which fails the test. Robolectric also
 * runs every test in one process, where the app's lazily made singletons would still hold an earlier test's
 * application, database or state: they are cleared first, as a new process starts without them.
 */
public class TestTransFloApp extends TransFloApp {
    private static final String[] SINGLETONS = {
            "com.vellaria.transflonowplus.data.provider.ProviderHelper",
            "com.vellaria.transflonowplus.data.provider.db.Database#sDatabase",
            "com.vellaria.transflonowplus.data.provider.token_registration.DriverTokenHelper",
            "com.vellaria.transflonowplus.data.CloudLogisticsChest",
            "com.vellaria.transflonowplus.data.model.helpers.geofence.GeoLocationHelper",
            "com.vellaria.transflonowplus.util.BehaviorHelper",
            "com.vellaria.transflonowplus.util.LegacyMotionDetectionSettings",
            "com.vellaria.transflonowplus.services.breadcrumb.BreadcrumbModel",
            "com.vellaria.transflonowplus.services.config.ConfigJobManager",
            "com.vellaria.transflonowplus.ui.activities.uploads.ScanManager",
            "com.vellaria.transflonowplus.eld.ELDViolationsHelper",
            "com.vellaria.transflonowplus.eld.geotab.GeotabManager",
            "com.vellaria.transflonowplus.eld.geotab.GeotabManager#sSession",
            "com.vellaria.transflonowplus.eld.geotab.GeotabManager#sNavigationHistory",
            "com.vellaria.transflonowplus.services.foreground.managers.ViolationServiceManager#isRunning",
            "com.vellaria.transflonowplus.drivewyze.DwManagerHelper",
            "com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel",
            "com.vellaria.transflodocscan.util.BehaviorHelper",
            "com.vellaria.transflodocscan.util.PrefManager",
            "com.vellaria.transflodocscan.zrefactor.c_model._components._di.ComponentProvider",
            "com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager",
            "com.vellaria.transflodocscan.api.PTCClient",
            "com.vellaria.android.analytics.Analytics",
            "androidx.localbroadcastmanager.content.LocalBroadcastManager#mInstance",
    };

    @Override
    public void onCreate() {
        for (String name : SINGLETONS) clear(name);
        // A device's process has a default handler for uncaught exceptions (Crashlytics hands them on to it).
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
            });
        }
        // The device's Google Play services app (ShadowGooglePlayServicesUtilLight reports it up to date); its code
        // holds the map engine (stubs/com/google/android/gms/maps/internal).
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        gms.applicationInfo = new ApplicationInfo();
        gms.applicationInfo.packageName = gms.packageName;
        Shadows.shadowOf(getPackageManager()).installPackage(gms);
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }

    /** "Class": its static instance of itself; "Class#field": that static field, back to its default. */
    private static void clear(String entry) {
        try {
            String[] classAndField = entry.split("#");
            Class<?> type = Class.forName(classAndField[0]);
            for (Field field : type.getDeclaredFields()) {
                boolean named = classAndField.length > 1 ? field.getName().equals(classAndField[1]) : field.getType() == type;
                if (named && Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? (Object) false : null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
