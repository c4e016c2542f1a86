package com.vellaria.transflodocscan.zrefactor.c_model.bean;

/**
 * A key and its value, such as a field id and what was entered for it.
 */
public class Pair<K, V> {

    private final K key;
    private final V value;

    public Pair(K key, V value) {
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
