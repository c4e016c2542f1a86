/*
 * Builds the Intent that opens the first screen of a document, accident, claim or photo-scan
 * upload. The document, accident and claim methods first check for a recipient and, with none,
 * send the user to ChooseRecipientActivity tagged with the upload kind. Otherwise the scan
 * options' useVOneScanFlow flag picks the route. It either opens an in-app list or fields screen
 * carrying the recipient and a BatchHelper (built fresh when none is passed), or returns an Intent
 * from ScanManager. The load-aware document and photo-scan paths also carry the load number, BOL
 * and zip, either as extras or as linked fields plus a deduplicated meta field list. All methods
 * are static and keep no state of their own; they read settings and the last location from Chest.
 */
package com.vellaria.transflonowplus.ui.activities.uploads;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.vellaria.transflodocscan.api.entity.PTCFieldModel;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.configs.ScanOptionsModel;
import com.vellaria.transflonowplus.data.model.helpers.BatchHelper;
import com.vellaria.transflonowplus.data.model.helpers.RecipientHelper;
import com.vellaria.transflonowplus.data.model.helpers.UploadHelper;
import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.ui.activities.recipient.ChooseRecipientActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.accidents.AccidentPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.accidents.AccidentUploadFieldsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.claims.ClaimPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.claims.ClaimUploadFieldsActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.documents.DocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanDocScanUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanPhotoUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanSignatureUploadsListActivity;
import com.vellaria.transflonowplus.ui.activities.uploads.photoscan.PhotoScanUploadFieldsActivity;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Has no superclass and no instance members; it only groups static builders, so callers never
 * instantiate it.
 */
public class ResolveNextUploadActivity {

    /**
     * Passes null load summary, index fields and doc types, so the six-argument form supplies all
     * of its defaults.
     */
    public static Intent getDocScanIntent(Context context,
                                          RecipientHelper helper,
                                          BatchHelper batch) {
        return getDocScanIntent(context, helper, batch, null, null, null);
    }

    /**
     * There are three outcomes. With no recipient it opens the chooser with load extras. On the V1
     * flow it opens DocScanUploadsListActivity with the recipient, the batch and load extras.
     * Otherwise it returns a ScanManager intent with linked fields and meta fields.
     */
    public static Intent getDocScanIntent(Context context,
                                          RecipientHelper helper,
                                          BatchHelper batch,
                                          LoadScanDataSummary loadScanDataSummary,
                                          List<PTCFieldModel> indexes,
                                          List<String> docTypes) {
        LoadScanDataSummary lds;
        // With no summary, a load id of -1 and null strings are used, so the later loadId > 0 and
        // empty-string checks drop every load-related extra and field.
        if (loadScanDataSummary == null) {
            lds = new LoadScanDataSummary(-1, null, null, null, null);
        } else {
            lds = loadScanDataSummary;
        }

        long loadId = lds.getLoadId();
        String loadNumber = lds.getLoadNumber();
        String bolNumber = lds.getBolNumber();
        String zip = lds.getZip();
        String stopId = lds.getIntegrationStopId();

        // Before a recipient exists, only the doc_scan tag and the load number, BOL and zip reach
        // the chooser; index fields and doc types are not carried over.
        if (helper == null) {
            return putLoadExtrasForDocs(new Intent(context, ChooseRecipientActivity.class)
                    , lds.getLoadNumber(), lds.getBolNumber(), lds.getZip());
        }

        // Nulls become empty lists because createMetaFieldList calls addAll on the index list,
        // which would throw on null.
        if (indexes == null) {
            indexes = new ArrayList<>();
        }
        if (docTypes == null) {
            docTypes = new ArrayList<>();
        }
        if (helper.getScanOptions().useVOneScanFlow()) {
            Intent intent = new Intent(context, DocScanUploadsListActivity.class);
            intent.putExtra("recipient_model_extra", helper);
            // Only a newly built batch gets a type, recipient, location, start time and load
            // metadata; a batch passed in is forwarded as is. For example, loadId 42 with an empty
            // stopId adds the single meta field LoadId="42".
            if (batch == null) {
                batch = new BatchHelper(helper.getRecipientId());
                batch.setBatchType("Document");
                batch.setRecipientId(helper.getRecipientId());
                batch.setLastKnownLocation(Chest.getLastKnowLatLng());
                batch.setStartDateTimeNow();

                if (loadId > 0) {
                    batch.addMetaField(new NameValueModel("LoadId", String.valueOf(loadId)));
                }
                if (!StringUtils.isEmpty(stopId)) {
                    batch.addMetaField(new NameValueModel("IntegrationStopId", stopId));
                }
            }
            intent.putExtra("upload_model_extra", batch);
            return putLoadExtrasForDocs(intent, loadNumber, bolNumber, zip);
        } else {
            // Each load value is added only when non-empty, followed by the index fields. For
            // example, loadNumber "L1", a null BOL and zip "30301" give [loadnumber=L1,
            // zipcode=30301].
            List<PTCFieldModel> linkedFields = new ArrayList<>();
            addField(linkedFields, "loadnumber", loadNumber);
            addField(linkedFields, "bolnumber", bolNumber);
            addField(linkedFields, "zipcode", zip);
            addLinkedIndexFields(linkedFields, indexes);
            // The index fields go into both the linked list and the meta list.
            List<PTCFieldModel> metaFields = createMetaFieldList(context, loadId, stopId, indexes);

            // The second argument differs per upload kind: 0 here, 2 for accidents, 3 for claims
            // and 1 for photo scans. Border autodetection is read from Chest and defaults to true.
            return ScanManager.getInstance().getIntent(context, 0,
                    helper, linkedFields, null, "",
                    Chest.getBoolean(Chest.Configs.AUTODETECT_BORDERS, true),
                    helper.getScanOptions().getColorMode(), docTypes, metaFields);
        }
    }

