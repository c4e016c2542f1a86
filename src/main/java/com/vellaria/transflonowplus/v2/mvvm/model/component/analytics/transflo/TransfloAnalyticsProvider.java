package com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo;

import android.content.Context;
import android.util.ArrayMap;

import com.vellaria.android.analytics.AnalyticsEventCode;
import com.vellaria.android.analytics.AnalyticsEventPropertyKeys;
import com.vellaria.android.analytics.ISynchronousAnalyticsProvider;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.v2.mvvm.model.component.analytics.transflo.events.BaseEvent;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.api.EventApi;
import com.vellaria.transflonowplus.v2.mvvm.view.component.repo.api.event.EventApiImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends every analytics event to the app's server as an event of the "Analytics" feature named by
 * its code, with the details as text.
 */
public class TransfloAnalyticsProvider implements ISynchronousAnalyticsProvider {
    private static final String TAG = TransfloAnalyticsProvider.class.getSimpleName();
    private static final String FEATURE = "Analytics";

    private final EventApi eventApi;

    /**
     * The events go out through the app's own server API, which finds the app context itself.
     */
    public TransfloAnalyticsProvider(Context context) {
        this.eventApi = new EventApiImpl();
    }

    @Override
    public boolean handlesCode(AnalyticsEventCode code) {
        return true;
    }

    /**
     * The fleet id detail, when given, becomes the event's fleet. The send runs in the background;
     * a failure is only logged.
     */
    @Override
    public void sendEvent(AnalyticsEventCode code, ArrayMap<String, Object> details) {
        Map<String, String> data = new HashMap<>();
        String fleetId = null;
        if (details != null) {
            for (Map.Entry<String, Object> detail : details.entrySet()) {
                data.put(detail.getKey(), detail.getValue() == null ? null : String.valueOf(detail.getValue()));
            }
            Object fleet = details.get(AnalyticsEventPropertyKeys.FLEET_ID);
            fleetId = fleet == null ? null : String.valueOf(fleet);
        }

        BaseEvent event = new BaseEvent(fleetId, FEATURE, String.valueOf(code.getCode()), data);
        eventApi.submit(event).subscribe(() -> { }, error -> Log.w(TAG, "event " + code.getCode() + " not sent: " + error.getMessage()));
    }
}
