/*
 * Packs the pages of one submission into a batch.zip in the upload directory and describes it as a
 * Batch ready to send. execute loops over the library files, turning each into a numbered upload
 * file: black-and-white documents become TIFF, everything else is rotated or copied to JPG and
 * scaled down. Each upload file is streamed into the archive through addZipEntry. A BatchInfo.json
 * built by batchInfo from the fields, metadata and renamed files is added last. The instance holds
 * the signer flag, email and startTimestamp, which becomes the batch's start date; any exception
 * makes execute return null.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.session;

import com.vellaria.transflodocscan.api.entity.PTCUploadReport;
import com.vellaria.transflodocscan.processor.json.JsonHandler;
import com.vellaria.transflodocscan.util.DateFormatter;
import com.vellaria.transflodocscan.util.Log;
import com.vellaria.transflodocscan.util.StorageUtil;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.RoomDocument;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.ApiPayUpload;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.FileSystem;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Image;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.PhotoScan;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.FileManager;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Behavior;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Field;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.LibFile;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.CollectionUtils;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.MapUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class BatchCreator {
    /**
     * Size in bytes of the read buffer and chunk size used when copying files into the archive.
     */
    private static final int BUFFER = 2048;

    private boolean isViewSign;
    private String email;
    private FileManager fileManager;
    private Image image;
    private Behavior behavior;
    private PhotoScan photoScan;
    private FileSystem fileSystem;
    /**
     * Captured at construction, so the batch's start date is when the creator was made, not when
     * execute ran.
     */
    private long startTimestamp;

    public BatchCreator(boolean isViewSign, String email, FileManager fileManager, Image image,
                        Behavior behavior, PhotoScan photoScan, FileSystem fileSystem) {
        this.isViewSign = isViewSign;
        this.email = email;
        this.fileManager = fileManager;
        this.image = image;
        this.behavior = behavior;
        this.photoScan = photoScan;
        this.fileSystem = fileSystem;

        // Fixed once here; calling execute again later still reports this same start time.
        startTimestamp = System.currentTimeMillis();
    }

    /**
     * Returns a Batch describing the finished archive, or null when any step throws.
     */
    public Batch execute(final int useCase,
                         final String divisionId,
                         final String recipientId,
                         final List<Field> fields,
                         final List<Pair<String, String>> hiddenFields,
                         final List<LibFile> libFiles,
                         final List<Pair<String, String>> metaFields) {
        File batch = null;
        ZipOutputStream oZipOut = null;

        try {
            // Every entry and the archive itself go into the upload directory under fixed names.
            batch = fileManager.newFile(fileManager.getDirUpload(), "batch.zip");

            oZipOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(batch)));
            // Level 8 of the 0 to 9 deflate scale, just below maximum compression.
            oZipOut.setLevel(8);

            List<LibFile> uploadedLibFiles = new ArrayList<>();

            for (LibFile libFile : libFiles) {
                File sourceFile = new File(libFile.getPath());
                File uploadFile;

                // Black and white documents are sent as TIFF
                if (libFile.isDocument() && libFile.getColor() == 1) {
                    // Upload names follow list position, so the third file in libFiles becomes
                    // "3.tiff" or "3.jpg".
                    uploadFile = fileManager.newFile(fileManager.getDirUpload(), libFiles.indexOf(libFile) + 1 + ".tiff");

                    // Resize image to processing MP in place to avoid allocating space previously
                    // used to hold a full size image.
                    scaleDownPhoto(libFile, libFile.getPath());

                    image.convertToTiff(sourceFile.getAbsolutePath(), uploadFile.getAbsolutePath());

                } else {
                    // Rotation or copying makes a separate upload file, so the later resize never
                    // touches the source file.
                    uploadFile = fileManager.newFile(fileManager.getDirUpload(), libFiles.indexOf(libFile) + 1 + ".jpg");

                    rotateOrCopy(sourceFile, uploadFile);

                    // The source file is full size, scale it down prior to zipping it
                    // so as to avoid the overhead of compressing a huge file unnecessarily.
                    scaleDownPhoto(libFile, uploadFile.getAbsolutePath());
                }

                // Zip the prepared upload file rather than the original source file
                BufferedInputStream oIn = new BufferedInputStream(new FileInputStream(uploadFile), BUFFER);

                ZipEntry oEntry = new ZipEntry(uploadFile.getName());
                // Records the length the prepared file has after conversion or resizing, since
                // that is what gets written.
                oEntry.setSize(uploadFile.length());

                addZipEntry(oEntry, oIn, oZipOut);

                // Keeps the original id, path, color and signature but takes the upload file name,
                // which is what BatchInfo.json will list.
                LibFile uploadedLibFile = new LibFile(
                        libFile.getId(),
                        libFile.getPath(),
                        uploadFile.getName(),
                        libFile.getColor(),
                        new Type(libFile.getType())
                );

                // The signature reference is carried over so addSignedDocument can resolve it
                // against the renamed list.
                uploadedLibFile.setSignature(libFile.getSignature());

                uploadedLibFiles.add(uploadedLibFile);
            }

            // The metadata file is written only after every page is in the archive, because it
            // lists the upload names.
            File batchInfo = fileManager.newFile(fileManager.getDirUpload(), "BatchInfo.json");

            fileManager.copyData(
                    batchInfo,
                    batchInfo(
                            useCase,
                            recipientId,
                            divisionId,
                            fields,
                            hiddenFields,
                            metaFields,
                            uploadedLibFiles
                    ));

            // BatchInfo.json is always the last entry in the archive.
            addEntry(oZipOut, batchInfo);

            // Finish the archive so that its length on disk is final
            oZipOut.close();

            // The batch's size is read after the close above, so it reflects the finished archive.
            return new Batch(
                    UUID.randomUUID().toString(),
                    batch.getPath(),
                    recipientId,
                    email,
                    batch.length(),
                    System.currentTimeMillis(),
                    0L,
                    Batch.STATE.NOT_SENT,
                    PTCUploadReport.empty(),
                    CollectionUtils.map(
                            uploadedLibFiles,
                            (uploadedLibFile) -> 
                                    new RoomDocument(
                                            uploadedLibFile.getName(),
                                            uploadedLibFile.getType().getId(),
                                            uploadedLibFile.hasSubType() ? uploadedLibFile.getType().getSubType().getId() : uploadedLibFile.getType().getId()
                            )
                    ),
                    MapUtils.fromFields(fields),
                    MapUtils.fromPairs(metaFields)
            );

        } catch (IOException oException) {
            oException.printStackTrace();
        } catch (Exception oException) {
            oException.printStackTrace();
        } finally {
            // Also reached when an exception cut the try short, so the archive stream is not left
            // open.
            if (oZipOut != null) {
                try {
                    oZipOut.close();
                } catch (IOException oException) {
                }
            }
        }
        // Reached only when an exception was caught; for example an unknown use case fails inside
        // batchInfo, and the caller gets null.
        return null;
    }

    /**
     * Reads the source's EXIF orientation and either writes a rotated copy or a plain copy to the
     * upload path.
     */
    private void rotateOrCopy(File sourceFile, File uploadFile) throws Exception {
        FileSystem.ExifData exifData = fileSystem.getExifData(sourceFile.getAbsolutePath());

        // A non-zero orientation is negated before rotating, so a value of 90 is passed as -90.
        if (exifData.orientation != 0) {
            photoScan.rotate(
                    sourceFile.getAbsolutePath(),
                    uploadFile.getAbsolutePath(),
                    exifData.orientation * -1);

        } else {
            StorageUtil.copyFile(sourceFile, uploadFile);
        }
    }


    /**
     * Adds a whole file as an entry named after the file, using the same copy path as the page
     * files.
     */
    private void addEntry(ZipOutputStream oZout, File oFileIn) throws IOException {
        BufferedInputStream oIn = new BufferedInputStream(new FileInputStream(oFileIn), BUFFER);

        ZipEntry oEntry = new ZipEntry(oFileIn.getName());
        oEntry.setSize(oFileIn.length());

        addZipEntry(oEntry, oIn, oZout);
    }

    /**
     * Writes one entry and always closes the input stream, even when writing fails.
     */
    private void addZipEntry(ZipEntry zipEntry, InputStream inputStream, ZipOutputStream zipOutputStream)
            throws IOException {
        int iBytesRead;
        byte[] aBuffer = new byte[BUFFER];
        try {
            zipOutputStream.putNextEntry(zipEntry);

            // Copies in BUFFER-sized chunks; a 5000-byte file is written as 2048, 2048 and 904
            // bytes before read returns -1.
            while ((iBytesRead = inputStream.read(aBuffer, 0, BUFFER)) != -1) {
                zipOutputStream.write(aBuffer, 0, iBytesRead);
            }

            zipOutputStream.closeEntry();
        } finally {
            inputStream.close();
        }
    }


    /**
     * Serializes the batch description to JSON; libFiles here are the renamed upload files, not
     * the originals.
     */
    private String batchInfo(final int useCase,
                             final String recipientId,
                             final String divisionId,
                             final List<Field> fields,
                             final List<Pair<String, String>> hiddenFields,
                             final List<Pair<String, String>> metaFields,
                             final List<LibFile> libFiles) {

        List<ApiPayUpload.ApiPayField> fieldsPayload = new ArrayList<>();

        for (Field field : fields) {
            fieldsPayload.add(new ApiPayUpload.ApiPayField(field.id, field.value));
        }

        // Hidden fields are appended after the visible ones into the same field list, so the
        // server sees no difference between them.
        for (Pair<String, String> pair : hiddenFields) {
            fieldsPayload.add(new ApiPayUpload.ApiPayField(pair.getKey(), pair.getValue()));
        }

        List<ApiPayUpload.ApiPayDoc> docsPayload = new ArrayList<>();
        ArrayList<ApiPayUpload.ApiSignedDocument> signedDocumentsPayload = new ArrayList<>();

        for (LibFile libFile : libFiles) {
            Type type = libFile.getType();

            docsPayload.add(new ApiPayUpload.ApiPayDoc(
                    libFile.getName(),
                    type.hasSubType() ? type.getSubType().getId() : "",
                    typeCorrectionForColoredDocuments(libFile)));

            // Each file is checked for a signature document in the same list.
            addSignedDocument(libFiles, signedDocumentsPayload, libFile);
        }

        List<ApiPayUpload.ApiPayField> metaPayload = new ArrayList<>();

        for (Pair<String, String> pair : metaFields) {
            metaPayload.add(new ApiPayUpload.ApiPayField(pair.getKey(), pair.getValue()));
        }

        // The start date comes from construction time and the end date from now; signed documents
        // are sent only for a signer view, otherwise the value is null.
        ApiPayUpload apiPayUpload = new ApiPayUpload(
                recipientId,
                getDocumentTypeByUseCase(useCase),
                DateFormatter.formatUploadDate(new Date(startTimestamp)),
                DateFormatter.formatUploadDate(new Date()),
                divisionId,
                UUID.randomUUID().toString(),
                libFiles.size(),
                fieldsPayload,
                metaPayload,
                docsPayload,
                !isViewSign ? null : signedDocumentsPayload
        );

        // The JSON string is also written to the debug log before being returned.
        final String batchInfo = new JsonHandler<>().toJsonString(apiPayUpload);

        Log.d(getClass().getSimpleName(), "batchInfo = " + batchInfo);

        return batchInfo;
    }

    /**
     * Adds a pairing of a page with its signature file's name only when the signature can be found
     * in the list.
     */
    private void addSignedDocument(final List<LibFile> libFiles,
                                   final List<ApiPayUpload.ApiSignedDocument> signedDocumentsPayload,
                                   final LibFile libFile) {

        final LibFile signatureDoc = LibFileHelper.find(libFiles, libFile.getSignature());
        if (signatureDoc != null) {
            signedDocumentsPayload.add(new ApiPayUpload.ApiSignedDocument(
                    libFile.getName(),
                    Arrays.asList(signatureDoc.getName())
            ));
        }
    }

    /**
     * Resizes and recompresses the file in place using the megapixel and quality limits from
     * behavior for its kind.
     */
    private void scaleDownPhoto(LibFile libFile, String uploadFilePath) {
        double mp;
        float quality;

        if (libFile.isDocument()) {
            // 2 = grayscale, 3 = colored; other documents are left untouched
            switch (libFile.getColor()) {
                case 2:
                    mp = behavior.getFloat(Behavior.DOC_GRAY_MP);
                    quality = behavior.getFloat(Behavior.DOC_GRAY_JPEG_COMPRESSION);
                    break;
                case 3:
                    mp = behavior.getFloat(Behavior.DOC_COLORED_MP);
                    quality = behavior.getFloat(Behavior.DOC_COLORED_JPEG_COMPRESSION);
                    break;
                default:
                    return;
            }
        } else {
            mp = behavior.getFloat(Behavior.PHOTO_MP);
            quality = behavior.getFloat(Behavior.PHOTO_JPEG_COMPRESSION);
        }

        // Converts the 0 to 1 quality factor to a percentage, truncating toward zero: 0.805
        // becomes 80.
        int qualityAsInt = (int) (quality * 100);
        image.resizeAndCompress(uploadFilePath, mp, qualityAsInt);
    }

    /**
     * Documents in any color other than 1 were sent as JPG, so they are reported with the type
     * "Photo"; black-and-white documents keep their own type id.
     */
    private String typeCorrectionForColoredDocuments(LibFile libFile) {
        if (libFile.isDocument() && libFile.getColor() != 1) {
            return "Photo";
        }

        return libFile.getType().getId();
    }

    /**
     * Maps use cases 0 to 3 to the document type names the payload expects.
     */
    private String getDocumentTypeByUseCase(int useCase) {
        switch (useCase) {
            case 0:
                return "Document";
            case 1:
                return "PhotoScan";
            case 2:
                return "Accident";
            case 3:
                return "Claim";
            // Any other use case throws here, and execute turns that into a null result.
            default:
                throw new IllegalArgumentException();
        }
    }
}
