/*
 * Keeps one AppComponent in a static field. setAppComponent needs a non-null component and
 * replaces any earlier one, and getAppComponent throws IllegalStateException until that has
 * happened.
 */
package com.vellaria.transflonowplus.v2.inject.application;

/**
 * The state held by this provider is not thread-safe.
 */
public class AppComponentProvider {
    private static AppComponent instance;

    public static AppComponent getAppComponent() {
        if (instance == null) {
            throw new IllegalStateException(instance + " must set component first");
        }
        return instance;
    }

    public static void setAppComponent(AppComponent appComponent) {
        if (appComponent == null) {
            throw new NullPointerException(instance + " cannot be null");
        }
        instance = appComponent;
    }
}
