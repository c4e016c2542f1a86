/*
 * Content Uri converter that looks the image up by its document id in the external images table,
 * then tries the Uri's own DATA column.
 */
package com.vellaria.transflodocscan.util.image.converter.content;

import android.content.ContentResolver;
import android.net.Uri;

import com.vellaria.transflodocscan.util.image.exceptions.RemoteStorageNotSupportedException;

import java.io.FileNotFoundException;

public class KitKatContentUriToPathConverter extends ContentUriToPathConverter {

    public KitKatContentUriToPathConverter(Uri uri) {
        super(uri);
    }

    @Override
    public String getMediaPath(ContentResolver resolver) throws RemoteStorageNotSupportedException, FileNotFoundException {
        String path = getMediaFilePath(contentUri, resolver);
        // Only a null value falls back; exceptions from the first lookup are not caught here.
        if(path == null) {
            path = getSupportMediaPath(contentUri, resolver);
        }

        return path;
    }
}
