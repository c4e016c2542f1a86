package com.vellaria.transflonowplus.v2.mvvm.model.component;

/**
 * A key with its value, such as a fleet id with its driver token.
 */
public class KeyValue {
    private final String key;
    private final String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
