package com.vellaria.transflonowplus.eld;

import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.services.foreground.managers.ViolationServiceManager;

import java.lang.reflect.Field;

/**
 * Robolectric keeps a class's static fields from one test to the next: the ELD singletons (which
 * hold the previous test's application and session) are dropped, as a fresh process has none.
 */
public final class EldState {
    private EldState() {}

    public static void reset() throws ReflectiveOperationException {
        set(GeotabManager.class, "sInstance", null);
        set(GeotabManager.class, "sSession", null);
        set(GeotabManager.class, "sNavigationHistory", null);
        set(ELDViolationsHelper.class, "sInstance", null);
        set(ViolationServiceManager.class, "isRunning", false);
    }

    private static void set(Class<?> type, String name, Object value) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
