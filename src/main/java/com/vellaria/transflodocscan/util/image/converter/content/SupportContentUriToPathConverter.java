/*
 * Content Uri converter that reads the path only from the DATA column of the Uri's own row,
 * without parsing a document id.
 */
package com.vellaria.transflodocscan.util.image.converter.content;

import android.content.ContentResolver;
import android.net.Uri;

import com.vellaria.transflodocscan.util.image.exceptions.RemoteStorageNotSupportedException;

import java.io.FileNotFoundException;

/**
 * Content Uri Marshaller for the pre KitKat Android Versions
 */
public class SupportContentUriToPathConverter extends ContentUriToPathConverter {

    public SupportContentUriToPathConverter(Uri uri) {
        super(uri);
    }

    @Override
    public String getMediaPath(ContentResolver resolver)  throws RemoteStorageNotSupportedException, FileNotFoundException {
        // Returns a path only when that file exists; otherwise an exception is thrown and null is
        // never returned.
        return getSupportMediaPath(contentUri, resolver);
    }

}
