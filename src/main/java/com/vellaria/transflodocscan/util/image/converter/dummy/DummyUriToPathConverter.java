package com.vellaria.transflodocscan.util.image.converter.dummy;

import android.content.ContentResolver;
import android.net.Uri;

import com.vellaria.transflodocscan.util.image.converter.content.BaseUriToPathConverter;
import com.vellaria.transflodocscan.util.image.exceptions.RemoteStorageNotSupportedException;

/**
 * The dummy implementation just accumulating the link for the file,
 * and throwing the RemoteStorageNotSupportedException at the moment of extracting path
 */
public class DummyUriToPathConverter extends BaseUriToPathConverter {

    public DummyUriToPathConverter(Uri contentUri) {
        super(contentUri);
    }

    /**
     * Always throws, whatever the resolver. The factory returns this converter for null,
     * scheme-less or unrecognised uris.
     */
    @Override
    public String getMediaPath(ContentResolver resolver) throws RemoteStorageNotSupportedException {
        throw new RemoteStorageNotSupportedException(contentUri);
    }
}
