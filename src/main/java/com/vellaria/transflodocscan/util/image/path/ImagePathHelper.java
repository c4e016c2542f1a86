/*
 * Turns a stored Uri string into a local file path by choosing a converter from the Uri's scheme
 * and logging the result.
 */
package com.vellaria.transflodocscan.util.image.path;

import android.content.ContentResolver;
import android.net.Uri;

import com.vellaria.transflodocscan.util.Log;
import com.vellaria.transflodocscan.util.image.converter.UriToPathConverter;
import com.vellaria.transflodocscan.util.image.converter.UriToPathConverterFactory;
import com.vellaria.transflodocscan.util.image.exceptions.RemoteStorageNotSupportedException;

import java.io.FileNotFoundException;

public class ImagePathHelper {

    private static final String TAG = Log.getNormalizedTag(ImagePathHelper.class);

    public static String getFilePath(String cachedFileUri, final ContentResolver resolver) throws RemoteStorageNotSupportedException,
            FileNotFoundException {
        Uri uri = Uri.parse(cachedFileUri);
        // A null or unknown scheme yields a converter whose getMediaPath throws
        // RemoteStorageNotSupportedException, so such strings end in that exception.
        final UriToPathConverter converter = UriToPathConverterFactory.createMarshaller(uri);
        final String path = converter.getMediaPath(resolver);
        Log.d(TAG, "MEDIA PATH = " + path);
        return path;
    }


}
