/*
 * Turns a cached file URI string into a local media path: the string is parsed to a Uri, the
 * factory picks a converter for that Uri, and the converter resolves the path through the given
 * ContentResolver.
 */
package com.vellaria.transflonowplus.util.image.path;

import android.content.ContentResolver;
import android.net.Uri;

import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.image.converter.UriToPathConverterFactory;
import com.vellaria.transflonowplus.util.image.exceptions.RemoteStorageNotSupportedException;

import java.io.FileNotFoundException;

public class ImagePathHelper {

    private static final String TAG = Log.getNormalizedTag(ImagePathHelper.class);

    public static String getFilePath(String cachedFileUri, final ContentResolver contentResolver) throws RemoteStorageNotSupportedException,
                                                                                                         FileNotFoundException {
        // Exceptions from the converter, such as unsupported remote storage or a missing file,
        // pass straight to the caller.
        String path = UriToPathConverterFactory.createMarshaller(Uri.parse(cachedFileUri))
                                               .getMediaPath(contentResolver);

        Log.d(TAG, "MEDIA PATH = " + path);
        return path;
    }
}
