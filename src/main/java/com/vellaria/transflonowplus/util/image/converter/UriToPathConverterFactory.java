/*
 * Chooses a UriToPathConverter by URI scheme. Content URIs get the KitKat converter when
 * VersionsUtils.atLeastKitKat() is true and the support converter otherwise, and file URIs get the
 * file converter. A null URI, a missing scheme or any other scheme gets the dummy converter, whose
 * getMediaPath always throws RemoteStorageNotSupportedException.
 */
package com.vellaria.transflonowplus.util.image.converter;

import android.content.ContentResolver;
import android.net.Uri;

import com.vellaria.transflonowplus.util.VersionsUtils;
import com.vellaria.transflonowplus.util.image.converter.content.KitKatContentUriToPathConverter;
import com.vellaria.transflonowplus.util.image.converter.content.SupportContentUriToPathConverter;
import com.vellaria.transflonowplus.util.image.converter.dummy.DummyUriToPathConverter;
import com.vellaria.transflonowplus.util.image.converter.file.FileUriToPathConverter;

public class UriToPathConverterFactory {

    public static UriToPathConverter createMarshaller(Uri contentUri) {

        if (contentUri == null ||
                contentUri.getScheme() == null) {

            return new DummyUriToPathConverter(contentUri);
        }

        if (ContentResolver.SCHEME_CONTENT.equals(contentUri.getScheme())) {
            if (VersionsUtils.atLeastKitKat()) {
                return new KitKatContentUriToPathConverter(contentUri);
            } else {
                return new SupportContentUriToPathConverter(contentUri);
            }
        }

        if (ContentResolver.SCHEME_FILE.equals(contentUri.getScheme())) {
            return new FileUriToPathConverter(contentUri);
        }

        // Reached by schemes such as "http", which no local lookup handles.
        return new DummyUriToPathConverter(contentUri);
    }
}
