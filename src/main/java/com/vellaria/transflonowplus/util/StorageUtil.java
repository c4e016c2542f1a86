package com.vellaria.transflonowplus.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.errors.JustThrowable;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Android Storage related functions
 */

public class StorageUtil {
    /**
     * Getter for the External Storage Directory. It will be located in /Android/data/<App Id>
     * @return a File root directory of an External Storage location
     */
    public static File getExternalStorageDir() {
        // Returns null when the directory is missing and mkdirs() cannot create it, so callers
        // must check for null. mkdirs() also creates any missing parent folders.
        File extDir = new File(Environment.getExternalStorageDirectory(), "Android" + File.separator + "data" + File.separator + Chest.getAuthority());
        if (!extDir.exists() && !extDir.mkdirs()) {
            return null;
        } else {
            return extDir;
        }
    }

    /**
     * Getter for the External Storage Database Directory. It will be located in /Android/data/<App Id>/databases
     * @return a File root directory of an External Storage location
     */
    public static File getDatabaseDir() {
        // If getExternalStorageDir() returned null, the File constructor treats "databases" as a
        // path relative to the working directory.
        File dbDir = new File(getExternalStorageDir(), "databases");
        if (!dbDir.exists() && !dbDir.mkdirs()) {
            return null;
        } else {
            return dbDir;
        }
    }

    /**
     * Getter for the Internal Storage File Cache Directory. It will be located in /data/data/<Package Name>/files/fcache
     * @param context Context to access the Internal Storage
     * @return a File root directory of an Internal Storage location
     */
    public static File getInternalCacheDir(Context context) {
        // Returns null when the folder is absent and cannot be created.
        File fileCacheDir = new File(context.getFilesDir(), "fcache");
        if (!fileCacheDir.exists() && !fileCacheDir.mkdirs()) {
            return null;
        }
        return fileCacheDir;
    }

    /**
     * Creates a uri for a new photo.
     * @param context instance of the current context
     * @return a Uri for the new photo.
     */
    public static Uri createPhotoFile(Context context) {
        if (context == null){
            return null;
        }
        // The name has one-second resolution, so two calls within the same second give the same
        // Uri. Dots separate the time fields, so the name holds no colons.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH.mm.ss", Locale.getDefault());
        String currentTimeStamp = sdf.format(new Date());
        String fileName = currentTimeStamp + ".jpg";
        // Creating the photo file.
        File file = new File(getExternalPhotoDir(context), fileName);
        return Uri.fromFile(file);
    }

    /**
     * getExternalFilesDir() can return null when shared storage is unavailable. createPhotoFile
     * passes that result to the File constructor as it is.
     */
    public static File getExternalPhotoDir(Context context) {
        return context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    /**
     * Copies a file from <code>fromFile</code> to <code>toFile</code>.
     *
     * @param fromFile source file
     * @param toFile copy file
     * @return <code>true</code> if it succeeded, <code>false</code> if it failed
     */
    public static boolean copyFile(File fromFile, File toFile) {
        // try-with-resources closes both streams on success and on failure. An existing toFile is
        // truncated when it is opened.
        try (InputStream in = new FileInputStream(fromFile); OutputStream out = new FileOutputStream(toFile)) {
            byte[] buffer = new byte[1024];
            int len;
            // read() returns -1 at end of file. It never returns 0 for a non-empty buffer, so ">
            // 0" ends the loop at the same point.
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * Copies a file from <code>fromFile</code> to <code>toFile</code>.
     *
     * @param fromFile source file
     * @param toFile copy file
     * @return <code>true</code> if it succeeded, <code>false</code> if it failed
     */
    public static boolean copyFile(String fromFile, String toFile) {
        File source = new File(fromFile);
        File dest = new File(toFile);
        return copyFile(source, dest);
    }

    /**
     * Check if we could access SDCard's file
     *
     * @return <code>true</code> if the external storage is mounted
     */
    public static boolean isSDCardWritable() {
        boolean result = false;

        String cardState = android.os.Environment.getExternalStorageState();
        // Only MEDIA_MOUNTED counts, so MEDIA_MOUNTED_READ_ONLY gives false.
        result = android.os.Environment.MEDIA_MOUNTED.equals(cardState);

        return result;
    }

    /**
     * Takes a Bitmap image and saves it internally to a file with path destPath
     *
     * @param image         The image to save
     * @param destPath      Path of the file to save to
     * @throws JustThrowable when the file can't be opened
     */
    public static void persistBitmapToFile(Bitmap image, File destPath) throws JustThrowable {
        // Quality 100 is the highest JPEG setting. A failure to open or close the file maps to
        // JustThrowable(1700), the same code persistImageToFile uses.
        try (FileOutputStream out = new FileOutputStream(destPath)) {
            image.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            throw new JustThrowable(1700);
        }
    }

    /**
     * Saves an image internally to a file with path destPath
     *
     * @param image         The image to save
     * @param destPath      Path of the file to save to
     * @throws JustThrowable when the file can't be opened or written
     */
    public static void persistImageToFile(byte[] image, File destPath) throws JustThrowable {
        FileOutputStream out = null;

        try {
            // An existing file at destPath is overwritten.
            out = new FileOutputStream(destPath);
            out.write(image);
        } catch (IOException e) {
            e.printStackTrace();
            throw new JustThrowable(1700);
        } finally {
            // A failing close() is ignored, so only opening and writing decide whether
            // JustThrowable is thrown.
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) { }
        }
    }

    /**
     * Writes data to a given file
     * @param destFile path to the text file
     * @param data data that we want to save into the file
     * @throws IOException when there is a issue in writting the file
     */
    public static void writeTextFile(File destFile, String data) throws IOException {
        // PrintWriter records write errors internally and does not throw them, so the recorded
        // error is checked after closing. Text is written in the platform default charset.
        PrintWriter out = new PrintWriter(new FileOutputStream(destFile));
        out.write(data);
        out.close();
        if (out.checkError()) {
            throw new IOException("Failed to write " + destFile);
        }
    }

    /**
     * Reads a text file
     * @param destFile file to read
     * @return the file content, with line breaks removed
     * @throws Exception when the file can't be read
     */
    public static String readTextFile(File destFile) throws Exception {
        try (FileInputStream inStream = new FileInputStream(destFile)) {
            // Line breaks are dropped, so a file holding "a", newline, "b" is read as "ab".
            return convertStreamToString(inStream);
        }
    }

    /**
     * Converts given InputString to a String
     * @param is given InputStream
     * @return a well formed String from InputStream
     * @throws Exception when the stream can't be read
     */
    private static String convertStreamToString(InputStream is) throws Exception {
        // This uses the platform default charset. readLine() strips \n, \r and \r\n, so lines are
        // joined with no separator.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder sb = new StringBuilder();
        String line = null;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        // Closing the reader also closes the underlying stream, so the later close() in
        // readTextFile has no further effect.
        reader.close();
        return sb.toString();
    }

    /**
     * transform an InputStream to a File
     * @param is given InputStream
     * @param file destination file
     * @throws IOException when reading or writing fails
     */
    public static void copy(InputStream is, File file) throws IOException {
        // The caller keeps ownership of is, and it is not closed here. Only the file stream is
        // closed.
        try (FileOutputStream os = new FileOutputStream(file)){
            byte[] buffer = new byte[1024];
            for (int length = 0; (length = is.read(buffer)) != -1;) {
                os.write(buffer, 0, length);
            }
        }
    }
}
