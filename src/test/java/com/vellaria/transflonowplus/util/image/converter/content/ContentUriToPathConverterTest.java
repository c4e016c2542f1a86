/*
 * Checks that getMediaFilePath maps a storage document URI to the right media-store path when two
 * images share a name. A provider registered under MediaStore's authority serves an in-memory
 * table holding a.jpg in Pictures and in DCIM. The picked document primary:DCIM/a.jpg must resolve
 * to the DCIM row, not to the first row with that name.
 */
package com.vellaria.transflonowplus.util.image.converter.content;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The path of a picked document image, as the media store knows it. */
@RunWith(RobolectricTestRunner.class)
public class ContentUriToPathConverterTest {

    /** The media store's images: two of one name, in two folders. */
    public static class Images extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // create(null) gives an in-memory database, built afresh each time the provider is
            // created.
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _display_name TEXT, _data TEXT)");
            db.execSQL("INSERT INTO images VALUES (1, 'a.jpg', '/storage/emulated/0/Pictures/a.jpg')");
            db.execSQL("INSERT INTO images VALUES (2, 'a.jpg', '/storage/emulated/0/DCIM/a.jpg')");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The URI is ignored: any query on the authority reads the images table with the
            // caller's projection, selection, arguments and order.
            return db.query("images", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            // Type lookups and writes are not served; they return null or zero.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void aDocumentGivesTheImageInItsOwnFolder() throws Exception {
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        // The document id names the primary volume and the image's folder-relative path.
        Uri picked = DocumentsContract.buildDocumentUri("com.android.externalstorage.documents", "primary:DCIM/a.jpg");
        assertEquals("/storage/emulated/0/DCIM/a.jpg", ContentUriToPathConverter.getMediaFilePath(picked,
                RuntimeEnvironment.getApplication().getContentResolver()));
    }
}
