/*
 * Downloads a batch archive into a temporary "tmp" directory, unzips it and reads its
 * metadata.json. From that metadata it builds a Response with library files, recipient fields and
 * meta fields. Each listed document is copied out of the temporary directory into the file
 * manager's files directory before the temporary directory is deleted. The temporary directory is
 * removed both when the download fails and after parsing, whether parsing succeeds or throws.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.session;

import com.google.gson.Gson;
import com.vellaria.transflodocscan.api.entity.PTCFieldModel;
import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;
import com.vellaria.transflodocscan.zrefactor.c_model.ZipUtil;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.download.ApiBatchInfoResponse;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.download.DownloadApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.FileManager;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Document;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.LibFile;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BatchParser {
    private DownloadApi apiDownloadBatch;
    private FileManager fileManager;

    public BatchParser(DownloadApi downloadApi, FileManager fileManager) {
        this.apiDownloadBatch = downloadApi;
        this.fileManager = fileManager;
    }

    /**
     * Runs in two phases, download and unzip, then parse. If the first phase throws, the directory
     * is deleted and a new Exception carrying only the original message is thrown, so parsing
     * never starts.
     */
    public Response execute(Document templateDocument, String fleetId, String confirmationNumber) throws Exception{
        File parentDir = fileManager.newDirectory("tmp");
        try {
            ZipUtil.unzip(apiDownloadBatch.fetchDocuments(parentDir.getAbsolutePath(), fleetId, confirmationNumber)
                    .getValue(), parentDir);
        } catch (Exception e) {
            e.printStackTrace();
            fileManager.delete(parentDir);
            throw new Exception(e.getMessage());
        }
        Response parsedBatch;
        // The finally block deletes the temporary directory even when parsing throws. The returned
        // LibFiles therefore point at the copies in the files directory and never at the unzipped
        // originals.
        try {
            String metadataJson = fileManager.read(parentDir.getAbsolutePath() + "/metadata.json");
            ApiBatchInfoResponse metadata = new Gson().fromJson(metadataJson, ApiBatchInfoResponse.class);
            parsedBatch = new Response(
                    getLibFiles(templateDocument, parentDir, metadata),
                    getPTCFields(metadata),
                    getPTCMetaFields(metadata));
        } finally {
            fileManager.delete(parentDir);
        }
        return parsedBatch;
    }

    /**
     * For each document entry, the name is resolved twice: once in the temporary directory as the
     * source and once in the files directory as the target. Both paths are checked before the
     * copy, so a name such as "../x" is rejected before anything is written.
     */
    private List<LibFile> getLibFiles(Document templateDocument, File parentDir, ApiBatchInfoResponse metadata) throws Exception {
        List<LibFile> fileList = new ArrayList<>();
        LibFile libFile;
        File newFile, tmpFile;
        for (ApiBatchInfoResponse.Document df : metadata.getDocuments()) {
            tmpFile = fileManager.newFile(parentDir, df.getName());
            checkInside(parentDir, tmpFile);
            newFile = fileManager.newFile(fileManager.getDirFiles(), df.getName());
            checkInside(new File(String.valueOf(fileManager.getDirFiles())), newFile);
            fileManager.copyFile(tmpFile, newFile);
            // The id comes from System.nanoTime() taken at copy time. LibFileHelper.find later
            // looks files up by this id.
            libFile = new LibFile(System.nanoTime(),
                    newFile.getAbsolutePath(),
                    newFile.getName(),
                    getColor(df.getType()),
                    getType(templateDocument, df.getValue()));
            libFile.setReadOnly(true);
            fileList.add(libFile);
        }
        return fileList;
    }

    /**
     * Compares canonical paths, so ".." segments and symlinks are resolved first. The base gets a
     * trailing separator so a sibling prefix does not pass: with base /a/files, the path
     * /a/files2/x fails because it does not start with /a/files/. A path equal to the base itself
     * also fails.
     */
    private static void checkInside(File baseDir, File file) throws IOException {
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        if (!filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator))
            throw new IOException("Invalid document name: " + file.getName());
    }

    /**
     * The subtype always keeps the incoming code. Its display name is taken from the template when
     * the template knows the code, otherwise it is null. For example, an unknown code "XYZ" gives
     * SubType("XYZ", null, false).
     */
    private Type getType(Document templateDocument, String typeCode) {
        Type.SubType subType = templateDocument.findSubType(typeCode);
        if (subType==null)
            return new Type("Document", new Type.SubType(typeCode, null, false));
        else
            return new Type("Document", new Type.SubType(typeCode, subType.getName(), false));
    }

    /**
     * Recipient fields are mapped one to one into PTCFieldModel name/value pairs, keeping their
     * metadata order.
     */
    private List<PTCFieldModel> getPTCFields(ApiBatchInfoResponse metadata) {
        List<PTCFieldModel> fieldModelList = new ArrayList<>();
        for (ApiBatchInfoResponse.Field f : metadata.getRecipientFields())
            fieldModelList.add(new PTCFieldModel(f.getName(), f.getValue()));
        return fieldModelList;
    }

    /**
     * Same mapping as for recipient fields, applied to the metadata's meta fields.
     */
    private List<PTCFieldModel> getPTCMetaFields(ApiBatchInfoResponse metadata) {
        List<PTCFieldModel> ptcMetaFields = new ArrayList<>();
        for (ApiBatchInfoResponse.Field f : metadata.getMetaFields())
            ptcMetaFields.add(new PTCFieldModel(f.getName(), f.getValue()));
        return ptcMetaFields;
    }

    // Color code: 3 for photo scans, 1 otherwise
    private int getColor(String source) {
        if (StringUtil.isEmpty(source)) return 1;
        if (source.equals("PhotoScan")) return 3;
        return 1;
    }


    /**
     * Inner class that holds the three lists exactly as they were passed in and exposes them
     * through getters.
     */
    public class Response {
        private List<LibFile> libFiles;
        private List<PTCFieldModel> ptcFieldModels;
        private List<PTCFieldModel> ptcMetaFields;

        public Response(List<LibFile> libFiles, List<PTCFieldModel> ptcFieldModels, List<PTCFieldModel> ptcMetaFields) {
            this.libFiles = libFiles;
            this.ptcFieldModels = ptcFieldModels;
            this.ptcMetaFields = ptcMetaFields;
        }

        public List<LibFile> getLibFiles() {
            return libFiles;
        }

        public List<PTCFieldModel> getPtcFieldModels() {
            return ptcFieldModels;
        }

        public List<PTCFieldModel> getPtcMetaFields() {
            return ptcMetaFields;
        }
    }
}