    /**
     * Entries are added in this order: index fields, core metas from ScanMetaFieldManager, then
     * LoadId and IntegrationStopId. Because unique keeps the first of equal entries, an index
     * field such as LoadId=42 absorbs the later LoadId entry when loadId is 42. The initial
     * capacity is only a sizing hint, and the list grows past it.
     */
    private static List<PTCFieldModel> createMetaFieldList(Context context, long loadId,
                                                           String stopId,
                                                           List<PTCFieldModel> indexFields) {

        List<NameValueModel> coreMetas = new ScanMetaFieldManager().createCoreMetaFields(context);
        List<PTCFieldModel> metaFields = new ArrayList<>(coreMetas.size());
        metaFields.addAll(indexFields);
        for (NameValueModel nvm : coreMetas) {
            metaFields.add(new PTCFieldModel(nvm.getName(), nvm.getValue()));
        }
        if (loadId > 0) {
            metaFields.add(new PTCFieldModel("LoadId", String.valueOf(loadId)));
        }
        if (!StringUtils.isEmpty(stopId)) {
            metaFields.add(new PTCFieldModel("IntegrationStopId", stopId));
        }

        return unique(metaFields);
    }

    /**
     * Entries are compared by id and by value, both ignoring case, so every entry needs a non-null
     * id and value or compare throws. The first entry of each equal group is kept, and the
     * returned list keeps the input order.
     */
    private static List<PTCFieldModel> unique(List<PTCFieldModel> list) {
        // The TreeSet serves only as a record of entries already seen, using the case-insensitive
        // ordering; its own iteration order is never used.
        Set<PTCFieldModel> set = new TreeSet<>(new Comparator<PTCFieldModel>() {
            @Override
            public int compare(PTCFieldModel o1, PTCFieldModel o2) {
                int byId = o1.getId().compareToIgnoreCase(o2.getId());
                if (byId != 0) {
                    return byId;
                }
                return o1.getValue().compareToIgnoreCase(o2.getValue());
            }
        });

        List<PTCFieldModel> result = new ArrayList<>();
        for (PTCFieldModel model : list) {
            // add returns false for an entry equal to one already seen, so only first occurrences
            // reach the result.
            if (set.add(model)) {
                result.add(model);
            }
        }
        return result;
    }

    /**
     * Tags the intent as doc_scan and first screen. The load number is stored under the key
     * "load_id", not the numeric load id. Each value is put only when non-empty, so receivers see
     * a missing key rather than an empty string.
     */
    private static Intent putLoadExtrasForDocs(Intent intent,
                                               String loadNumber,
                                               String bolNumber,
                                               String zip) {
        intent.putExtra("uploads_for_extra", "doc_scan");
        intent.putExtra("is_first", true);
        if (!TextUtils.isEmpty(loadNumber)) {
            intent.putExtra("load_id", loadNumber);
        }
        if (!StringUtils.isEmpty(bolNumber)) {
            intent.putExtra("bol_number", bolNumber);
        }
        if (!StringUtils.isEmpty(zip)) {
            intent.putExtra("zip_code", zip);
        }
        return intent;
    }

