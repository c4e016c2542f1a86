// Stand-in for the navigation SDK: hears the engine's life cycle (only start-up here).
package com.elrorio.cpik;

import java.util.ArrayList;
import java.util.List;

public abstract class CopilotListener {
    private static final List<CopilotListener> listeners = new ArrayList<>();

    public void onCPStartup() {}

    public static void registerListener(CopilotListener listener) {
        synchronized (listeners) {
            if (!listeners.contains(listener)) listeners.add(listener);
        }
        if (CopilotMgr.isActive()) CopilotMgr.post(listener::onCPStartup);
    }

    public static void unregisterListener(CopilotListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    static void dispatchStartup() {
        List<CopilotListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<>(listeners);
        }
        for (CopilotListener listener : copy) CopilotMgr.post(listener::onCPStartup);
    }
}
