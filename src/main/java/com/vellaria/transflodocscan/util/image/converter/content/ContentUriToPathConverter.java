/*
 * Resolves a content Uri to a file system path through ContentResolver queries, for subclasses to
 * call from getMediaPath. getSupportMediaPath reads the DATA column from the Uri's own row.
 * getMediaFilePath takes the document id from a documents Uri and searches the external images
 * table for it. Both close their cursor in every case and report failure by exception:
 * FileNotFoundException when no row or file is found, RemoteStorageNotSupportedException when
 * there is no usable DATA column or id.
 */
package com.vellaria.transflodocscan.util.image.converter.content;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.vellaria.transflodocscan.util.image.exceptions.RemoteStorageNotSupportedException;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Base marshaller for the content Uri
 */
public abstract class ContentUriToPathConverter extends BaseUriToPathConverter {

    public ContentUriToPathConverter(Uri uri) {
        super(uri);
    }

    protected static String getSupportMediaPath(Uri uri, ContentResolver contentResolver) throws
            RemoteStorageNotSupportedException, FileNotFoundException {
        String path = null;
        Cursor cursor = null;
        try {
            // A null projection returns all columns, so the DATA column is present only if this
            // provider offers one.
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null) {
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                if (idx >= 0) {
                    // No row gives a null path, which the check below turns into
                    // FileNotFoundException, as it does for a path whose file no longer exists.
                    path = cursor.moveToFirst() ? cursor.getString(idx) : null;
                    if (path == null || !new File(path).exists()) {
                        throw new FileNotFoundException("File for uri " + uri + " with path " + path + " not found");
                    }
                } else {
                    throw new RemoteStorageNotSupportedException(uri);
                }
            } else {
                throw new FileNotFoundException("File for uri " + uri + " not found");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return path;
    }

    protected static String getMediaFilePath(Uri uri, ContentResolver resolver) throws RemoteStorageNotSupportedException, FileNotFoundException {
        String id;
        try {
            // getDocumentId throws IllegalArgumentException for a Uri that is not a document Uri;
            // that is reported as FileNotFoundException.
            id = DocumentsContract.getDocumentId(uri);
        } catch (IllegalArgumentException e) {
            throw new FileNotFoundException(e.getMessage());
        }

        // For id "primary:DCIM/a.jpg", imageId is "DCIM/a.jpg". For "image:42", imageId is "42".
        String[] split = id.split(":");

        // An id with no colon cannot be split into a prefix and a name, so it raises
        // RemoteStorageNotSupportedException.
        if (split.length < 2) {
            throw new RemoteStorageNotSupportedException(uri);
        }
        String imageId = split[1];
        String selection = MediaStore.Images.Media._ID + "=? OR " + MediaStore.Images.Media.DATA + "=? OR " + MediaStore.Images.Media.DATA + " LIKE ?";
        // imageId is compared with _ID and with the whole DATA path or its end after a "/", so an
        // image of the same name in another folder is not taken.
        String[] selectionArgs = new String[]{imageId, imageId, "%/" + imageId};

        String[] column = {MediaStore.Images.Media.DATA};
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, selection, selectionArgs, null);

        try {
            if (cursor != null) {
                int columnIndex = cursor.getColumnIndex(column[0]);

                // Only the first matching row is used; the query gives no sort order.
                if (cursor.moveToFirst()) {
                    if (columnIndex >= 0) {
                        return cursor.getString(columnIndex);
                    }
                    throw new RemoteStorageNotSupportedException(uri);
                } else {
                    throw new FileNotFoundException("File for uri " + uri + " not found");
                }
            } else {
                throw new FileNotFoundException("File for uri " + uri + " not found");
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
