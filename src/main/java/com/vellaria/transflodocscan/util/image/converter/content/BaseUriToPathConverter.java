package com.vellaria.transflodocscan.util.image.converter.content;

import android.net.Uri;

import com.vellaria.transflodocscan.util.image.converter.UriToPathConverter;

/**
 * Base of the converters: holds the uri to convert.
 */
public abstract class BaseUriToPathConverter implements UriToPathConverter {

    protected final Uri contentUri;

    public BaseUriToPathConverter(Uri contentUri) {
        this.contentUri = contentUri;
    }
}
