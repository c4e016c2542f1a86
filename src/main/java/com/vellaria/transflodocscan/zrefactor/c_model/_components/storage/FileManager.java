/*
 * Manages the app's folder tree on external storage and the file operations on it. createPhotoDir
 * must run first: it builds the root folder from the external directory and the app id, then the
 * cached, files, upload and queue subfolders kept in fields. Every getter, cleanup method,
 * fileFromUri and copyBatchToQueue depends on those fields. The build and fileSystem collaborators
 * are injected in the constructor, so they are already set when any method runs.
 */
package com.vellaria.transflodocscan.zrefactor.c_model._components.storage;

import com.vellaria.transflodocscan.zrefactor.c_model._components._di.ComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Build;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.FileSystem;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.List;
import java.util.Scanner;

import javax.inject.Inject;

public class FileManager {
    @Inject
    Build build;
    @Inject
    FileSystem fileSystem;

    private File directory;
    private File dirFiles;
    private File dirCached;
    private File dirUpload;
    private File dirQueue;

    /**
     * Injection happens here, so the app component must already exist when a FileManager is
     * constructed.
     */
    public FileManager() {
        ComponentProvider.getInstance().getAppComponent().inject(this);
    }

    /**
     * For example, an external directory "/ext" and app id "app" give the root "/ext/app". mkdirs
     * also creates any missing parent folders. The boolean results of mkdirs and mkdir are
     * ignored.
     */
    public void createPhotoDir() {
        directory = new File(fileSystem.getExternalDirectory() + File.separator + build.getAppId());

        if (!directory.exists()) {
            directory.mkdirs();
        }

        dirCached = newDirectory("cached");
        dirFiles = newDirectory("files");
        dirUpload = newDirectory("upload");
        dirQueue = newDirectory("queue");
    }

    /**
     * Uses mkdir, which creates only one level, so the root folder must already exist;
     * createPhotoDir makes sure of this before it calls this method.
     */
    public File newDirectory(String name) {
        File directory = new File(this.directory, name);

        if (!directory.exists()) {
            directory.mkdir();
        }

        return directory;
    }

    public File getDirectory() {
        return directory;
    }

    /**
     * Only builds the path; nothing is created on disk.
     */
    public File newFile(File parent, String fileName) {
        return new File(parent, fileName);
    }

    /**
     * fileTo is truncated and then written with the given text.
     */
    public void copyData(File fileTo, String string) throws FileNotFoundException {
        // The file is written through PrintWriter in the platform default charset. PrintWriter
        // does not throw on write errors, so only a failure to open the file reaches the caller.
        PrintWriter out = null;

        try {
            out = new PrintWriter(new FileOutputStream(fileTo));
            out.write(string);
            // The second close in the finally block has no effect, because PrintWriter ignores
            // close calls after the first one.
            out.close();
        } catch (FileNotFoundException e) {
            // The exception rethrown here carries no message and no cause.
            throw new FileNotFoundException();
        } finally {
            if (out != null)
                out.close();

        }
    }

    /**
     * A failure while closing is ignored once the write has succeeded.
     */
    public void copyData(File fileTo, byte[] data) throws IOException {
        FileOutputStream out = null;

        try {
            // An existing file is overwritten. An error while opening or writing is wrapped, so
            // the original exception becomes the cause.
            out = new FileOutputStream(fileTo);
            out.write(data);
        } catch (IOException e) {
            throw new IOException(e);
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * Copies in 1024-byte chunks. For example, a 2500-byte file is written as 1024, 1024 and 452
     * bytes, then read returns -1 and the loop ends.
     */
    public void copyFile(File file, File newFile) throws IOException {
        InputStream in = null;
        OutputStream out = null;

        try {

            in = new FileInputStream(file);
            out = new FileOutputStream(newFile);

            byte[] buffer = new byte[1024];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }

            // Each stream is set to null after a successful close so that the finally block does
            // not close it again.
            in.close();
            in = null;

            out.close();
            out = null;
        } catch (IOException e) {
            // Any copy failure reaches the caller as a new IOException with no message or cause.
            throw new IOException();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                throw new IOException();
            }
        }
    }

