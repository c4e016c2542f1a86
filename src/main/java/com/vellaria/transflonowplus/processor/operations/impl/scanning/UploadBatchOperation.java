/*
 * Builds and uploads a scan batch. A BatchModel from the helper is stamped with the transaction
 * id, a completion time and core meta fields. Each document file is then copied into a batch
 * folder under a numbered name and zipped with a JSON dump of the model. The zip is sent through
 * TransFloApi, and the response is parsed into a notification that is shown and returned. Order
 * matters: photos are scaled in place at their original paths first, then renaming rewrites each
 * document's name to its numbered file, and only then is the model serialized, so BatchInfo.json
 * names the zip entries. After the upload the batch and photo directories are emptied.
 */
package com.vellaria.transflonowplus.processor.operations.impl.scanning;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.notifications.NotificationWrapperModel;
import com.vellaria.transflonowplus.data.model.uploads.BatchModel;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.data.model.uploads.UploadDocModel;
import com.vellaria.transflonowplus.errors.ErrorsFabric;
import com.vellaria.transflonowplus.errors.JustThrowable;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.processor.net.TransFloApi;
import com.vellaria.transflonowplus.processor.operations.base.Operation;
import com.vellaria.transflonowplus.ui.activities.uploads.ScanMetaFieldManager;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.BitmapUtils;
import com.vellaria.transflonowplus.util.DateFormatter;
import com.vellaria.transflonowplus.util.Log;
import com.vellaria.transflonowplus.util.StorageUtil;
import com.vellaria.transflonowplus.util.StringUtils;
import com.vellaria.transflonowplus.util.notifications.NotificationAlertHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class UploadBatchOperation extends Operation<NotificationWrapperModel> {
    private static final String TAG = Log.getNormalizedTag(UploadBatchOperation.class);

    private final BatchHelper mBatchHelper;
    private final File mPhotosDir;
    private final File mBatchDir;
    /**
     * Set at the start of doWork and read by every helper, so none of them may run before it.
     */
    private BatchModel mBatchModel;
    private final String transactionId;
    /**
     * Projection for MediaStore queries: only the row id is needed to build a delete Uri.
     */
    private static final String[] FIELDS = {MediaStore.Images.Media._ID};
    /**
     * Size of the copy buffer and of the BufferedInputStream used for each zip entry.
     */
    private static final int BUFFER = 2048;

    public UploadBatchOperation(Context context, BatchHelper batchHelper, String transactionId) {
        super(context);
        mBatchHelper = batchHelper;
        mPhotosDir = StorageUtil.getExternalPhotoDir(context);
        mBatchDir = new File(mPhotosDir, "batch");
        this.transactionId = transactionId;
    }

    @Override
    protected NotificationWrapperModel doWork() throws JustThrowable {
        if (!mBatchDir.exists()) {
            if (!mBatchDir.mkdirs()) {
                throw new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE);
            }
        }

        mBatchModel = mBatchHelper.createBatchModel();
        mBatchModel.setTransactionId(transactionId);
        // A completion time already on the model is kept; the current time is used only when it is
        // empty.
        if (StringUtils.isEmpty(mBatchModel.getCompletionDateTime())) {
            mBatchModel.setCompletionDateTime(DateFormatter.formatUploadDate(new Date()));
        }
        createMetaFields();
        // quietly is true here, so leftover files from an earlier run that cannot be deleted abort
        // the batch before any copying.
        removeFiles(mBatchDir, true);

        String batchPath;
        ArrayList<File> uploadFiles = new ArrayList<>();
        scalePhotoDocumentsDown();
        renameUploadFiles(uploadFiles);

        batchPath = createBatch(uploadFiles);
        Log.i(TAG, "Batch.zip path: " + batchPath);

        // Any failure in the upload or parsing propagates, which skips the cleanup below and
        // leaves the files on disk.
        String resultJson = TransFloApi.uploadBatch(mContext, batchPath);
        JsonHandler<NotificationWrapperModel> handler = new JsonHandler<>();
        NotificationWrapperModel result = handler.fromJsonString(resultJson, NotificationWrapperModel.class);
        NotificationAlertHelper.showNotification(mContext, result.getNotification(), null);

        // Cleanup after a successful upload runs with quietly false, so a failed delete never
        // turns the result into an error; clearing mPhotosDir also removes batch.zip, which sits
        // there.
        removeFiles(mBatchDir, false);
        removeFiles(mPhotosDir, false);

        System.gc();

        return result;
    }

    private void scalePhotoDocumentsDown() {
        for (UploadDocModel model : mBatchModel.getDocuments()) {
            if ("Photo".equals(model.getType())) {
                scaleDownPictures(model.getName());
            }
        }
    }

    /**
     * Re-encodes the photo at the given path as JPEG, overwriting it, and first shrinks it when
     * its pixel count exceeds the configured megapixel limit.
     */
    private void scaleDownPictures(String uploadFileName) {
        Bitmap picture = BitmapUtils.scaleDownPhotoBitmap(uploadFileName);
        Bitmap scaledBitmap = null;

        try {
            // Strip meta-data from the photo.
            int compression = (int) (BehaviorHelper.getPhotoJpegCompression() * 100.0F);
            int oldWidth = picture.getWidth();
            int oldHeight = picture.getHeight();
            double increment = 0.02;
            double factor = 1.0;

            // Worked example: 4000x3000 is 12e6 px with a limit of 5 MP, so the factor steps down
            // 0.98, 0.96 and on to 0.64 (4.92e6 px); adding one step back gives 0.66, a 2640x1980
            // image of 5.23e6 px.
            if (oldWidth * oldHeight > (BehaviorHelper.getPhotoSizeMP() * 1E06)) {
                do {
                    factor = factor - increment;
                } while ((oldWidth * factor) * (oldHeight * factor) > (BehaviorHelper.getPhotoSizeMP() * 1E06));

                factor = factor + increment;

                scaledBitmap = Bitmap.createScaledBitmap(picture, (int) (oldWidth * factor), (int) (oldHeight * factor), false);
            }

            // Opening the stream truncates the original file, so the picture must already be
            // decoded above.
            FileOutputStream photoOut = new FileOutputStream(uploadFileName);
            try {
                if (null != scaledBitmap) {
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, compression, photoOut);
                } else {
                    picture.compress(Bitmap.CompressFormat.JPEG, compression, photoOut);
                }
            } finally {
                photoOut.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Both bitmaps are recycled on every path, including after an IOException, to free
            // their pixel memory.
            if (null != picture && !picture.isRecycled()) {
                picture.recycle();
                picture = null;
            }
            if (null != scaledBitmap && !scaledBitmap.isRecycled()) {
                scaledBitmap.recycle();
                scaledBitmap = null;
            }
        }
    }

    /**
     * Copies each document into the batch folder under its 1-based position plus an extension:
     * Photo and Signature become .jpg, everything else .png, so a Signature in third place becomes
     * 3.jpg. Each model's name is replaced with that bare file name so the JSON matches the zip
     * entries. A failed copy throws a storage error, and the list passed in is returned filled.
     */
    private List<File> renameUploadFiles(List<File> uploadFiles) throws JustThrowable {
        List<UploadDocModel> docs = mBatchModel.getDocuments();
        int docCount = docs.size();
        int docIndex = 0;
        UploadDocModel doc;
        File src;
        File newFile;
        for (docIndex = 0; docIndex < docCount; docIndex++) {
            doc = docs.get(docIndex);
            src = new File(doc.getName());
            if ("Photo".equals(doc.getType()) || "Signature".equals(doc.getType())) {
                newFile = new File(mBatchDir, (docIndex + 1) + ".jpg");
            } else {
                newFile = new File(mBatchDir, (docIndex + 1) + ".png");
            }

            if (!StorageUtil.copyFile(src, newFile)) {
                throw new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE);
            }

            doc.setName(newFile.getName());
            uploadFiles.add(newFile);
        }

        return uploadFiles;
    }

    private void createMetaFields() {
        // An empty list is swapped for a new ArrayList before appending, so the core fields go
        // into a fresh list; a non-empty list keeps its entries and the core fields are appended
        // after them.
        if (mBatchModel.getMetaFields().size() == 0) {
            mBatchModel.setMetaFields(new ArrayList<NameValueModel>());
        }

        ScanMetaFieldManager scanMetaFieldManager = new ScanMetaFieldManager();
        List<NameValueModel> fields = scanMetaFieldManager.createCoreMetaFields(mContext);
        for(NameValueModel nv : fields){
            mBatchModel.addMetaField(nv);
        }
    }

    /**
     * This will remove images from the gallery program that is usually populated by the Camera.
     */
    private void removeAllForPaths(File[] p_files, Context p_context) {
        if (p_files == null || p_files.length == 0) {
            return;
        }

        StringBuilder wheres = new StringBuilder();
        String[] paths = new String[p_files.length];
        String[] absolutePaths = new String[p_files.length];
        int cnt = 0;
        for (File im : p_files) {
            if (!wheres.toString().equals("")) {
                wheres.append(" OR ");
            }
            wheres.append(MediaStore.Images.Media.DATA + "=?");
            absolutePaths[cnt] = im.getAbsolutePath();
            paths[cnt] = im.getPath();
            cnt++;
        }

        Uri images = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        Cursor cur = p_context.getContentResolver().query(images, FIELDS, wheres.toString(), paths, null);
        cur.moveToFirst(); //move to first row!

        while (!cur.isAfterLast()) {
            int id = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID)); // get image id
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);

            //delete!
            p_context.getContentResolver().delete(uri,
                    null,
                    null);
            cur.moveToNext();
        }

        cur.close();

        cur = p_context.getContentResolver().query(images, FIELDS, wheres.toString(), absolutePaths,
                null);
        cur.moveToFirst(); //move to first row!

        while (!cur.isAfterLast()) {
            int id = cur.getInt(cur.getColumnIndex(MediaStore.Images.Media._ID)); // get image id
            Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            //delete!
            p_context.getContentResolver().delete(uri,
                    null,
                    null);
            cur.moveToNext();
        }

        cur.close();
    }

    /**
     * Zips the upload files together with BatchInfo.json into batch.zip.
     *
     * @param uploadFiles
     * @return absolute path of the zip file
     * @throws JustThrowable
     */
    private String createBatch(List<File> uploadFiles) throws JustThrowable {
        String path = null;
        File destFile;
        File srcFile;
        ZipOutputStream out = null;
        try {
            // The zip goes into the photos directory, not the batch directory, so it is not among
            // the files it zips.
            destFile = new File(mPhotosDir, "batch.zip");
            if (destFile.exists()) {
                if (!destFile.delete()) {
                    throw new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE);
                }
            }
            out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(destFile)));
            byte data[] = new byte[BUFFER];
            // Deflate level 8, just under the maximum of 9.
            out.setLevel(8);
            FileInputStream fis;
            for (File f : uploadFiles) {
                srcFile = f;
                fis = new FileInputStream(srcFile);

                BufferedInputStream origin = new BufferedInputStream(fis, BUFFER);
                ZipEntry entry = new ZipEntry(srcFile.getName());
                entry.setSize(srcFile.length());
                out.putNextEntry(entry);
                int count;
                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                out.closeEntry();
                try {
                    origin.close();
                } catch (IOException e) {
                }
            }
            // Written after renaming, so the serialized model already carries the numbered names;
            // it is added as the last zip entry.
            File batchInfo = new File(mBatchDir, "BatchInfo.json");
            if (batchInfo.exists()) {
                if (!batchInfo.delete()) {
                    throw new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE);
                }
            }
            JsonHandler<BatchModel> handler = new JsonHandler<>();
            String batchInfoJson = handler.toJsonString(mBatchModel);
            Log.d(TAG, "batchInfo = "+ batchInfoJson);

            StorageUtil.writeTextFile(batchInfo, batchInfoJson);

            fis = new FileInputStream(batchInfo);
            BufferedInputStream origin = new BufferedInputStream(fis, BUFFER);
            ZipEntry entry = new ZipEntry("BatchInfo.json");
            entry.setSize(batchInfo.length());
            out.putNextEntry(entry);
            int count;
            while ((count = origin.read(data, 0, BUFFER)) != -1) {
                out.write(data, 0, count);
            }
            out.closeEntry();
            try {
                origin.close();
            } catch (IOException e) {
            }
            path = destFile.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            throw new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE);
        } finally {
            // Closing the stream writes the zip's central directory, so the file is complete only
            // after this; path stays null only if an exception was thrown.
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
        return path;
    }

    /**
     * Deletes the files directly inside the given directory.
     *
     * @param fromDir
     * @param quietly when true, a failure throws a JustThrowable
     *
     * @throws JustThrowable
     */
    private void removeFiles(File fromDir, boolean quietly) throws JustThrowable {
        if (!fromDir.exists()) {
            return;
        }

        try {
            File[] files = fromDir.listFiles();

            if (files != null) {
                for (File file : files) {
                    if (!file.delete() && quietly) {
                        throw new JustThrowable("Can't clean temp directory: " + mBatchDir.getPath());
                    }
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();

            if (quietly) {
                throw new JustThrowable(ErrorsFabric.EXTERNAL_STORAGE_ISSUE_ERROR_CODE);
            }
        }
    }
}
