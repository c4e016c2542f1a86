/*
 * Process-wide lookup that translates keys through a dictionary loaded from the dimension key and
 * value string arrays. init must run before getValue, and calling it again replaces the instance.
 */
package com.vellaria.transflonowplus.util.dictionary;

import android.content.Context;

import com.vellaria.transflonowplus.R;

@SuppressWarnings("unused")
public class DictionaryUtils {
    private static DictionaryUtils sInstance;
    private final DictionaryHelper<String, String> sDictionaryHelper;

    public static void init(Context context) {
        sInstance = new DictionaryUtils(context);
    }

    public static String getValue(String key) {
        if (sInstance == null) {
            throw new IllegalStateException("You should call init(Context) first");
        }

        // The trimmed key is looked up, but a miss returns the untrimmed original: with no entry
        // for "cm", " cm " comes back unchanged.
        return sInstance.sDictionaryHelper.get(key.trim()) != null
                ? sInstance.sDictionaryHelper.get(key.trim())
                : key;
    }

    private DictionaryUtils(Context context) {
        sDictionaryHelper = DictionaryHelper.getStringDictionary(context, R.array.dictionary_dimensions_keys,
                R.array.dictionary_dimensions_values);
    }
}
