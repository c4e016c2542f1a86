package com.vellaria.transflonowplus.v2.mvvm.model.link;

import java.util.Map;

/**
 * A deep link's parts, each "" when missing.
 */
public interface UriWrapper {

    String getScheme();

    /**
     * The link's host, which names the feature, e.g. "register".
     */
    String getFeature();

    String getQueryParameter(String key);

    String getFleetId();

    /**
     * The query parameters with a value, one per key; keys are lower-cased when asked.
     */
    Map<String, String> getUniqueParameters(boolean lowerCaseKey);
}
