// Stand-in for the Drivewyze SDK's drive manager (a service with its own servers that can't be
// had here). It keeps the session it is started with and reports it through its properties:
// "started", "bypassReady" (true while started with a complete session: credential id and token,
// vehicle and driver), "environment", "vehicle", "driver" and "reseller". Each change is told to
// the observer and, when a log folder is given, appended to drivewyze.log there. Screens are
// shown through the UI provider.
package com.drivewyze;

import android.content.Context;

import com.drivewyze.entities.EntityInfo;
import com.drivewyze.providers.AndroidUiProvider;
import com.drivewyze.providers.PropertyChangedObserver;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class DriveManager {
    private final Map<String, String> properties = new LinkedHashMap<>();
    private final String logPath;
    private PropertyChangedObserver observer;
    private AndroidUiProvider uiProvider;
    private EntityInfo session;
    private boolean closed;

    /**
     * @param environment the Drivewyze environment, kept as the "environment" property
     * @param logPath     folder for the session log, or null for none
     * The key, data folder, locale and context are taken as the SDK takes them; with no servers
     * and no cache of its own, the stand-in has no use for them.
     */
    public DriveManager(String environment, String apiKey, String logPath, String dataPath, String locale, Context context) {
        this.logPath = logPath;
        properties.put("environment", environment);
        properties.put("started", "false");
        properties.put("bypassReady", "false");
    }

    public synchronized void setPropertyChangedObserver(PropertyChangedObserver observer) {
        this.observer = observer;
    }

    public synchronized void setUiProvider(AndroidUiProvider uiProvider) {
        this.uiProvider = uiProvider;
        uiProvider.attach(this);
    }

    public synchronized String getProperty(String name) {
        return properties.get(name);
    }

    public synchronized Map<String, String> getProperties() {
        return new LinkedHashMap<>(properties);
    }

    public void start(EntityInfo entityInfo) {
        if (entityInfo == null) throw new IllegalArgumentException("No session to start");
        synchronized (this) {
            if (closed) throw new IllegalStateException("DriveManager is closed");
            session = entityInfo;
        }
        setProperty("vehicle", entityInfo.getVehicle() == null ? null : entityInfo.getVehicle().getExternalId());
        setProperty("driver", entityInfo.getDriver() == null ? null : entityInfo.getDriver().getExternalId());
        setProperty("reseller", entityInfo.getReseller() == null ? null : entityInfo.getReseller().getId());
        setProperty("started", "true");
        setProperty("bypassReady", String.valueOf(isComplete(entityInfo)));
    }

    public void stop() {
        synchronized (this) {
            session = null;
        }
        setProperty("bypassReady", "false");
        setProperty("started", "false");
    }

    public synchronized void close() {
        closed = true;
        observer = null;
        uiProvider = null;
    }

    /** The screen is drawn by the UI provider from the given template. */
    public void showScreen(String screenName, String template) {
        AndroidUiProvider provider;
        synchronized (this) {
            provider = uiProvider;
        }
        if (provider != null) provider.showScreen(template);
    }

    private static boolean isComplete(EntityInfo info) {
        return info.getCredential() != null && notEmpty(info.getCredential().getId()) && notEmpty(info.getCredential().getToken())
                && info.getVehicle() != null && notEmpty(info.getVehicle().getExternalId())
                && info.getDriver() != null && notEmpty(info.getDriver().getExternalId());
    }

    private static boolean notEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    private void setProperty(String name, String value) {
        String old;
        PropertyChangedObserver heard;
        synchronized (this) {
            old = properties.get(name);
            if (value == null ? old == null : value.equals(old)) return;
            properties.put(name, value);
            heard = observer;
        }
        log(name + ": " + old + " -> " + value);
        if (heard != null) heard.PropertyChanged(name, old, value);
    }

    private void log(String line) {
        if (logPath == null) return;
        try (FileWriter writer = new FileWriter(new File(logPath, "drivewyze.log"), true)) {
            writer.write(System.currentTimeMillis() + " " + line + "\n");
        } catch (IOException e) {
            // the log is a help only: the session goes on without it
        }
    }
}
