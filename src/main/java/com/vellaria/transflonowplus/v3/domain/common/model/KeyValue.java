package com.vellaria.transflonowplus.v3.domain.common.model;

/**
 * A label and its value, such as "PRO" and "123" for a load number.
 */
public class KeyValue<K, V> {

    private final K key;
    private final V value;

    public KeyValue(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }
}