    /**
     * Without a recipient, the chooser gets only the accidents tag. On the V1 flow, the fields
     * screen opens when the accident UploadHelper has fields, and the photo list opens otherwise.
     * Any other flow uses the ScanManager overload that takes no meta field list, with empty
     * linked fields and doc types.
     */
    public static Intent getAccidentsIntent(Context context,
                                            RecipientHelper helper,
                                            BatchHelper batch) {
        Intent intent;
        if (helper == null) {
            intent = new Intent(context, ChooseRecipientActivity.class);
            intent.putExtra("uploads_for_extra", "accidents");
            return intent;
        }

        if (helper.getScanOptions().useVOneScanFlow()) {
            UploadHelper uploadHelper = helper.getAccidents();
            // A null helper, a null field list and an empty field list all lead to the photo list.
            if (uploadHelper != null && (uploadHelper.getFields() != null &&
                    uploadHelper.getFields().size() != 0)) {
                intent = new Intent(context, AccidentUploadFieldsActivity.class);
            } else {
                intent = new Intent(context, AccidentPhotoUploadsListActivity.class);
            }

            intent.putExtra("recipient_model_extra", helper);
            intent.putExtra("is_first", true);
            // A new batch is typed "Accident" and gets no load metadata, since this path takes no
            // load summary.
            if (batch == null) {
                batch = new BatchHelper(helper.getRecipientId());
                batch.setBatchType("Accident");
                batch.setRecipientId(helper.getRecipientId());
                batch.setLastKnownLocation(Chest.getLastKnowLatLng());
                batch.setStartDateTimeNow();
            }
            intent.putExtra("upload_model_extra", batch);
            intent.putExtra("uploads_for_extra", "accidents");
            return intent;
        } else {
            return ScanManager.getInstance().getIntent(context, 2,
                    helper, new ArrayList<>(), null, "",
                    Chest.getBoolean(Chest.Configs.AUTODETECT_BORDERS, true),
                    helper.getScanOptions().getColorMode(), new ArrayList<>());
        }
    }

    /**
     * Mirrors getAccidentsIntent but reads helper.getClaims(), types a new batch "Claim", tags the
     * intent "claims" and passes 3 to ScanManager.
     */
    public static Intent getClaimsIntent(Context context,
                                         RecipientHelper helper,
                                         BatchHelper batch) {
        Intent intent;
        if (helper == null) {
            intent = new Intent(context, ChooseRecipientActivity.class);
            intent.putExtra("uploads_for_extra", "claims");
            return intent;
        }

        if (helper.getScanOptions().useVOneScanFlow()) {
            UploadHelper uploadHelper = helper.getClaims();
            if (uploadHelper != null && (uploadHelper.getFields() != null &&
                    uploadHelper.getFields().size() != 0)) {
                intent = new Intent(context, ClaimUploadFieldsActivity.class);
            } else {
                intent = new Intent(context, ClaimPhotoUploadsListActivity.class);
            }

            intent.putExtra("recipient_model_extra", helper);
            intent.putExtra("is_first", true);
            if (batch == null) {
                batch = new BatchHelper(helper.getRecipientId());
                batch.setBatchType("Claim");
                batch.setRecipientId(helper.getRecipientId());
                batch.setLastKnownLocation(Chest.getLastKnowLatLng());
                batch.setStartDateTimeNow();
            }
            intent.putExtra("upload_model_extra", batch);
            intent.putExtra("uploads_for_extra", "claims");
            return intent;
        } else {
        return ScanManager.getInstance().getIntent(context, 3,
                helper, new ArrayList<>(), null, "",
                Chest.getBoolean(Chest.Configs.AUTODETECT_BORDERS, true),
                helper.getScanOptions().getColorMode(), new ArrayList<>());
        }
    }

