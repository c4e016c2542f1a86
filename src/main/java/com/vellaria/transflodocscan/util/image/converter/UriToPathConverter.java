package com.vellaria.transflodocscan.util.image.converter;

import android.content.ContentResolver;

import com.vellaria.transflodocscan.util.image.exceptions.RemoteStorageNotSupportedException;

import java.io.FileNotFoundException;

/**
 * Finds the local file path of an image uri.
 */
public interface UriToPathConverter {

    String getMediaPath(ContentResolver resolver) throws RemoteStorageNotSupportedException, FileNotFoundException;
}
