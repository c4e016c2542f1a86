/*
 * Provides two static lookups that turn a content URI into a filesystem path through a
 * ContentResolver. getSupportMediaPath queries the URI itself for its DATA column.
 * getMediaFilePath takes the document id from the URI and searches MediaStore external images for
 * it. Both throw FileNotFoundException when no row or file is found, and
 * RemoteStorageNotSupportedException when the id has no ":" or the DATA column is absent.
 */
package com.vellaria.transflonowplus.util.image.converter.content;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.vellaria.transflonowplus.util.image.exceptions.RemoteStorageNotSupportedException;

import java.io.File;
import java.io.FileNotFoundException;

public abstract class ContentUriToPathConverter extends BaseUriToPathConverter {

    public ContentUriToPathConverter(Uri contentUri) {
        super(contentUri);
    }

    protected static String getSupportMediaPath(Uri contentUri, ContentResolver resolver)
            throws RemoteStorageNotSupportedException, FileNotFoundException {
        String imagePath;

        // try-with-resources closes the cursor on every exit, including the throws inside.
        try (Cursor cursor = resolver.query(contentUri, null, null, null, null)) {

            if (null == cursor) {
                throw new FileNotFoundException("File for uri " + contentUri + " not found");
            }

            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

            // A provider whose rows have no DATA column gives no local path, so this is reported
            // as remote storage rather than as a missing file.
            if (idx < 0) {
                throw new RemoteStorageNotSupportedException();
            }

            if (!cursor.moveToFirst()) {
                throw new FileNotFoundException("File for uri " + contentUri + " not found");
            }
            imagePath = cursor.getString(idx);

            // A path is returned only if it is non-null and the file exists on disk right now.
            if (null == imagePath || !new File(imagePath).exists()) {
                throw new FileNotFoundException("File for uri " + contentUri + " with path " + imagePath + " not found");
            }
        }
        return imagePath;
    }

    protected static String getMediaFilePath(Uri contentUri, ContentResolver resolver) throws RemoteStorageNotSupportedException, FileNotFoundException
    {
        String id;

        try {
            id = DocumentsContract.getDocumentId(contentUri);
        } catch (IllegalArgumentException e) {
            // Rethrown as FileNotFoundException, so callers that catch that type can fall back to
            // another lookup.
            throw new FileNotFoundException(e.getMessage());
        }

        // E.g. id "primary:DCIM/a.jpg" gives documentId "DCIM/a.jpg". An id without ":" is
        // treated as remote storage.
        String[] documentIdArray = id.split(":");
        String documentId;

        if (documentIdArray.length < 2) {
            throw new RemoteStorageNotSupportedException();
        }

        // Only the second part is used, so "a:b:c" gives "b".
        documentId = documentIdArray[1];

        String[] column = { MediaStore.Images.Media.DATA };
        // Matches on _ID against the documentId, or on a DATA path that is the documentId or ends
        // in "/" and the documentId, so an image of the same name in another folder is not taken.
        // The first matching row wins.
        String selection = MediaStore.Images.Media._ID + "=? OR " + MediaStore.Images.Media.DATA + "=? OR "
                + MediaStore.Images.Media.DATA + " LIKE ?";

        try (Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                column, selection, new String[]{documentId, documentId, "%/" + documentId}, null)
        ) {
            if (cursor == null) {
                throw new FileNotFoundException("File for uri " + contentUri + " not found");
            }
            int columnIndex = cursor.getColumnIndex(column[0]);

            // The column check runs only once a row exists. An empty result is reported as a
            // missing file, not as remote storage.
            if (cursor.moveToFirst()) {
                if (columnIndex < 0) {
                    throw new RemoteStorageNotSupportedException();
                }
                // Unlike getSupportMediaPath, this path is not checked on disk and may be null.
                return cursor.getString(columnIndex);
            } else {
                throw new FileNotFoundException("File for uri " + contentUri + " not found");
            }

        }
    }
}
