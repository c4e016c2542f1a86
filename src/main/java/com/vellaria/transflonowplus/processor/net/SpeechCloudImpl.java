/*
 * Fetches a speech answer for a named action through GetSpeechRequest. Its headers always carry
 * the active recipient id, plus a stored username for the hosstatus and summary actions.
 */
package com.vellaria.transflonowplus.processor.net;

import android.content.Context;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.v2.model.speech.SpeechCloud;

import java.util.HashMap;
import java.util.Map;

public class SpeechCloudImpl implements SpeechCloud {
    // URL Elements
    private static final String BASE = "speech";

    private final Context context;

    public SpeechCloudImpl(Context context) {
        this.context = context;
    }

    @Override
    public String fetch(String action) throws JustThrowable {
        Map<String, String> headerMap = defaultHeaderMap();

        // Only add hos email if given
        if(action.equalsIgnoreCase("hosstatus")
                || action.equalsIgnoreCase("summary")) {
            String email = getGTEmail();

            // When no value is stored, the header is left out rather than sent empty.
            if(email != null) {
                headerMap.put("X-TransfloMobile-Geotab-Username", email);
            }
        }

        return new GetSpeechRequest(headerMap, BASE, action)
                .perform(context);
    }

    private String getRecipientId() {
        return Chest.getRecipientActived(context).getRecipientId();
    }

    private String getGTEmail() {
        return Chest.getString("gt_fleet_email");
    }

    private Map<String, String> defaultHeaderMap() {
        // A fresh map is made per call, so fetch can add to it without touching other requests.
        Map<String, String> headerMap = new HashMap<>();

        headerMap.put("X-TransfloMobile-Current-Fleet-Id", getRecipientId());

        return headerMap;
    }
}
