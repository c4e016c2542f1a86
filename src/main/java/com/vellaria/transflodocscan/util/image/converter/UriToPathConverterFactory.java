package com.vellaria.transflodocscan.util.image.converter;

import android.net.Uri;

import com.vellaria.transflodocscan.util.VersionsUtils;
import com.vellaria.transflodocscan.util.image.converter.content.KitKatContentUriToPathConverter;
import com.vellaria.transflodocscan.util.image.converter.content.SupportContentUriToPathConverter;
import com.vellaria.transflodocscan.util.image.converter.dummy.DummyUriToPathConverter;
import com.vellaria.transflodocscan.util.image.converter.file.FileUriToPathConverter;

/**
 * Creates the Uri to path converter matching the Uri scheme
 */
public class UriToPathConverterFactory {

    public static final String CONTENT_SCHEME = "content";
    public static final String FILE_SCHEME = "file";

    /**
     * Factory method for creating a new converter instance
     *
     * @param uri uri to convert
     * @return Converter for the uri scheme, or a dummy converter if the uri or its scheme is null or unknown
     */
    public static UriToPathConverter createMarshaller(Uri uri) {
        // A null uri, or one without a scheme such as a bare "/dir/a.jpg", gets the dummy
        // converter. That converter throws only when a path is requested.
        if(uri == null || uri.getScheme() == null) return new DummyUriToPathConverter(uri);
        // The scheme must match exactly and is case-sensitive, so "CONTENT" falls through to the
        // dummy converter.
        if (CONTENT_SCHEME.equals(uri.getScheme())) {
            // Only KitKat and later try the document-id lookup first.
            return VersionsUtils.atLeastKitKat() ? new KitKatContentUriToPathConverter(uri) : new SupportContentUriToPathConverter(uri);
        }
        if (FILE_SCHEME.equals(uri.getScheme())) {
            return new FileUriToPathConverter(uri);
        }

        return new DummyUriToPathConverter(uri);
    }

}
