/*
 * Converts a file Uri to a path by joining its authority and its path.
 */
package com.vellaria.transflodocscan.util.image.converter.file;

import android.content.ContentResolver;
import android.net.Uri;

import com.vellaria.transflodocscan.util.image.converter.content.BaseUriToPathConverter;
import com.vellaria.transflodocscan.util.image.exceptions.RemoteStorageNotSupportedException;

public class FileUriToPathConverter extends BaseUriToPathConverter {

    public FileUriToPathConverter(Uri file) {
        super(file);
    }

    @Override
    public String getMediaPath(ContentResolver resolver) throws RemoteStorageNotSupportedException {
        return contentUri.getAuthority() + contentUri.getPath();
    }
}
