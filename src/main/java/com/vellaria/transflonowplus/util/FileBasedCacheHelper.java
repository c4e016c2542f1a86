package com.vellaria.transflonowplus.util;

import android.content.Context;

import java.io.File;

/**
 * Entries are files named "<folder>_<key>.json" in the app's internal files directory. Example:
 * folder "loads" and key "42" give loads_42.json. All three methods must build the name the same
 * way.
 */
public class FileBasedCacheHelper {

    private static final String TAG = "FileBasedCacheHelper";

    /**
     * Save the provided content to the files directory under the given cache folder and key.
     *
     * @param context     the {@link Context} used to save the cache
     * @param cacheFolder the prefix of the cache file name
     * @param cacheKey    the String key used to represent the cache
     * @param content     the String data to be cached
     * @return true if the data was saved to the cache successfully, false otherwise
     */
    public static synchronized boolean saveCache(final Context context,
                                                 final String cacheFolder, final String cacheKey, final String content) {

        File directory = context.getFilesDir();
        if (directory == null) {
            return false;
        }
        File file = new File(directory, String.format("%s_%s.json", cacheFolder, cacheKey));
        // Write failures are logged and reported as false rather than thrown.
        try {
            StorageUtil.writeTextFile(file, content);
            return true;
        } catch (Exception e) {
            android.util.Log.e(TAG, "saveCache: ", e);
            return false;
        }
    }

    /**
     * Retrieve the cache data for this cache.
     *
     * @param context  the {@link Context} used to retrieve the cache
     * @param key      the prefix of the cache file name
     * @param fileName the String key to use for this cache
     * @return the cache data if it is available, an empty string otherwise
     * @throws Exception if there is an error reading the cache
     */
    public static String getCache(final Context context, final String key, final String fileName)
            throws Exception {
        File directory = context.getFilesDir();
        if (directory == null) {
            return "";
        }
        File file = new File(directory, String.format("%s_%s.json", key, fileName));
        // A missing file gives "", the same result as an empty entry. Read errors are passed to
        // the caller.
        if (!file.exists()) {
            return "";
        }
        return StorageUtil.readTextFile(file);
    }

    /**
     * Removes the data based on the reference key.
     *
     * @param context  the {@link Context} used to remove the cache
     * @param key      the prefix of the cache file name
     * @param fileName the reference of this cache
     * @return true if the cache was removed or did not exist, false otherwise
     */
    public static boolean removeCache(final Context context, final String key, final String fileName) {
        File directory = context.getFilesDir();
        if (directory == null) {
            return false;
        }
        File file = new File(directory, String.format("%s_%s.json", key, fileName));

        // A missing file counts as removed. False means only that delete() failed.
        return !file.exists() || file.delete();
    }

}
