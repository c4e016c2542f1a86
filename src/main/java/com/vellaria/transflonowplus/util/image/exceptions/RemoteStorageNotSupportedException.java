package com.vellaria.transflonowplus.util.image.exceptions;

/**
 * The picked image lives in remote storage (a cloud provider) and has no local file to read.
 */
public class RemoteStorageNotSupportedException extends Exception {

    public RemoteStorageNotSupportedException() {
        super("The image is in remote storage and has no local file.");
    }
}
