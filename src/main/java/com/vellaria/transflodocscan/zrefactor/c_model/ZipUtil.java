/*
 * Unpacks a zip archive into a target directory, creating folders as needed and streaming each
 * file entry to disk. The first entry that resolves outside the target, or whose folder cannot be
 * made, stops extraction with an IOException, and entries already written stay on disk.
 */
package com.vellaria.transflodocscan.zrefactor.c_model;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Extracts zip archives, keeping their folder structure.
 */
public class ZipUtil {

    public static void unzip(final String zipFile, final File targetDirectory) throws IOException {
        try (
                ZipInputStream zis = new ZipInputStream(
                        new BufferedInputStream(new FileInputStream(new File(zipFile))))) {
            ZipEntry ze;
            int count;
            byte[] buffer = new byte[8192];
            // Resolved once so every entry's canonical path can be compared against it by prefix;
            // non-canonical paths would let an entry like "a/../../x" slip past the comparison.
            String targetPath = targetDirectory.getCanonicalPath();
            while ((ze = zis.getNextEntry()) != null) {
                File file = new File(targetDirectory, ze.getName());
                // Reject entries that would be written outside the target directory
                String filePath = file.getCanonicalPath();
                // The appended separator stops a sibling such as /data/out2 from counting as
                // inside /data/out, while an entry that resolves to the target itself is allowed.
                if (!filePath.equals(targetPath) && !filePath.startsWith(targetPath + File.separator))
                    throw new IOException(
                            "Entry is outside of the target directory: " + ze.getName());
                File dir = ze.isDirectory() ? file : file.getParentFile();
                // isDirectory is tested first because mkdirs returns false for a folder that
                // already exists.
                if (!dir.isDirectory() && !dir.mkdirs())
                    throw new FileNotFoundException(
                            "Failed to ensure directory: " + dir.getAbsolutePath());
                if (ze.isDirectory())
                    continue;
                try (FileOutputStream fout = new FileOutputStream(file)) {
                    // read returns -1 at the end of the current entry, not the whole archive, so
                    // this loop copies exactly one entry into its file.
                    while ((count = zis.read(buffer)) != -1) {
                        fout.write(buffer, 0, count);
                    }
                }
            }
        }
    }
}