    /**
     * Reads scan options from the upload helper's own scanning options, not from the recipient, so
     * uploadHelper must be non-null. There is no recipient check here: helper must be non-null
     * when batch is null on the V1 path, because getRecipientId is called on it.
     */
    public static Intent getPhotoScanIntent(Context context,
                                            RecipientHelper helper,
                                            UploadHelper uploadHelper,
                                            BatchHelper batch) {
        Intent intent;
        if(uploadHelper.getmScanningOptions().getScanOptions().useVOneScanFlow()) {
            // This call may replace uploadHelper's scanning options; the helper is added as an
            // extra only afterwards, so the extra carries the updated options.
            intent = determineFirstPhotoScanIntent(context, uploadHelper);
            intent.putExtra("recipient_model_extra", helper);

            if (batch == null) {
                batch = new BatchHelper(helper.getRecipientId());
                // A new batch records the upload name as its photo-scan division id, so the batch
                // stays tied to this photo-scan configuration.
                batch.setmPhotoScanDivisionId(uploadHelper.getmUploadName());
                batch.setBatchType("PhotoScan");
                batch.setRecipientId(helper.getRecipientId());
                batch.setLastKnownLocation(Chest.getLastKnowLatLng());
                batch.setStartDateTimeNow();
            }
            intent.putExtra("upload_model_extra", batch);
            intent.putExtra("helper_photo_scan", uploadHelper);
            intent.putExtra("uploads_for_extra", "photo_scan");

            return intent;
        } else {
            // Passes the upload name as the fifth argument and an empty string as the sixth. The
            // load-aware overload passes the confirmation number in that sixth position.
            return ScanManager.getInstance().getIntent(context, 1,
                    helper, new ArrayList<>(), uploadHelper.getmUploadName(), "",
                    Chest.getBoolean(Chest.Configs.AUTODETECT_BORDERS, true),
                    uploadHelper.getmScanningOptions().getScanOptions().getColorMode(),
                    new ArrayList<>());
        }
    }

    /**
     * Checks run in priority order: the data flag or any configured field, then photos, documents,
     * signatures. For example, data false, no fields, photos false and documents true opens the
     * doc-scan list. getFields must be non-null here, since isEmpty is called on it directly.
     */
    private static Intent determineFirstPhotoScanIntent(Context context, UploadHelper uploadHelper) {
        Intent intent;
        if (uploadHelper.getmScanningOptions().isData() || !uploadHelper.getFields().isEmpty()) {
            intent = new Intent(context, PhotoScanUploadFieldsActivity.class);
        } else if (uploadHelper.getmScanningOptions().isPhotos()) {
            intent = new Intent(context, PhotoScanPhotoUploadsListActivity.class);
        } else if (uploadHelper.getmScanningOptions().isDocuments()) {
            intent = new Intent(context, PhotoScanDocScanUploadsListActivity.class);
        } else if (uploadHelper.getmScanningOptions().isSignatures()) {
            intent = new Intent(context, PhotoScanSignatureUploadsListActivity.class);
        } else {
            intent = new Intent(context, PhotoScanUploadFieldsActivity.class);
            // When no flag is set, the options are replaced with a new model that turns on data,
            // photos and documents and turns off signatures. Any other setting comes from the
            // ScanOptionsModel constructor, not from the old options.
            ScanOptionsModel newOptions = new ScanOptionsModel();
            newOptions.setData(true);
            newOptions.setPhotos(true);
            newOptions.setDocuments(true);
            newOptions.setSignatures(false);
            uploadHelper.setmScanningOptions(newOptions);
        }
        return intent;
    }

