/*
 * Holds the URI that a subclass resolves in getMediaPath; each converter instance serves exactly
 * one URI.
 */
package com.vellaria.transflonowplus.util.image.converter.content;

import android.net.Uri;

import com.vellaria.transflonowplus.util.image.converter.UriToPathConverter;

/**
 * A converter for one URI.
 */
public abstract class BaseUriToPathConverter implements UriToPathConverter {

    /**
     * Set once by the constructor and never changed.
     */
    protected final Uri contentUri;

    public BaseUriToPathConverter(Uri contentUri) {
        this.contentUri = contentUri;
    }
}
