/*
 * Wraps the document-scan library for this app. A one-time init configures the shared PTCClient,
 * and getIntent turns one app-side recipient and its upload settings into the library's Config and
 * ScanParams, then asks PTCScan for the Intent that starts scanning. The private converters walk
 * RecipientHelper to Recipient, then to Document, then to Field and Type, setting each document's
 * ScanningOptions and pre-filling fields from registration data. getInstance returns null until
 * init has succeeded, so init must run before any instance method is used. It also offers cleanup
 * of cached signature files and of queued batches.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import android.content.Context;
import android.content.Intent;

import com.vellaria.transflodocscan.api.PTCClient;
import com.vellaria.transflodocscan.api.entity.PTCFieldModel;
import com.vellaria.transflodocscan.api.entity.ScanParams;
import com.vellaria.transflodocscan.api.exception.NotInitializedException;
import com.vellaria.transflodocscan.api.scan.PTCScan;
import com.vellaria.transflodocscan.zrefactor.a_view._components.resource.messages.MessageListener;
import com.vellaria.transflodocscan.zrefactor.c_model._components.storage.FileManager;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Behavior;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Config;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Document;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Field;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.Recipient;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.ScanningOptions;
import com.vellaria.transflodocscan.zrefactor.c_model.bean.file.Type;
import com.vellaria.transflodocscan.zrefactor.c_model.queue.QueueManager;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.DocTypeModel;
import com.vellaria.transflonowplus.data.model.configs.ScanOptionsModel;
import com.vellaria.transflonowplus.data.model.helpers.FieldHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ScanManager {

    /**
     * Process-wide singleton; it stays null until a constructor call finishes without
     * NotInitializedException.
     */
    private static ScanManager instance;

    /**
     * The config is built first and then passed to init on the shared PTCClient, so every later
     * PTCScan built from PTCClient.getInstance() uses these settings. A slash is appended so the
     * library gets the service URI ending in "/".
     */
    private ScanManager(Context context, MessageListener messageHandler,
                        boolean scanWithRecipeVisibility, boolean allowPhotoQueue) throws NotInitializedException {
        PTCClient.Config params = new PTCClient.Config(context.getString(R.string.config_app_title));
        params.setDebug(false);
        params.setServerBaseUrl(Chest.ServerUris.getServiceUri() + "/");
        params.setMessageListener(messageHandler);
        params.setAddExistingVisibility(scanWithRecipeVisibility);
        params.setAllowDocumentQueue(allowPhotoQueue);
        PTCClient.getInstance().init(context, params);
    }

    /**
     * Only the first successful call takes effect; later calls with other listeners or flags are
     * ignored because instance is already set. If construction throws, the exception is printed,
     * instance stays null and the next call tries again.
     */
    public static void init(Context context, MessageListener messageHandler,
                            boolean scanWithRecipeVisibility, boolean allowPhotoQueue) {
        try {
            if (instance == null)
                instance = new ScanManager(context, messageHandler,
                        scanWithRecipeVisibility, allowPhotoQueue);
        } catch (NotInitializedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Short form: a new ScanMessageHandler as the listener, add-existing visibility on and the
     * document queue off.
     */
    public static void init(Context context) {
        init(context, new ScanMessageHandler(context), true, false);
    }

    public static ScanManager getInstance() {
        return instance;
    }

    /**
     * Builds the launch Intent for a single recipient. The auth token, email and instance id come
     * from Chest.RegistrationInfo and the behaviour thresholds from getBehaviour. Returns null if
     * the library throws NotInitializedException. The recipient must be non-null because its id is
     * read directly.
     */
    public Intent getIntent(Context context,
                            int useCase,
                            RecipientHelper recipient,
                            List<PTCFieldModel> indexFieldModels,
                            String divisionId, String confirmationNumber, boolean useBorderDetection,
                            ScanParams.COLOR color,
                            List<String> requiredPhotos,
                            List<PTCFieldModel> metaFieldModels) {
        Intent intent = null;

        try {
            Config config;
            final List<RecipientHelper> manifestRecipients = new ArrayList<>();

            final PTCScan ptcScan = new PTCScan.Builder(PTCClient.getInstance()).build();

            // The library Config takes a list, but this path always sends exactly this one
            // recipient.
            manifestRecipients.add(recipient);
            config = new Config(null,
                    recipientsToScanRecipients(manifestRecipients),
                    getBehaviour());

            // ScanParams are keyed by the same recipient id that the converted Recipient carries.
            ScanParams params = new ScanParams(recipient.getRecipientId());
            params.setShowLiveDetectionBorder(useBorderDetection);

            params.setUseCase(useCase);
            params.setOrientation(getOrientation());
            params.setAuthToken(Chest.RegistrationInfo.getPassword());
            params.setEmail(Chest.RegistrationInfo.getEmail());
            params.setDivisionId(divisionId);
            params.setConfirmationNumber(confirmationNumber);
            params.setInstanceId(Chest.RegistrationInfo.getInstanceId());
            //index fields
            params.setIndexFields(indexFieldModels);
            //list of possible required documents
            params.setRequiredDocument(requiredPhotos);
            //meta fields
            params.setMetaFields(metaFieldModels);
            params.setColor(color);
            params.setConfig(config);
            params.setWifiOnly(false);

            intent = ptcScan.getIntent(context, params);
        } catch (NotInitializedException e) {
            e.printStackTrace();
        }

        return intent;
    }
    /**
     * Same as the full overload, with an empty meta-field list supplied so callers without meta
     * fields need not build one.
     */
    public Intent getIntent(Context context,
                            int useCase,
                            RecipientHelper recipient,
                            List<PTCFieldModel> indexFieldModels,
                            String divisionId, String confirmationNumber, boolean useBorderDetection,
                            ScanParams.COLOR color,
                            List<String> requiredPhotos) {
        return getIntent(context, useCase, recipient, indexFieldModels, divisionId, confirmationNumber,
                useBorderDetection, color, requiredPhotos, new ArrayList<PTCFieldModel>());
    }

    /**
     * Deletes all cached signature files.
     */
    public void deleteCachedSignatures() {
        // createPhotoDir runs first so the storage directories exist before the cached directory
        // is listed. Every entry found there is deleted, whatever its name.
        FileManager mFileManager = new FileManager();
        mFileManager.createPhotoDir();
        File[] files = mFileManager.getDirCached().listFiles();
        for (File file : files) {
            file.delete();
        }
    }

    /**
     * Converts in order, one Recipient per helper; an empty input gives an empty list.
     */
    private List<Recipient> recipientsToScanRecipients(List<RecipientHelper> recipientHelpers) {
        List<Recipient> scanRecipients = new ArrayList<>();
        for (RecipientHelper next : recipientHelpers) {
            scanRecipients.add(recipientToScanRecipient(next));
        }
        return scanRecipients;
    }

    /**
     * Each Recipient carries four sections. Document, accident and claim are null when the helper
     * lacks them, and photos is null when there are no photo-scan requests. The first argument is
     * always true.
     */
    private Recipient recipientToScanRecipient(RecipientHelper recipientHelper) {
        return new Recipient(true,
                recipientHelper.getRecipientId(),
                recipientHelper.getRecipientName(),
                recipientHelper.getRecipientType(),
                document(recipientHelper),
                accident(recipientHelper),
                claim(recipientHelper),
                photos(recipientHelper));
    }

    /**
     * The ScanningOptions arguments follow the order seen in photo(): documents, photos, data,
     * signatures, viewAndSign. This section turns on documents only, plus signatures when the
     * upload's scanning options exist and ask for them. For example, isSignatures() true gives
     * (true, false, false, true, false).
     */
    private Document document(RecipientHelper recipientHelper) {
        Document document = null;
        if (recipientHelper.getDocuments() != null) {

            UploadHelper uploadHelper = recipientHelper.getDocuments();

            boolean captureSignatures = false;

            ScanOptionsModel scanningOptions = uploadHelper.getmScanningOptions();
            if (scanningOptions != null && scanningOptions.isSignatures()) {
                captureSignatures = true;
            }

            document = documentToScanDocument(recipientHelper, uploadHelper,
                    new ScanningOptions(true, false, false, captureSignatures, false),
                    "Document");
        }
        return document;
    }

    /**
     * Accident uploads use fixed options that turn on documents and photos only and ignore any
     * scanning options on the upload.
     */
    private Document accident(RecipientHelper recipientHelper) {
        Document doc = null;
        if (recipientHelper.getAccidents() != null) {
            doc = documentToScanDocument(recipientHelper, recipientHelper.getAccidents(),
                    new ScanningOptions(true, true, false, false, false),
                    "Document");
        }
        return doc;
    }

    /**
     * Claims use the same fixed documents-and-photos options as accident().
     */
    private Document claim(RecipientHelper recipientHelper) {
        Document doc = null;
        if (recipientHelper.getClaims() != null) {
            doc = documentToScanDocument(recipientHelper, recipientHelper.getClaims(),
                    new ScanningOptions(true, true, false, false, false),
                    "Document");
        }
        return doc;
    }

    /**
     * Unlike the other sections, photo requests take every flag from the upload's own scanning
     * options, so those options must be non-null.
     */
    private Document photo(RecipientHelper recipientHelper, UploadHelper uploadHelper) {
        ScanOptionsModel options = uploadHelper.getmScanningOptions();
        return documentToScanDocument(recipientHelper,
                uploadHelper,
                new ScanningOptions(options.isDocuments(), options.isPhotos(), options.isData(),
                        options.isSignatures(),
                        options.viewAndSign()),
                "Document");
    }

    /**
     * Returns null rather than an empty list when the photo-scan list is null or empty; otherwise
     * it gives one Document per request, in order.
     */
    private List<Document> photos(RecipientHelper recipientHelper) {
        List<Document> docList = null;
        if (recipientHelper.getPhotoScan() != null && !recipientHelper.getPhotoScan().isEmpty()) {
            docList = new ArrayList<>();
            for (UploadHelper uploadRequest : recipientHelper.getPhotoScan()) {
                docList.add(photo(recipientHelper, uploadRequest));
            }
        }
        return docList;
    }

    /**
     * Every caller passes "Document", so every converted doc type gets that top-level type. A null
     * uploadHelper gives a null Document.
     */
    private Document documentToScanDocument(RecipientHelper fromRecipient,
                                            UploadHelper uploadHelper, ScanningOptions scanningOptions, String type) {

        if (uploadHelper == null) {
            return null;
        }

        return new Document(uploadHelper.getmUploadName(),
                uploadHelper.getmUploadDescription(),
                uploadHelper.getScanningInstructions(),
                fieldsToScanFields(uploadHelper.getFields(), fromRecipient),
                typesToScanTypes(uploadHelper.getDocTypes(), type),
                scanningOptions);
    }

    /**
     * The field list must be non-null; one Field is made per helper and the order is kept.
     */
    private List<Field> fieldsToScanFields(List<FieldHelper> fieldHelperList, RecipientHelper recipientHelper) {
        List<Field> fieldModels = new ArrayList<>();
        for (FieldHelper fieldHelper : fieldHelperList) {
            fieldModels.add(fieldConfigToScanField(fieldHelper, recipientHelper));
        }
        return fieldModels;
    }

    /**
     * The passed FieldHelper itself is changed (value and pre-populated flag) before it is copied
     * into the Field, so the app-side model sees the pre-filled value too.
     */
    private Field fieldConfigToScanField(FieldHelper fieldHelper, RecipientHelper recipientHelper) {

        // check to see if a field requires pre population from a registration field
        if (!StringUtils.isEmpty(fieldHelper.getmRegistrationField())) {
            // Ids are compared without regard to case, so a registration field "DriverId" matches
            // field id "driverid". The first match with a non-empty value wins. A match with an
            // empty value is skipped and the search goes on.
            for (FieldHelper rFieldHelper : recipientHelper.getRegistrationFields()) {
                if (rFieldHelper.getFieldId().toLowerCase().equals(fieldHelper.getmRegistrationField().toLowerCase())) {
                    if (!StringUtils.isEmpty(rFieldHelper.getFieldValue())) {
                        fieldHelper.setFieldValue(rFieldHelper.getFieldValue());
                        fieldHelper.setPrePopulated(true);
                        break;
                    }
                }
            }
        }
        return new Field(fieldHelper.getFieldId(),
                fieldHelper.getDataType(),
                fieldHelper.getFieldName(),
                fieldHelper.getFieldValue(),
                fieldHelper.getDefaultValue(),
                fieldHelper.getIntention(),
                fieldHelper.getUsageType(),
                fieldHelper.getOrder(),
                fieldHelper.getMaxLength(),
                fieldHelper.getMinLength(),
                fieldHelper.isRequired(),
                fieldHelper.isReadOnlyIfPrepopulated(),
                fieldHelper.getListValues());
    }

    /**
     * Each DocTypeModel becomes a Type with the shared top-level type and a SubType holding its id
     * and name.
     */
    private List<Type> typesToScanTypes(List<DocTypeModel> docTypeModels, String type) {
        List<Type> scanTypes = new ArrayList<>();
        for (DocTypeModel next : docTypeModels) {
            scanTypes.add(new Type(type, new Type.SubType(next.getId(), next.getName())));
        }
        return scanTypes;
    }

    /**
     * Gathers the focus, megapixel, viewer and JPEG-compression settings from BehaviorHelper into
     * a map keyed by the Behavior constants. Only the focus threshold goes through String.valueOf;
     * the others are stored as the strings BehaviorHelper returns.
     */
    private Behavior getBehaviour() {

        Map<String, String> features = new HashMap<>();

        features.put(Behavior.BAD_FOCUS_THRESHOLD.key, String.valueOf(BehaviorHelper.getBadFocusThreshold()));
        features.put(Behavior.MIN_MP_THRESHOLD.key, BehaviorHelper.getMinimumMpThreshold());
        features.put(Behavior.MAX_MP_THRESHOLD.key, BehaviorHelper.getMaximumMpThreshold());

        features.put(Behavior.VIEWER_URI.key, BehaviorHelper.getViewerUri());

        features.put(Behavior.PHOTO_MP.key, BehaviorHelper.getPhotoSizeMpRaw());
        features.put(Behavior.PHOTO_JPEG_COMPRESSION.key, BehaviorHelper.getPhotoJpegCompressionRaw());

        features.put(Behavior.DOC_COLORED_MP.key, BehaviorHelper.getColoredDocSizeMP());
        features.put(Behavior.DOC_COLORED_JPEG_COMPRESSION.key, BehaviorHelper.getColoredDocJpegCompression());

        features.put(Behavior.DOC_GRAY_MP.key, BehaviorHelper.getGrayscaleDocSizeMP());
        features.put(Behavior.DOC_GRAY_JPEG_COMPRESSION.key, BehaviorHelper.getGrayScaleDocJpegCompression());

        return new Behavior(features);
    }

    /**
     * Returns 0 when the stored landscapeOrientation flag is true, otherwise 1, which is also the
     * result when the flag was never stored.
     */
    private int getOrientation() {
        boolean landscapeOrientation = Chest.getBoolean("landscapeOrientation", false);
        return (landscapeOrientation ? 0 : 1);
    }

    /**
     * Deletes all the transfer batches in the queue for the current user.
     */
    public void deleteAllBatchesForCurrentUser() {
        // Hands off to the queue manager's own per-user deletion.
        QueueManager.getInstance().deleteAllForCurrentUser();
    }

}
