package com.vellaria.transflonowplus;

import java.lang.reflect.Field;

/**
 * Robolectric runs every test in one JVM, where the app's process-wide singletons would still hold an earlier test's
 * application (its database file, its tracking model). A device starts each process without them: this clears one
 * before the test's first use of it.
 */
public final class FreshProcess {
    private FreshProcess() {
    }

    public static void clear(Class<?> owner, String staticField) {
        try {
            Field field = owner.getDeclaredField(staticField);
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
