package com.vellaria.transflonowplus.util.image.converter.content;

import android.content.ContentResolver;
import android.net.Uri;

import com.vellaria.transflonowplus.util.image.exceptions.RemoteStorageNotSupportedException;

import java.io.FileNotFoundException;

/**
 * Content URIs before KitKat: the file path is the DATA column of the URI's own row.
 */
public class SupportContentUriToPathConverter extends ContentUriToPathConverter {

    public SupportContentUriToPathConverter(Uri uri) {
        super(uri);
    }

    @Override
    public String getMediaPath(ContentResolver resolver) throws RemoteStorageNotSupportedException, FileNotFoundException {
        return getSupportMediaPath(contentUri, resolver);
    }
}
