/*
 * Wraps an Android Uri behind the UriWrapper interface and turns a missing or empty scheme, host
 * or query value into an empty string, so callers get "" rather than null. The fleet id and the
 * parameter map are both built from getQueryParameter, so they follow the same empty-string rule.
 */
package com.vellaria.transflonowplus.v2.mvvm.view.link;

import android.net.Uri;

import com.vellaria.transflonowplus.v2.mvvm.model.link.UriWrapper;
import com.vellaria.transflonowplus.v2.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UriWrapperImpl implements UriWrapper {
    private final Uri link;

    public UriWrapperImpl(Uri uri) {
        link = uri;
    }

    public UriWrapperImpl(String uri) {
        link = Uri.parse(uri);
    }

    @Override
    public String getScheme() {
        String scheme = link.getScheme();
        return StringUtils.isEmpty(scheme) ? "" : scheme;
    }

    @Override
    public String getFeature() {
        // The host part of the link is what this wrapper reports as the feature.
        String host = link.getHost();
        return StringUtils.isEmpty(host) ? "" : host;
    }

    @Override
    public String getQueryParameter(String key) {
        String parameter = link.getQueryParameter(key);
        return StringUtils.isEmpty(parameter) ? "" : parameter;
    }

    @Override
    public String getFleetId() {
        // The fleet id is read from the "recipientid" query parameter and is "" when that
        // parameter is absent.
        return getQueryParameter("recipientid");
    }


    @Override
    public Map<String, String> getUniqueParameters(boolean lowerCaseKey) {
        Set<String> uriParameters = link.getQueryParameterNames();

        Map<String, String> resultParameters = new HashMap<>();

        // With no query string, an empty, modifiable map is returned rather than null.
        if ((uriParameters == null) || (uriParameters.isEmpty())) return resultParameters;

        for (String key : uriParameters) {
            String value = getQueryParameter(key);
            // Parameters with an empty value are left out, and when lowerCaseKey is set, keys that
            // differ only by case share one entry, so one value overwrites the other.
            if (StringUtils.isEmpty(value)) continue;

            resultParameters.put(lowerCaseKey ? key.toLowerCase() : key, value);
        }

        return resultParameters;
    }
}
