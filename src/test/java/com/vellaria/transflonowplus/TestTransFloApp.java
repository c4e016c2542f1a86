package com.vellaria.transflonowplus;

import com.google.firebase.FirebaseApp;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The application Robolectric boots in place of TransFloApp (it looks for "Test" + the manifest's class name).
 * Robolectric runs no manifest ContentProvider before the application: this does what the Firebase library's
 * FirebaseInitProvider does on a device, which initializes FirebaseApp before Application.onCreate. Robolectric also
 * runs every test in one process, where the app's lazily made singletons would still hold an earlier test's
 * application, database or state: they are cleared first, as a new process starts without them.
 */
public class TestTransFloApp extends TransFloApp {
    private static final String[] SINGLETONS = {
            "com.vellaria.transflonowplus.data.provider.ProviderHelper",
            "com.vellaria.transflonowplus.data.provider.db.Database",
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
            "com.vellaria.transflonowplus.drivewyze.DwManagerHelper",
            "com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel",
            "com.vellaria.transflodocscan.util.BehaviorHelper",
            "com.vellaria.transflodocscan.util.PrefManager",
            "com.vellaria.transflodocscan.zrefactor.c_model._components._di.ComponentProvider",
            "com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager",
            "com.vellaria.transflodocscan.api.PTCClient",
            "com.vellaria.android.analytics.Analytics",
    };

    @Override
    public void onCreate() {
        for (String name : SINGLETONS) clearStatics(name);
        FirebaseApp.initializeApp(this);
        super.onCreate();
    }

    private static void clearStatics(String className) {
        try {
            for (Field field : Class.forName(className).getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