    /**
     * The result of delete is ignored, so a missing path is silently a no-op.
     */
    public void delete(String string) {
        File file = new File(string);
        file.delete();
    }

    /**
     * Empties the files and upload folders but keeps the folders themselves; the cached and queue
     * folders are left untouched.
     */
    public void deleteAll() {
        delete(dirFiles);
        delete(dirUpload);
    }

    /**
     * Deletes only the direct children. A child that is a non-empty folder fails File.delete
     * without any signal, and a path that is not a folder is left as is.
     */
    public void delete(File file) {
        if (file.isDirectory()) {
            for (String item : file.list()) {
                new File(file, item).delete();
            }
        }
    }

    /**
     * Entries in the list must equal the folder's absolute path, then "/", then the file name, for
     * example "/ext/app/files/a.jpg". Any file whose path does not match an entry exactly is
     * deleted.
     */
    public void deleteAllExcept(List<String> list) {
        if (dirFiles.isDirectory()) {
            for (String item : dirFiles.list()) {
                if (!list.contains(dirFiles.getAbsolutePath() + "/" + item))
                    new File(dirFiles, item).delete();

            }
        }

        if (dirUpload.isDirectory()) {
            for (String item : dirUpload.list()) {
                if (!list.contains(dirUpload.getAbsolutePath() + "/" + item))
                    new File(dirUpload, item).delete();

            }
        }
    }

    /**
     * The name is fixed, so each new signature replaces the previous one at the same path; this
     * method does not create the file.
     */
    public File getCachedSignature() {
        return newFile(dirCached, "cached_signature.JPG");
    }

    public boolean hasCachedSignature() {
        return getCachedSignature().exists();
    }

    public File getDirCached() {
        return dirCached;
    }

    public File getDirFiles() {
        return dirFiles;
    }

    public File getDirUpload() {
        return dirUpload;
    }

    public File getDirQueue() { return dirQueue; }

    /**
     * Lines are appended with no separator, so a file holding "a", newline, "b" returns "ab". A
     * missing file prints a stack trace and returns null.
     */
    public String read(String filePath) {
        String content = null;
        File file = null;

        try {
            file = new File(filePath);
            Scanner scan = new Scanner(file);
            StringBuilder sb = new StringBuilder();

            while (scan.hasNextLine()) {
                String line = scan.nextLine();
                sb.append(line);
            }

            scan.close();
            content = sb.toString();

        } catch (FileNotFoundException e) {
            System.out.println("An error occurred.");
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Reads until -1 and overwrites the target file. The input stream is not closed here; the
     * caller owns it.
     */
    public void copy(InputStream inputStream, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024]; // Adjust the buffer size as needed.
            int bytesRead;
            while ((bytesRead = inputStream.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
        } // FileOutputStream will be closed automatically by the 'try-with-resources' statement.
    }
    /**
     * fileNamePath is resolved under the files folder. The opened stream is closed by
     * try-with-resources. On any IOException the method returns null, and a partly written file
     * may remain on disk.
     */
    public File fileFromUri(String stringUri, String fileNamePath) {
        File file = null;
        try {
            file = newFile(dirFiles, fileNamePath);
            try (InputStream inputStream = fileSystem.openStream(stringUri)) {
                copy(inputStream, file);
            }
        } catch (IOException e) {
            e.printStackTrace();
            file = null;
        }
        return file;
    }

    public Batch copyBatchToQueue(Batch batch) throws IOException {
        Batch queueBatch = new Batch(batch);
        queueBatch.setPath((dirQueue.getAbsolutePath()) + "/" + batch.getEmail() + "_batch_" + batch.getId() + ".zip");

        File modifiedNewBatchFile = new File(queueBatch.getPath());
        copyFile(Batch.toFile(batch), modifiedNewBatchFile);
        return queueBatch;
    }
}
