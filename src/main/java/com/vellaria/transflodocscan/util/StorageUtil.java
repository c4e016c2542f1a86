/*
 * File helpers that copy files, write bitmaps, raw bytes and text to disk, and stream a content
 * Uri into a local file. The copy and persist methods run on the caller's thread. Depending on the
 * method, a failure shows up as a false result, a JustThrowable carrying
 * EXTERNAL_STORAGE_ISSUE_ERROR_CODE, or an IOException. importRemoteFile is the only asynchronous
 * path: it copies on the RxJava io scheduler and reports to the given Observer on the Android main
 * thread.
 */
package com.vellaria.transflodocscan.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import com.vellaria.transflodocscan.errors.ErrorsFabric;
import com.vellaria.transflodocscan.errors.JustThrowable;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;

public class StorageUtil {

    /**
     * Copies byte for byte through a 1024-byte buffer. Any exception, such as a missing source or
     * an unwritable destination, is printed and returned as false rather than thrown.
     */
    public static boolean copyFile(File src, File dst) {
        try {
            InputStream in = new FileInputStream(src);
            OutputStream out;
            try {
                out = new FileOutputStream(dst);
            } catch (Exception e) {
                // If opening dst fails, the source stream is already open, so it is closed here
                // before rethrowing to the outer catch.
                in.close();
                throw e;
            }

            // Transfer bytes from in to out
            byte[] buf = new byte[1024];
            int len;
            try {
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }
            } finally {
                // Both streams are closed whether or not the copy loop finishes.
                in.close();
                out.close();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * True only when primary external storage reports MEDIA_MOUNTED, which means mounted with
     * read/write access. A read-only mount reports a different state and gives false.
     */
    public static boolean isSDCardWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static void persistBitmapToFile(Bitmap bmp, File filePath) throws JustThrowable {
        try {
            FileOutputStream fos = new FileOutputStream(filePath);
            // Always written as JPEG at quality 100, whatever the bitmap's origin. A failure
            // to open or close the file maps to EXTERNAL_STORAGE_ISSUE_ERROR_CODE.
            try {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } finally {
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE);
        }
    }

    /**
     * Failures to open or write both become JustThrowable(EXTERNAL_STORAGE_ISSUE_ERROR_CODE). A
     * failure while closing is ignored.
     */
    public static void persistImageToFile(final byte[] imageBytes, final File filePath) throws JustThrowable {
        // fos starts as null so that the finally block closes only a stream that was actually
        // opened.
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            fos.write(imageBytes);
        } catch (IOException e) {
            e.printStackTrace();
            throw new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE);
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignore) {
                }
            }
        }
    }

    public static void writeTextFile(File filePath, String data) throws IOException {
        // PrintWriter itself does not throw IOException on write; it records the error internally,
        // so the recorded error is checked after closing.
        PrintWriter myWriter = new PrintWriter(new FileOutputStream(filePath));
        myWriter.write(data);
        myWriter.close();
        if (myWriter.checkError()) {
            throw new IOException("Failed to write " + filePath);
        }
    }

    /**
     * Overwrites the file at outputPath if it already exists. The listener gets onNext(true) after
     * a successful copy, or onError wrapping the original exception.
     */
    public static void importRemoteFile(final Context context, final String outputPath, final Uri sourcePathUri,
                                        final Observer<Boolean> listener) {
        // Nothing runs until subscribe(listener) at the end of this chain. subscribeOn puts the
        // copy on the io scheduler, and observeOn delivers the callbacks on the main thread.
        Observable.create(new ObservableOnSubscribe<Boolean>() {

            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {

                InputStream is = null;
                OutputStream os = null;
                try {
                    is = context.getContentResolver().openInputStream(sourcePathUri);
                    // file to write to
                    os = new FileOutputStream(outputPath);

                    byte[] b = new byte[1024];
                    int read;
                    // copy the source bytes into the output file
                    while ((read = is.read(b)) != -1) {
                        os.write(b, 0, read);
                    }
                    // On success the streams are closed here and again in finally. Closing an
                    // already-closed file stream does nothing, so the second close is harmless.
                    is.close();
                    os.flush();
                    os.close();
                } catch (FileNotFoundException e) {
                    Log.e("tag", e.getMessage());
                    emitter.onError(new Throwable(e));
                } catch (Exception e) {
                    emitter.onError(new Throwable(e));
                    Log.e("tag", e.getMessage());
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException ignore) {
                        }
                    }
                    if (os != null) {
                        try {
                            os.close();
                        } catch (IOException ignore) {
                        }
                    }
                }
                // This line is also reached after an error. In that case the emitter has already
                // terminated and drops this value, so the listener sees either true or an error,
                // never both.
                emitter.onNext(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(listener);

    }
}
