/*
 * Key-value lookup table built once from two parallel arrays and stored in a Hashtable. The arrays
 * are either passed in or loaded as string-array resources. The resource factory turns
 * missing-resource errors into IllegalArgumentException, and both factories end in the
 * constructor, which pairs keys[i] with values[i]. After construction the class only forwards
 * queries to the table.
 */
package com.vellaria.transflonowplus.util.dictionary;

import android.content.Context;
import android.content.res.Resources;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"SameParameterValue", "WeakerAccess", "unused"})
public class DictionaryHelper<Key, Value>{
    private final Hashtable<Key, Value> mStorage = new Hashtable<>();

    public static DictionaryHelper<String, String> getStringDictionary(String[] keys, String[] values) {
        return new DictionaryHelper<>(keys, values);
    }

    public static DictionaryHelper<String, String> getStringDictionary(final Context context,
                                                                       int stringArrayResKeys,
                                                                       int stringArrayResValues) {
        final Resources res = context.getResources();
        final String[] keys;
        final String[] values;

        try {
            // Keys are loaded first, so when both ids are missing only the keys message is thrown.
            keys = res.getStringArray(stringArrayResKeys);
        } catch (Resources.NotFoundException resourceNotFoundException) {
            throw new IllegalArgumentException("String array with stringArrayResKeys id not exists");
        }

        try {
            values = res.getStringArray(stringArrayResValues);
        } catch (Resources.NotFoundException resourceNotFoundException) {
            throw new IllegalArgumentException("String array with stringArrayResValues id not exists");
        }
        return getStringDictionary(keys, values);
    }

    /**
     * If keys.length != values.length will throw <code>IllegalArgumentException</code>
     * @param keys Array of keys
     * @param values Array of values
     */
    public DictionaryHelper(Key[] keys, Value[] values) {
        createStorage(keys, values);
    }

    /**
     * @throws IllegalArgumentException if keys.length != values.length
     * @param keys Array of keys
     * @param values Array of values
     */
    private void createStorage(Key[] keys, Value[] values) {
        // Empty arrays pass this check and give an empty dictionary.
        if (keys.length != values.length) {
            throw new IllegalArgumentException("keys.length must be equals to values.length.");
        }

        for (int i = 0; i < keys.length; i++) {
            // A repeated key keeps its last value: keys {a, b, a} with values {1, 2, 3} give size
            // 2 and get(a) = 3. A null key or value makes Hashtable throw NullPointerException.
            mStorage.put(keys[i], values[i]);
        }
    }

    // Hashtable throws NullPointerException for a null argument here, in containsValue and in get.
    public boolean containsKey(Object key) {
        return mStorage.containsKey(key);
    }

    public boolean containsValue(Object value) {
        return mStorage.containsValue(value);
    }

    public Set<Map.Entry<Key, Value>> entrySet() {
        // The returned sets and collection are live Hashtable views, so removing through them
        // changes this dictionary.
        return mStorage.entrySet();
    }

    public Value get(Object key) {
        return mStorage.get(key);
    }

    public boolean isEmpty() {
        return mStorage.isEmpty();
    }

    public Set<Key> keySet() {
        return mStorage.keySet();
    }

    public int size() {
        return mStorage.size();
    }

    public Collection<Value> values() {
        return mStorage.values();
    }
}
