// Stand-in for the navigation SDK: hears the engine's screens. A listener registered while the
// navigation screen is up is told so at once.
package com.elrorio.cpik.ui;

import com.elrorio.cpik.CopilotMgr;

import java.util.ArrayList;
import java.util.List;

public abstract class UIListener {
    private static final List<UIListener> listeners = new ArrayList<>();
    private static MapDrawer.MapViewType shownScreen;

    public void onShowNavigationScreen(MapDrawer.MapViewType mapViewType) {}

    public void onLeaveNavigationScreen() {}

    public static void registerListener(UIListener listener) {
        MapDrawer.MapViewType screen;
        synchronized (listeners) {
            if (!listeners.contains(listener)) listeners.add(listener);
            screen = shownScreen;
        }
        if (screen != null && CopilotMgr.isActive()) CopilotMgr.post(() -> deliverShow(listener, screen));
    }

    public static void unregisterListener(UIListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public static void dispatchShowNavigationScreen(MapDrawer.MapViewType screen) {
        List<UIListener> copy;
        synchronized (listeners) {
            shownScreen = screen;
            copy = new ArrayList<>(listeners);
        }
        for (UIListener listener : copy) CopilotMgr.post(() -> deliverShow(listener, screen));
    }

    public static void dispatchLeaveNavigationScreen() {
        List<UIListener> copy;
        synchronized (listeners) {
            shownScreen = null;
            copy = new ArrayList<>(listeners);
        }
        // Told at once: the engine's view goes away right after.
        for (UIListener listener : copy) {
            if (isRegistered(listener)) listener.onLeaveNavigationScreen();
        }
    }

    /** A listener that unregistered before its turn came is not called. */
    private static void deliverShow(UIListener listener, MapDrawer.MapViewType screen) {
        if (isRegistered(listener)) listener.onShowNavigationScreen(screen);
    }

    private static boolean isRegistered(UIListener listener) {
        synchronized (listeners) {
            return listeners.contains(listener);
        }
    }
}
