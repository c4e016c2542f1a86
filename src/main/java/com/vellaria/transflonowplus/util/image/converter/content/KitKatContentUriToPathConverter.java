/*
 * Tries the document-id lookup first. It falls back to querying the URI directly when that lookup
 * throws FileNotFoundException or returns null. A RemoteStorageNotSupportedException from the
 * first lookup is not caught, so in that case no fallback runs.
 */
package com.vellaria.transflonowplus.util.image.converter.content;

import android.content.ContentResolver;
import android.net.Uri;

import com.vellaria.transflonowplus.util.image.exceptions.RemoteStorageNotSupportedException;

import java.io.FileNotFoundException;

public class KitKatContentUriToPathConverter extends ContentUriToPathConverter {

    public KitKatContentUriToPathConverter(Uri contentUri) {
        super(contentUri);
    }

    @Override
    public String getMediaPath(ContentResolver resolver) throws RemoteStorageNotSupportedException, FileNotFoundException {
        String imagePath;
        try {
            imagePath = getMediaFilePath(contentUri, resolver);
        } catch (FileNotFoundException e) {
            // If the fallback also throws, its exception reaches the caller and the first one is
            // only printed.
            imagePath = getSupportMediaPath(contentUri, resolver);
            e.printStackTrace();
        }

        if (imagePath == null) {
            imagePath = getSupportMediaPath(contentUri, resolver);
        }

        return imagePath;
    }
}
