package com.vellaria.transflodocscan.util.image.exceptions;

import android.net.Uri;

/**
 * The image behind the uri has no local file path (a cloud or other remote provider, or a uri of
 * an unknown kind), so it has to be read through its stream instead.
 */
public class RemoteStorageNotSupportedException extends Exception {

    public RemoteStorageNotSupportedException(Uri uri) {
        super("No local file for " + uri);
    }
}
