/*
 * Holds the state of one document-scan session and drives its work: loading configuration,
 * collecting captured files and field values, then packaging and uploading them. loadData parses a
 * JSON payload and takes its config from the payload, the stored table or the web service. It then
 * copies the chosen use case's fields and applies the payload's values, so it must finish before
 * any method that reads config or useCase. Files come from callers or from getDocumentsToSign, and
 * signatures link to documents by id. submit builds a batch and uploads it when connectivity
 * allows, or hands the batch to a callback; background work runs on the io scheduler and results
 * arrive on the injected main scheduler.
 */
package com.vellaria.transflodocscan.zrefactor.c_model.session;

import com.google.gson.Gson;
import com.vellaria.transflodocscan.api.PTCClient;
import com.vellaria.transflodocscan.api.entity.PTCFieldModel;
import com.vellaria.transflodocscan.api.entity.PTCUploadReport;
import com.vellaria.transflodocscan.util.Log;
import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.messages.MessageListener;
import com.vellaria.transflodocscan.zrefactor.a_view._components.storage.room.batch.BatchTable;
import com.vellaria.transflodocscan.zrefactor.c_model.BaseModel;
import com.vellaria.transflodocscan.zrefactor.c_model.MVPModel;
import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;
import com.vellaria.transflodocscan.zrefactor.c_model._components._di.ComponentProvider;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config.ApiConfigConverter;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config.ApiPayloadFieldIndexValidation;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config.ApiRspConfigWrp;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.config.ConfigApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.download.DownloadApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.ApiRspUpload;
import com.vellaria.transflodocscan.zrefactor.c_model._components.api.gateways.upload.UploadApi;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.FileSystem;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.Image;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.PhotoScan;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.analytics.events.Code;
import com.vellaria.transflodocscan.zrefactor.c_model._components.resources.messages.Message;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.ConfigTable;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.CoreSettings;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.FileManager;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Behavior;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Config;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Document;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.ExternalAppInfo;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Field;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Recipient;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.batch.Batch;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.LibFile;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;
import com.vellaria.transflodocscan.zrefactor.c_model.exception.HttpException;
import com.vellaria.transflodocscan.zrefactor.c_model.utils.Connectivity;
import com.vellaria.transflodocscan.zrefactor.integration.IntegrationConfig;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SessionModel extends BaseModel {

    /**
     * Meta field key whose value getAutoAssignDocType matches, case-insensitively, against
     * document subtype ids.
     */
    public static final String AUTO_DOC_TYPE_ASSIGN = "doctypeassign";

    @Inject
    BatchTable batchTable;

    @Inject
    FileSystem fileSystem;

    @Inject
    ConfigApi configApi;

    @Inject
    DownloadApi downloadApi;

    @Inject
    UploadApi uploadApi;

    @Inject
    Image image;

    @Inject
    PhotoScan photoScan;

    @Inject
    ConfigTable configTable;

    @Inject
    CoreSettings coreSettings;

    @Inject
    Scheduler mainScheduler;

    @Inject
    MessageListener messageListener;

    /**
     * Every file in the session: scans, signatures and downloaded documents. Submit packages this
     * list, and deleteUnnecessaryFiles keeps only these paths on disk.
     */
    private List<LibFile> libFiles;
    /**
     * Session copies of the current use case's fields. Values are written by setExternalFields,
     * setFileFields and setFieldsForViewAndSign, and the list is passed to batch creation.
     */
    private List<Field> fileFields;
    /**
     * Downloaded field values that match no entry in fileFields. They are kept here so batch
     * creation still receives them.
     */
    private List<com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<String, String>> hiddenFields;
    /**
     * Key/value pairs from the payload and from downloaded batches. They are used for auto
     * doc-type assignment, batch creation and the redirect info.
     */
    private List<com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<String, String>> metaFields;
    private Recipient recipient;
    /**
     * Confirmation number from the payload. It selects which batch getDocumentsToSign downloads
     * and is also passed to the redirect.
     */
    private String confirmationNumber;
    /**
     * Object id of the last successful upload, or empty until one succeeds. A partial clear after
     * upload keeps it so getExternalAppInfo can still read it.
     */
    private String uploadConfirmationNumber;
    /**
     * Selects the document in getDocByUseCase. The initial -1 makes that method throw until setUp
     * assigns a real value.
     */
    private int useCase;
    private String email;
    private int color;
    private String divisionId;
    private boolean hideConfView;
    private boolean wifiOnly;
    private boolean enableBorderDetection;
    private FileManager fileManager;
    private Config config;

    public SessionModel() {

        useCase = -1;
        uploadConfirmationNumber = "";
        ComponentProvider.getInstance().getAppComponent().inject(this);
        libFiles = new ArrayList<>();
        fileFields = new ArrayList<>();
        hiddenFields = new ArrayList<>();
        metaFields = new ArrayList<>();
        fileManager = new FileManager();
    }

    /**
     * Runs the whole setup on the io thread and delivers the list of document infos on the main
     * scheduler. Any throwable is cast to Exception and passed to the error listener.
     */
    public void loadData(String payload, final SuccessListener<List<DocumentInfo>> results, final ErrorListener error) {

        Observable.fromCallable(() -> {

            Gson gson = new Gson();

            Log.d("xxx", gson.toJson(batchTable.getAll()));

            // The payload is the integration JSON. Its config, recipient, use case, flags and
            // field lists drive the rest of setup.
            IntegrationConfig confInfo = gson.fromJson(payload , IntegrationConfig.class);

            config = getConfigFromLocalSource(confInfo);

            // The web service is only reached when neither the payload nor the local table
            // supplies a config.
            if (config == null) {
                // Fetch config from web service
                MVPModel.Response<ApiRspConfigWrp> response = configApi.fetchConfig();
                // The response is passed to handleResponse before its value is read and stored.
                handleResponse(response);

                // Store in database
                configTable.nuke();
                configTable.insert(new ApiConfigConverter().apiConfigResponseToConfig(response.getValue().config));
                config = configTable.get();
            }

            fileManager.createPhotoDir();

            // A full clear also drops meta fields, hidden fields and the upload confirmation
            // number left from a previous session, and it deletes files through the file manager.
            clearFileData(true);

            return setUp(confInfo).documentInfoList;
        })
            .subscribeOn(Schedulers.io())
            .observeOn(mainScheduler)
            .subscribe(
                (list -> results.onSuccess(list)),
                (err -> error.onError((Exception) err))
            );
    }

    /**
     * clearAll false empties only the fields, the file list and the files on disk. submit uses
     * this after an upload so meta fields and the new confirmation number survive for the
     * redirect.
     */
    private void clearFileData(boolean clearAll) {
        fileFields.clear();
        libFiles.clear();
        fileManager.deleteAll();

        if (clearAll) {
            hiddenFields.clear();
            metaFields.clear();
            uploadConfirmationNumber = "";
        }
    }

    /**
     * A config embedded in the payload takes priority. Otherwise the stored table is used, which
     * may return null and so trigger the fetch in loadData.
     */
    private Config getConfigFromLocalSource(IntegrationConfig confInfo) {
        if (confInfo.config == null) {
            return configTable.get();
        }

        return confInfo.config;
    }

    public Recipient getRecipient() {
        return recipient;
    }

    /**
     * Deletes every file managed by fileManager except those still referenced by libFiles, and
     * then deletes the upload directory.
     */
    public void deleteUnnecessaryFiles() {
        List<String> filePaths = new ArrayList<>();

        for (LibFile libFile : libFiles) {
            filePaths.add(libFile.getPath());
        }

        fileManager.deleteAllExcept(filePaths);
        fileManager.delete(fileManager.getDirUpload());
    }

    public Behavior getBehavior() {
        return config.getBehavior();
    }

    public int getUseCase() {
        return useCase;
    }

    public int getColor() {
        return color;
    }

    public boolean hideConfirmationView() {
        return hideConfView;
    }

    /**
     * Maps useCase to a document of the config's default recipient: 0 gives the main document, 1
     * the photo document for divisionId, 2 accidents and 3 claims. Any other value throws, so
     * config and useCase must already be set by loadData.
     */
    public Document getDocByUseCase() {
        Recipient recipient = config.getDefaultRecipient();
        switch (useCase) {
            case 0:
                return recipient.getDocument();

            case 1:
                return recipient.getPhotoDocByDivisionId(divisionId);

            case 2:
                return recipient.getAccidents();

            case 3:
                return recipient.getClaims();

            default:
                throw new IllegalArgumentException();
        }
    }

    /**
     * Keeps only the types that have a subtype flagged required. This includes subtypes that
     * addDocTypes marked from the payload.
     */
    public List<Type> getRequiredTypes() {
        List<Type> types = getDocByUseCase().getTypes();
        List<Type> requiredTypes = new ArrayList<>();

        for (Type type : types) {
            if (type.hasSubType() && type.getSubType().isRequired()) {
                requiredTypes.add(type);
            }
        }

        return requiredTypes;
    }

    /**
     * Copies the payload settings into the session. It then rebuilds fileFields from the use
     * case's document, so the doc lookup must follow the useCase assignment. Meta fields, required
     * doc types and external field values are applied in that order, after the field copies exist.
     */
    private IntegrationConfig setUp(IntegrationConfig confInfo) {
        recipient = config.findById(confInfo.recipientId);
        useCase = confInfo.useCase;
        hideConfView = false;
        color = confInfo.colorType;
        divisionId = confInfo.divisionId;
        enableBorderDetection = confInfo.enableBorderDetection;
        confirmationNumber = confInfo.confirmationNumber;
        email = confInfo.email;
        enableBorderDetection = confInfo.enableBorderDetection;
        wifiOnly = confInfo.wifiOnly;

        fileFields.clear();

        // Each field is wrapped in a new Field, so setting values later changes these session
        // objects and not the ones held by the config document.
        List<Field> fields = getDocByUseCase().getFields();
        for (Field field : fields) {
            fileFields.add(new Field(field));
        }

        setMetaFields(confInfo.metaFields);
        addDocTypes(confInfo.ptcReqDocTypes);
        setExternalFields(confInfo.ptcFieldsModel);

        return confInfo;
    }

    /**
     * Matches keys case-insensitively and keeps scanning, so with duplicate keys the last one
     * wins. An empty string is returned when nothing matches.
     */
    private String findMetaField(String metaFieldId) {
        String value = "";

        for (com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<String, String> pair : metaFields) {
            if (pair.getKey().equalsIgnoreCase(metaFieldId)) {
                value = pair.getValue();
            }
        }

        return value;
    }

    /**
     * Matches subtype ids case-insensitively and returns a new Type built from the first match, or
     * null when none matches.
     */
    private Type findDocType(String id) {
        List<Type> types = getDocByUseCase().getTypes();
        for (Type type : types) {
            if (type.getSubType().getId().equalsIgnoreCase(id)) {
                return new Type(type);
            }
        }

        return null;
    }

    public Type getAutoAssignDocType() {
        return findDocType(findMetaField(AUTO_DOC_TYPE_ASSIGN));
    }

    /**
     * Replaces, rather than appends to, the meta fields with the payload's id/value pairs.
     */
    private void setMetaFields(List<PTCFieldModel> fields) {
        metaFields.clear();

        for (PTCFieldModel field : fields) {
            metaFields.add(new com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<>(field.getId(), field.getValue()));
        }
    }

    /**
     * Marks payload-requested doc types as required. Ids that match no existing subtype id (an
     * exact map key check) are skipped. For the others, the subtype from doc.findSubType is
     * flagged required, or a new "Document" type with a required subtype is appended when that
     * lookup returns null.
     */
    private void addDocTypes(List<String> ids) {
        Document doc = getDocByUseCase();
        Map<String, Type> lookup = new HashMap<>();

        for (Type type : doc.getTypes()) {
            lookup.put(type.getSubType().getId(), type);
        }

        for (String id : ids) {
            if (!lookup.containsKey(id)) {
                continue;
            }

            Type.SubType subType = doc.findSubType(id);
            if (subType == null) {
                Type type = new Type("Document", new Type.SubType(id, null, true));
                doc.getTypes().add(type);
            } else {
                subType.setRequired(true);
            }
        }
    }

    /**
     * A field takes a model's value when its id or its usage type equals the model id, ignoring
     * case. When several models match one field, the later model's value stays.
     */
    private void setExternalFields(List<PTCFieldModel> fields) {
        for (PTCFieldModel model : fields) {
            for (final Field field : fileFields) {
                if (field.id.equalsIgnoreCase(model.getId())
                    || field.usageType.equalsIgnoreCase(model.getId())) {
                    field.setValue(model.getValue());
                }
            }
        }
    }

    /**
     * Fills downloaded values into existing fields only where the field is still empty, so values
     * already set for the session are kept. Ids with no matching field go to hiddenFields.
     */
    private void setFieldsForViewAndSign(List<PTCFieldModel> fields) {
        for (PTCFieldModel model : fields) {
            Field field = findField(model.getId());

            if (field != null && StringUtil.isEmpty(field.value)) {
                field.setValue(model.getValue());
            } else if (field == null) {
                hiddenFields.add(new com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<>(model.getId(), model.getValue()));
            }
        }
    }

    private Field findField(final String id) {
        for (Field field : fileFields) {
            if (field.equals(id)) {
                return field;
            }
        }

        return null;
    }

    /**
     * Appends only downloaded meta pairs whose id is not already present, ignoring case. For
     * example, with "A" stored, incoming "a" and "B" add only "B". The check runs against the
     * stored list alone, so two new entries with the same id are both added.
     */
    private void setMetaFieldsForViewAndSign(List<PTCFieldModel> fields) {
        List<com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<String, String>> pairs = new ArrayList<>();

        for (PTCFieldModel model : fields) {
            com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<String, String> pair = findPair(model.getId(), metaFields);

            if (pair == null) {
                pairs.add(new com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<>(model.getId(), model.getValue()));
            }
        }

        metaFields.addAll(pairs);
    }

    /**
     * Returns the first pair whose key equals id ignoring case, or null.
     */
    private com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<String, String> findPair(final String id,
                                                                                                     List<com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<String, String>> pairs) {
        for (com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<String, String> pair : pairs) {
            if (pair.getKey().equalsIgnoreCase(id)) {
                return pair;
            }
        }

        return null;
    }

    /**
     * When the recipient has index validation turned off, success is called at once on the
     * caller's thread with 0. Otherwise the payload is posted on the io thread; success receives 0
     * on the main scheduler, and errors go through logError under VALIDATE_FIELDS.
     */
    public void validateIndexFields(final List<com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<String, String>> filePairs,
                                    final SuccessListener success, final ErrorListener error) {
        if (getRecipient().getFeatures().integrationIndexValidation) {
            Observable.fromCallable(() -> {
                ArrayList<com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<String, String>> metaFields = new ArrayList<>();

                // The driver id is the value of the field whose usage type is "driverid", or null
                // when no such field exists.
                Field field = findFieldByUsage("driverid");
                String driverId = field == null ? null : field.value;

                ApiPayloadFieldIndexValidation index = new ApiPayloadFieldIndexValidation(
                        getRecipient().getRecipientId(),
                    driverId,
                    coreSettings.get("user.email", null),
                    coreSettings.get("phone.number", null),
                    metaFields,
                    filePairs
                );

                configApi.fieldIndexValidation(index);
                return 0;

            }).subscribeOn(Schedulers.io())
                .observeOn(mainScheduler)
                .subscribe(
                    (result -> success.onSuccess(result)),
                    (err -> logError(err, error, Code.VALIDATE_FIELDS))
                );
        } else {
            success.onSuccess(0);
        }
    }

    /**
     * Returns the first field whose usage type matches ignoring case, or null.
     */
    private Field findFieldByUsage(String usageType) {
        for (Field field : fileFields) {
            if (field.usageType.equalsIgnoreCase(usageType)) {
                return field;
            }
        }

        return null;
    }

    /**
     * Unlike setExternalFields, this matches only on exact, case-sensitive ids. When several pairs
     * share a key, the last one's value is kept.
     */
    public void setFileFields(List<com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<String, String>> pairs) {
        for (Field field : fileFields) {
            for (com.vellaria.transflodocscan.zrefactor.c_model.bean.Pair<String, String> pair : pairs) {
                if (field.id.equals(pair.getKey())) {
                    field.setValue(pair.getValue());
                }
            }
        }
    }

    public List<Field> getFileFields() {
        return fileFields;
    }

    public void addFile(LibFile libFile) {
        libFiles.add(libFile);
    }

    private void addFiles(List<LibFile> libFiles) {
        this.libFiles.addAll(libFiles);
    }

    /**
     * A cached signature stays in the session and on disk so it can be reused on other documents.
     * Only a non-cached signature file is removed. The document's link is cleared in both cases.
     */
    public void removeSignatureFromFile(LibFile file) {
        LibFile signatureFile = LibFileHelper.find(libFiles, file.getSignature());
        if (!signatureFile.isCached()) {
            removeFile(signatureFile);
        }

        file.removeSignature();
    }

    /**
     * Removes the entry from the session and also deletes its file from disk.
     */
    public void removeFile(LibFile libFile) {
        libFiles.remove(libFile);
        fileManager.delete(libFile.getPath());
    }

    public List<LibFile> getLibFiles() {
        return libFiles;
    }

    /**
     * Returns true when no editable file of that type exists, since the loop then never runs.
     */
    public boolean checkIfAllHaveFileType(final String typeId) {
        List<LibFile> libs = getFilesByType(typeId);
        for (LibFile libFile : libs) {
            if (!libFile.getType().hasSubType()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Exact id match. Read-only files, such as the cached signature or downloaded documents, are
     * excluded, so only files captured in this session count.
     */
    public List<LibFile> getFilesByType(final String type) {
        List<LibFile> files = new ArrayList<>();

        for (LibFile file : libFiles) {
            if (file.getType().getId().equals(type) && !file.isReadOnly()) {
                files.add(file);
            }
        }

        return files;
    }

    public void removeCachedSignature() {
        LibFile file = getCachedSignature();

        if (file != null) {
            removeFile(file);
        }
    }

    /**
     * Returns the first signature-type file flagged as cached, or null.
     */
    public LibFile getCachedSignature() {
        for (LibFile file : libFiles) {
            if ("Signature".equals(file.getType().getId()) && file.isCached()) {
                return file;
            }
        }

        return null;
    }

    /**
     * Puts the cached signature from disk into the session first if it is not there yet, then
     * links the document to that signature's id.
     */
    public void applyCachedSignatureToFile(final long fileId) {
        LibFile libFile = LibFileHelper.find(libFiles, fileId);

        if (getCachedSignature() == null) {
            addCachedSignature();
        }

        libFile.setSignature(getCachedSignature().getId());
    }

    public boolean hasCachedSignature() {
        return fileManager.hasCachedSignature();
    }

    /**
     * Checks each required type against the subtype ids of editable Document files, using exact
     * matching. For example, with A and B required and only A present, the listener receives [B]
     * and nothing is submitted. Upload happens only when no required type is missing.
     */
    public void submitWithDocTypeCheck(final SuccessListener<PTCUploadReport> success, final ErrorListener error,
                                       final Function<Batch> createBatch,
                                       final MissingDocumentTypeListener listener) {
        List<Type> requiredTypes = getRequiredTypes();
        List<LibFile> docs = getFilesByType("Document");

        List<Type> missingTypes = new ArrayList<>();
        for (Type type : requiredTypes) {
            // Stays true only when no editable Document file carries this subtype.
            boolean typeMissing = true;

            for (LibFile doc : docs) {
                if (doc.getType().getSubType().getId().equals(type.getSubType().getId())) {
                    typeMissing = false;
                }
            }

            if (typeMissing) {
                missingTypes.add(type);
            }
        }

        if (missingTypes.isEmpty()) {
            submit(success, error, createBatch);
        } else {
            listener.onDocumentsMissing(missingTypes);
        }
    }

    public void submit(final SuccessListener<PTCUploadReport> success, final ErrorListener error,
                       final Function<Batch> createBatch) {
        // Builds and, when possible, uploads a batch on the io thread. A report with a null upload
        // report means "not uploaded": either connectivity failed the check or the upload threw
        // HttpException, and the batch is handed to createBatch.
        Observable.<SubmitReport>fromCallable(() -> {

            BatchCreator batchCreator = new BatchCreator(getDocByUseCase()
                .getScanningOptions().canSignDocuments(), email, fileManager, image,
                config.getBehavior(), photoScan, fileSystem);

            // Runs before batch creation so signatures not referenced by any document are left out
            // of the package.
            deleteUnusedSignatures();

            Batch batch = batchCreator.execute(useCase,
                divisionId,
                recipient.getRecipientId(),
                fileFields,
                hiddenFields,
                libFiles,
                metaFields
            );

            if (canSubmitBatch()) {
                try {
                    // Documents that can be signed use the signature upload endpoint, as chosen in
                    // the private submit overload.
                    ApiRspUpload apiRspUpload = submit(new File(batch.getPath())).getValue();
                    ApiRspUpload.ApiRspReport report = apiRspUpload.getNotification();

                    uploadConfirmationNumber = report.getObjectId();

                    PTCUploadReport uploadReport = new PTCUploadReport(
                        report.getNotificationId(),
                        report.getRecipientId(),
                        report.getTitle(),
                        report.getObjectId(),
                        report.getTimeStamp(),
                        report.getMessageHtml(),
                        report.getObjectType()
                    );

                    return new SubmitReport(uploadReport, null);
                } catch (HttpException e) {
                    // HTTP failures are not reported as errors. The built batch is returned so the
                    // caller can keep it for a later attempt.
                    return new SubmitReport(null, batch);
                }
            }

            return new SubmitReport(null, batch);

        }).subscribeOn(Schedulers.io())
            .observeOn(mainScheduler)
            .subscribe(
                (report) -> {
                    if (report.uploadReport == null) {
                        createBatch.call(report.batch);
                    } else {
                        // A partial clear keeps meta fields and the confirmation number just
                        // stored, then a message with code 1 carrying the report is sent before
                        // success is called.
                        clearFileData(false);
                        messageListener.handleMessage(null, new Message<>(1, report.uploadReport));
                        success.onSuccess(report.uploadReport);
                    }
                },
                (err) -> {
                    // Any other failure deletes files that are no longer in the session list and
                    // reports the error under SUBMIT_FILES.
                    deleteUnnecessaryFiles();
                    logError(err, error, Code.SUBMIT_FILES);
                }
            );
    }

    /**
     * With wifiOnly set, only a Wi-Fi connection allows upload; otherwise any internet connection
     * does.
     */
    private boolean canSubmitBatch() {
        if (wifiOnly) {
            return Connectivity.isConnectedToWifi(PTCClient.getInstance().getContext());
        } else {
            return Connectivity.hasInternet(PTCClient.getInstance().getContext());
        }
    }

    /**
     * Removes unreferenced signatures from the session list only; their files on disk are not
     * deleted here.
     */
    private void deleteUnusedSignatures() {
        List<LibFile> signatures = new ArrayList<>();

        for (LibFile libFile : libFiles) {
            if ("Signature".equals(libFile.getType().getId()) && !isSignatureUsed(libFile.getId())) {
                signatures.add(libFile);
            }
        }

        libFiles.removeAll(signatures);
    }

    /**
     * A signature counts as used when any document file holds its id as its signature.
     */
    private boolean isSignatureUsed(final long id) {
        for (LibFile libFile : libFiles) {
            if (libFile.isDocument() && libFile.getSignature() == id) {
                return true;
            }
        }

        return false;
    }

    private MVPModel.Response<ApiRspUpload> submit(final File zip) throws Exception {
        if (getDocByUseCase().getScanningOptions().canSignDocuments()) {
            return uploadApi.uploadFilesWithSignature(zip);
        } else {
            return uploadApi.uploadFiles(zip);
        }
    }

    /**
     * Downloads the batch only while the session has no read-only documents, so later calls reuse
     * what was fetched. The merge of fields and meta fields runs only on download. The read-only
     * documents are returned on the main scheduler, and errors go through logError under
     * GET_FILES.
     */
    public void getDocumentsToSign(final SuccessListener<List<LibFile>> success, final ErrorListener error) {

        Observable.<List<LibFile>>fromCallable(() -> {
            if (filterReadOnlyDocuments().isEmpty()) {
                BatchParser parser = new BatchParser(downloadApi, fileManager);
                BatchParser.Response response = parser.execute(
                    getDocByUseCase(),
                    recipient.getRecipientId(),
                    confirmationNumber
                );

                addFiles(response.getLibFiles());
                setFieldsForViewAndSign(response.getPtcFieldModels());
                setMetaFieldsForViewAndSign(response.getPtcMetaFields());
            }

            return filterReadOnlyDocuments();
        }).subscribeOn(Schedulers.io())
            .observeOn(mainScheduler)
            .subscribe(
                (success::onSuccess),
                (err) -> logError(err, error, Code.GET_FILES)
            );
    }

    /**
     * Does nothing when no cached signature exists on disk. The new entry's id comes from
     * System.nanoTime(). It is flagged read-only, so getFilesByType skips it, and cached, so
     * removeSignatureFromFile keeps it.
     */
    private void addCachedSignature() {
        if (fileManager.hasCachedSignature()) {
            File signatureFile = fileManager.getCachedSignature();
            LibFile libFile = new LibFile(
                    System.nanoTime(),
                    signatureFile.getAbsolutePath(),
                    signatureFile.getName(),
                    3,
                    new Type("Signature",
                            new Type.SubType("Signature", "Signature", false)
                    )
            );

            libFile.setReadOnly(true);
            libFile.setCached(true);
            addFile(libFile);
        }
    }

    public boolean enableBorderDetection() {
        return enableBorderDetection;
    }

    /**
     * Document files flagged read-only. getDocumentsToSign uses this list both to decide whether
     * to download and as its result.
     */
    private List<LibFile> filterReadOnlyDocuments() {
        List<LibFile> filtered = new ArrayList<>();

        for (LibFile libFile : libFiles) {
            if (libFile.isDocument() && libFile.isReadOnly()) {
                filtered.add(libFile);
            }
        }

        return filtered;
    }

    public LibFile findLibFile(final long id) {
        return LibFileHelper.find(libFiles, id);
    }

    /**
     * Built from the session's meta fields, the upload confirmation number (empty until an upload
     * succeeds) and the payload's confirmation number.
     */
    public ExternalAppInfo getExternalAppInfo() {
        Redirect redirect = new Redirect();
        return redirect.execute(metaFields, uploadConfirmationNumber, confirmationNumber);
    }

    /**
     * Stored in core settings under the "udid" key.
     */
    public void setInstanceId(String instanceId) {
        coreSettings.set("udid", instanceId);
    }

    public void setAppId(String appId) {
        coreSettings.set("appId", appId);
    }

    /**
     * Receives the required types for which no editable Document file with a matching subtype
     * exists. submitWithDocTypeCheck calls it instead of submitting.
     */
    public interface MissingDocumentTypeListener {
        void onDocumentsMissing(List<Type> missingTypes);
    }

}
