package com.vellaria.transflonowplus.util.image.converter.file;

import android.content.ContentResolver;
import android.net.Uri;

import com.vellaria.transflonowplus.util.image.converter.content.BaseUriToPathConverter;

public class FileUriToPathConverter extends BaseUriToPathConverter {

    public FileUriToPathConverter(Uri contentUri) {
        super(contentUri);
    }

    @Override
    public String getMediaPath(ContentResolver resolver) {
        // Joins authority and path with no separator, and never checks that the file exists.
        return contentUri.getAuthority() + contentUri.getPath();
    }
}
