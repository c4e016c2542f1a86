/*
 * Keeps one process-wide list of analytics providers and passes each event to them. The first
 * getInstance call builds the instance with double-checked locking on a volatile field.
 * addProvider adds each provider only once, and sendEvent hands the code and details to each
 * provider whose handlesCode accepts it, in the order the providers were added.
 */
package com.vellaria.android.analytics;

import android.content.Context;
import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;

public class Analytics {

    public static Analytics getInstance(Context ctx) {
        if (instance == null) {
            synchronized (Analytics.class) {
                if (instance == null) {
                    instance = new Analytics(ctx);
                }
            }
        }
        return instance;
    }

    private static volatile Analytics instance;

    private Context applicationContext;
    private List<ISynchronousAnalyticsProvider> providers;

    /**
     * Only the context from the first getInstance call is kept; later calls ignore their argument.
     */
    private Analytics(Context applicationContext) {
        this.applicationContext = applicationContext;

        initProviders();
    }

    private void initProviders() {
        if (providers == null) {
            providers = new ArrayList<>();
        }
    }

    public void addProvider(ISynchronousAnalyticsProvider provider) {
        // Duplicates are found with contains, so the provider's equals decides what counts as
        // already added.
        if (!providers.contains(provider)) {
            providers.add(provider);
        }
    }

    public void sendEvent(AnalyticsEventCode code, ArrayMap<String, Object> details) {
        for (ISynchronousAnalyticsProvider provider : providers) {
            if (provider.handlesCode(code)) {
                provider.sendEvent(code, details);
            }
        }
    }
}
