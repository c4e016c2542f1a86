package com.vellaria.transflonowplus;

import java.lang.reflect.Field;

/**
 * Clears one of the app's process-wide singletons in the middle of a test, as when the process is killed and started
 * again (TestTransFloApp clears them before each test).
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
