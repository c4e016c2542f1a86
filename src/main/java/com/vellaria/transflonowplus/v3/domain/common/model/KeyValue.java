package com.vellaria.transflonowplus.v3.domain.common.model;

import com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair;

/**
 * A label and its value, such as "PRO" and "123" for a load number: the scanning module's Pair
 * under the name the loads code uses.
 */
public class KeyValue<K, V> extends Pair<K, V> {

    public KeyValue(K key, V value) {
        super(key, value);
    }
}