    /**
     * Adds load data to the photo-scan route. On the V1 path it repeats the batch metadata and
     * load extras of the document path, but it writes the extras inline because uploads_for_extra
     * must be photo_scan, while putLoadExtrasForDocs would set doc_scan.
     */
    public static Intent getPhotoScanIntent(Context context,
                                            RecipientHelper helper,
                                            UploadHelper uploadHelper,
                                            BatchHelper batch,
                                            LoadScanDataSummary loadScanDataSummary,
                                            List<PTCFieldModel> indexFields,
                                            List<String> docTypes) {

        LoadScanDataSummary lds;
        if (loadScanDataSummary == null) {
            lds = new LoadScanDataSummary(-1, null, null, null, null);
            // The default summary gets an empty confirmation number, so ScanManager receives ""
            // rather than null, matching the shorter overload.
            lds.setConfirmationNumber("");
        } else {
            lds = loadScanDataSummary;
        }

        long loadId = lds.getLoadId();
        String loadNumber = lds.getLoadNumber();
        String bolNumber = lds.getBolNumber();
        String zip = lds.getZip();
        String stopId = lds.getIntegrationStopId();

        if (indexFields == null) {
            indexFields = new ArrayList<>();
        }
        if (docTypes == null) {
            docTypes = new ArrayList<>();
        }

        if (uploadHelper.getmScanningOptions().getScanOptions().useVOneScanFlow()) {
            Intent intent = determineFirstPhotoScanIntent(context, uploadHelper);
            intent.putExtra("recipient_model_extra", helper);

            if (batch == null) {
                batch = new BatchHelper(helper.getRecipientId());
                batch.setmPhotoScanDivisionId(uploadHelper.getmUploadName());
                batch.setBatchType("PhotoScan");
                batch.setRecipientId(helper.getRecipientId());
                batch.setLastKnownLocation(Chest.getLastKnowLatLng());
                batch.setStartDateTimeNow();

                if (loadId > 0) {
                    batch.addMetaField(new NameValueModel("LoadId", String.valueOf(loadId)));
                }
                if (!StringUtils.isEmpty(stopId)) {
                    batch.addMetaField(new NameValueModel("IntegrationStopId", stopId));
                }
            }
            intent.putExtra("upload_model_extra", batch);
            intent.putExtra("helper_photo_scan", uploadHelper);
            intent.putExtra("uploads_for_extra", "photo_scan");
            // Only this photo-scan overload marks the intent as the first screen.
            intent.putExtra("is_first", true);
            if (!TextUtils.isEmpty(loadNumber)) {
                intent.putExtra("load_id", loadNumber);
            }
            if (!StringUtils.isEmpty(bolNumber)) {
                intent.putExtra("bol_number", bolNumber);
            }
            if (!StringUtils.isEmpty(zip)) {
                intent.putExtra("zip_code", zip);
            }

            return intent;
        } else {
            List<PTCFieldModel> linkedFields = new ArrayList<>();
            addField(linkedFields, "loadnumber", loadNumber);
            addField(linkedFields, "bolnumber", bolNumber);
            addField(linkedFields, "zipcode", zip);

            addLinkedIndexFields(linkedFields, indexFields);
            List<PTCFieldModel> metaFields = createMetaFieldList(context, loadId, stopId, indexFields);

            // The confirmation number comes from the summary and goes in the same position where
            // the other callers pass an empty string.
            return ScanManager.getInstance().getIntent(context, 1,
                    helper, linkedFields, uploadHelper.getmUploadName(),
                    lds.getConfirmationNumber(),
                    Chest.getBoolean(Chest.Configs.AUTODETECT_BORDERS, true),
                    uploadHelper.getmScanningOptions().getScanOptions().getColorMode(),
                    docTypes, metaFields);
        }
    }

    /**
     * Null or empty index lists leave the linked fields unchanged, so callers need not normalise
     * them first.
     */
    private static void addLinkedIndexFields(List<PTCFieldModel> linkedFields,
                                             List<PTCFieldModel> indexFields) {
        if (indexFields != null && !indexFields.isEmpty()) {
            linkedFields.addAll(indexFields);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so neither produces a field; this is why a
     * missing BOL or zip never appears as an empty linked field.
     */
    private static void addField(List<PTCFieldModel> models,
                                 String name,
                                 String value) {
        if (!TextUtils.isEmpty(value)) {
            models.add(new PTCFieldModel(name, value));
        }
    }

    /**
     * Holds only string constants with distinct values, so a caller can pass one along and match
     * it with equals.
     */
    public static class UploadRequestSource {
        public static final String FROM_HOME_SCREEN = "go_to_home_screen";
        public static final String FROM_LOAD_LIST_VIEW = "go_to_load_list_view";
        public static final String FROM_STOP_LIST_VIEW = "go_to_stop_view";
        public static final String FROM_NOTIFICATION_VIEW = "go_to_notification";
        public static final String FROM_EXTERNAL_SOURCE = "go_to_external_app";
        public static final String FROM_LOAD_VIEW = "go_to_load_view";
        public static final String FROM_LOAD_SCAN_LIST_VIEW = "go_to_load_scan_list_view";
    }
}
