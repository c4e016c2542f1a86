package com.vellaria.transflonowplus._zip;

import android.os.Environment;

import com.vellaria.transflonowplus.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the navigation engine's (CoPilot) log files, kept in its folder on the shared storage,
 * into CopilotLogs.zip in Downloads, so the driver can send them.
 */
public class CopilotLogZipper {

    private static final String TAG = Log.getNormalizedTag(CopilotLogZipper.class);
    private static final String COPILOT_FOLDER = "CoPilot";
    private static final String ZIP_NAME = "CopilotLogs.zip";

    /**
     * The zip; null when there are no logs or it can't be written.
     */
    public File execute() {
        List<File> logs = new ArrayList<>();
        File root = new File(Environment.getExternalStorageDirectory(), COPILOT_FOLDER);
        collectLogs(root, logs);
        if (logs.isEmpty()) {
            return null;
        }
        File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        if (!downloads.exists() && !downloads.mkdirs()) {
            return null;
        }
        File zip = new File(downloads, ZIP_NAME);
        byte[] buffer = new byte[8192];
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (File log : logs) {
                out.putNextEntry(new ZipEntry(log.getPath().substring(root.getPath().length() + 1)));
                try (InputStream in = new FileInputStream(log)) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                out.closeEntry();
            }
        } catch (IOException e) {
            Log.e(TAG, "Can't zip the CoPilot logs", e);
            return null;
        }
        return zip;
    }

    /**
     * The files whose names say they are logs, in the folder and below it.
     */
    private static void collectLogs(File folder, List<File> logs) {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                collectLogs(file, logs);
            } else if (file.getName().toLowerCase().contains("log")) {
                logs.add(file);
            }
        }
    }
}
