/*
 * Declares how an image URI is resolved to a local file path through a content resolver.
 */
package com.vellaria.transflonowplus.util.image.converter;

import android.content.ContentResolver;

import com.vellaria.transflonowplus.util.image.exceptions.RemoteStorageNotSupportedException;

import java.io.FileNotFoundException;

/**
 * Finds the local file behind an image URI.
 */
public interface UriToPathConverter {

    /**
     * Throws RemoteStorageNotSupportedException when the image has no local file to read.
     */
    String getMediaPath(ContentResolver resolver) throws RemoteStorageNotSupportedException, FileNotFoundException;
}
