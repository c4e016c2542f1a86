package com.vellaria.transflodocscan.api.entity;

import android.net.Uri;

/**
 * A document the host app already has (a picked file or image) to be added to the scan session,
 * with the document type it belongs to.
 */
public class PTCDocumentInfo {

    private final Uri uri;
    private final String type;

    public PTCDocumentInfo(Uri uri, String type) {
        this.uri = uri;
        this.type = type;
    }

    public Uri getUri() {
        return uri;
    }

    public String getType() {
        return type;
    }
}
