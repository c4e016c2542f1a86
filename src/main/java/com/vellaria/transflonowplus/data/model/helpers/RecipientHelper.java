/*
 * Holds one recipient's registration fields and downloaded configuration, and carries them between
 * Android components as a Parcelable. An instance starts from an id, a RecipientModel or the empty
 * constructor; append then copies a RecipientConfigModel over it. append wraps upload settings in
 * UploadHelper objects tagged by kind and rebuilds the status-message map and form list. Screens
 * then read the result: registration fields feed getValidationModel and
 * getRecipientRegistrationModel, and features plus uploads feed the load-event lists.
 * writeToParcel and the private Parcel constructor must use the same field order, and clone builds
 * a copy that deep-copies some parts and shares others.
 */
package com.vellaria.transflonowplus.data.model.helpers;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.data.model.IdValueModel;
import com.vellaria.transflonowplus.data.model.configs.DrivewyzeOptionsModel;
import com.vellaria.transflonowplus.data.model.configs.UploadsModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowConfigModel;
import com.vellaria.transflonowplus.data.model.fields.FieldModel;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceOptionsConfigResponseModel;
import com.vellaria.transflonowplus.data.model.loads.LoadWorkflowHelper;
import com.vellaria.transflonowplus.data.model.messages.FormMessageConfigModel;
import com.vellaria.transflonowplus.data.model.recipients.ALKOptions;
import com.vellaria.transflonowplus.data.model.recipients.CustomerIntegrationModel;
import com.vellaria.transflonowplus.data.model.recipients.DashboardV2Options;
import com.vellaria.transflonowplus.data.model.recipients.FeaturesModel;
import com.vellaria.transflonowplus.data.model.recipients.GeotabOptions;
import com.vellaria.transflonowplus.data.model.recipients.RecipientConfigModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientRegistrationModel;
import com.vellaria.transflonowplus.data.model.recipients.RecipientValidationModel;
import com.vellaria.transflonowplus.data.model.recipients.ScanOptions;
import com.vellaria.transflonowplus.data.model.recipients.SpeechOptions;
import com.vellaria.transflonowplus.data.model.user.UserModel;
import com.vellaria.transflonowplus.util.StringUtils;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

public class RecipientHelper implements Parcelable {

    public static final String RECIPIENT_TYPE_BROKER = "Broker";

    /**
     * Rebuilds instances through the private Parcel constructor, so everything writeToParcel
     * writes is read back there in the same sequence.
     */
    public static Parcelable.Creator<RecipientHelper> CREATOR = new Parcelable.Creator<RecipientHelper>() {

        public RecipientHelper createFromParcel(Parcel source) {
            return new RecipientHelper(source);
        }

        public RecipientHelper[] newArray(int size) {
            return new RecipientHelper[size];
        }
    };
    /**
     * Identity of the helper: equals and hashCode use only this value, so it must be non-null
     * before either is called.
     */
    private String mRecipientId;
    private String mRecipientName;
    private String mRecipientType;
    private boolean mPerformRegistrationValidation = false;
    private String mLogoUrl;
    /**
     * Changed only through setRemoteRegistered; append leaves it alone, so a config refresh keeps
     * the registration state while parcel and clone carry it along.
     */
    private boolean mRemoteRegistered = false;
    /**
     * addRegistrationField appends to this list and setRegistrationFields replaces the list object
     * itself; getValidationModel and getRecipientRegistrationModel send the field values in this
     * list's order.
     */
    private List<FieldHelper> mRegistrationFields = new ArrayList<>();
    /**
     * Upload settings for each kind stay null until a config or setter supplies one, and append
     * never resets a set value back to null.
     */
    private UploadHelper mDocuments = null;
    private UploadHelper mAccidents = null;
    private UploadHelper mClaims = null;
    private UploadHelper mRemoteDelivery = null;
    /**
     * Zero or more photo-scan upload settings; append empties this list when the config has none.
     */
    private List<UploadHelper> mPhotoScan = new ArrayList<>();
    private FeaturesModel mFeatures;
    private GeofenceOptionsConfigResponseModel mGeofenceOptions;
    private DrivewyzeOptionsModel mDriveWyzeOptions;
    private String mWeatherKey;
    /**
     * One FormMessageHelper per config status message in config order, plus the DEPART STOP entry
     * that append adds last; unlike the status map, it keeps entries that share a status id.
     */
    private List<FormMessageHelper> mFormDefinitions = new ArrayList<>();
    // Workflow
    private Hashtable<Integer, FormMessageHelper> loadWorkflowStatusMessages = new Hashtable<>();
    /**
     * Workflow config from the last append; loadWorkflowHelper is built from its workflow, so the
     * two are replaced together.
     */
    private LoadWorkflowConfigModel loadWorkflowCustomization = null;
    private LoadWorkflowHelper loadWorkflowHelper = null;
    private MenuConfigModel menuConfiguration = null;
    private CustomerIntegrationModel customerIntegration;
    private boolean scanConfirmationEmailDisabled;
    private ALKOptions alkOptions;
    private DashboardV2Options dashboardV2Options;
    private List<SpeechOptions> speechOptions = new ArrayList<>();
    private GeotabOptions geotabOptions;
    private ScanOptions scanOptions;

    /**
     * Replaces the list the field initializer made; all other lists keep their initializer values.
     */
    public RecipientHelper() {
        mRegistrationFields = new ArrayList<>();
    }

    /**
     * Only the id is set; name, type, features and uploads stay null until append or the setters
     * fill them, so feature-based getters need append first.
     */
    public RecipientHelper(String recipientId) {
        mRecipientId = recipientId;
    }

    /**
     * Copies identity and registration settings only; features, uploads and workflow data arrive
     * later through append.
     */
    public RecipientHelper(RecipientModel recipient) {
        this();

        mRecipientId = recipient.getRecipientId();
        mRecipientName = recipient.getName();
        mRecipientType = recipient.getRecipientType();
        mPerformRegistrationValidation = recipient.isPerformRegistrationValidationEnabled();

        // A null field list leaves the registration fields empty instead of failing.
        if (recipient.getFields() != null) {
            for (FieldModel field : recipient.getFields()) {
                mRegistrationFields.add(new FieldHelper(field));
            }
        }
    }

    /**
     * Reads values in exactly the order writeToParcel writes them; a new field must be added at
     * the same position in both, or every later value lands in the wrong field.
     */
    @SuppressWarnings("unchecked")
    private RecipientHelper(Parcel in) {
        mFormDefinitions = new ArrayList<>();
        mRecipientId = in.readString();
        mRecipientName = in.readString();
        mRecipientType = in.readString();
        mPerformRegistrationValidation = in.readByte() != 0;
        mRemoteRegistered = in.readByte() != 0;
        mLogoUrl = in.readString();
        // readTypedList fills the list created by the field initializer, so that list must already
        // exist when this runs.
        in.readTypedList(mRegistrationFields, FieldHelper.CREATOR);
        // The status map travels as a Serializable, which is why the unchecked cast is suppressed
        // above.
        loadWorkflowStatusMessages = (Hashtable<Integer, FormMessageHelper>) in.readSerializable();
        mDocuments = in.readParcelable(UploadHelper.class.getClassLoader());
        mAccidents = in.readParcelable(UploadHelper.class.getClassLoader());
        mClaims = in.readParcelable(UploadHelper.class.getClassLoader());
        mRemoteDelivery = in.readParcelable(UploadHelper.class.getClassLoader());
        in.readTypedList(mPhotoScan, UploadHelper.CREATOR);
        mFeatures = in.readParcelable(FeaturesModel.class.getClassLoader());
        mGeofenceOptions = in.readParcelable((GeofenceOptionsConfigResponseModel.class.getClassLoader()));
        mDriveWyzeOptions = in.readParcelable((DrivewyzeOptionsModel.class.getClassLoader()));
        loadWorkflowCustomization = in.readParcelable((LoadWorkflowConfigModel.class.getClassLoader()));
        loadWorkflowHelper = in.readParcelable((LoadWorkflowHelper.class.getClassLoader()));
        menuConfiguration = in.readParcelable(MenuConfigModel.class.getClassLoader());
        mWeatherKey = in.readString();
        customerIntegration = in.readParcelable(CustomerIntegrationModel.class.getClassLoader());
        // Booleans cross the parcel as single bytes, 1 for true and 0 for false.
        scanConfirmationEmailDisabled = in.readByte() == 1;
        in.readTypedList(mFormDefinitions, FormMessageHelper.CREATOR);
        alkOptions = in.readParcelable(ALKOptions.class.getClassLoader());
        dashboardV2Options = in.readParcelable(DashboardV2Options.class.getClassLoader());
        in.readTypedList(speechOptions, SpeechOptions.CREATOR);
        geotabOptions = in.readParcelable(GeotabOptions.class.getClassLoader());
        scanOptions = in.readParcelable(ScanOptions.class.getClassLoader());
    }

    /**
     * Nested objects are written with flags 0, and writeParcelable records a null marker for unset
     * uploads or options, so they read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mRecipientId);
        dest.writeString(mRecipientName);
        dest.writeString(mRecipientType);
        dest.writeByte(mPerformRegistrationValidation ? (byte) 1 : (byte) 0);
        dest.writeByte((this.mRemoteRegistered ? (byte) 1 : (byte) 0));
        dest.writeString(mLogoUrl);
        dest.writeTypedList(mRegistrationFields);
        // Serializing the Hashtable requires its FormMessageHelper values to be Serializable.
        dest.writeSerializable(loadWorkflowStatusMessages);
        dest.writeParcelable(mDocuments, 0);
        dest.writeParcelable(mAccidents, 0);
        dest.writeParcelable(mClaims, 0);
        dest.writeParcelable(mRemoteDelivery, 0);
        dest.writeTypedList(mPhotoScan);
        dest.writeParcelable(mFeatures, 0);
        dest.writeParcelable(mGeofenceOptions, 0);
        dest.writeParcelable(mDriveWyzeOptions, 0);
        dest.writeParcelable(loadWorkflowCustomization, 0);
        dest.writeParcelable(loadWorkflowHelper, 0);
        dest.writeParcelable(menuConfiguration, 0);
        dest.writeString(mWeatherKey);
        dest.writeParcelable(customerIntegration, 0);
        dest.writeByte(scanConfirmationEmailDisabled ? (byte) 1 : (byte) 0);
        dest.writeTypedList(mFormDefinitions);
        dest.writeParcelable(alkOptions, 0);
        dest.writeParcelable(dashboardV2Options, 0);
        dest.writeTypedList(speechOptions);
        dest.writeParcelable(geotabOptions, 0);
        dest.writeParcelable(scanOptions, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Example: name Fleet and id 42 give "Fleet (42)"; a null name or id is appended as the text
     * null.
     */
    public static String buildRecipientFullName(RecipientHelper recipient) {
        return buildRecipientFullName(recipient.getRecipientName(), recipient.getRecipientId());
    }

    public static String buildRecipientFullName(String name, String id) {
        return name + " (" + id + ')';
    }

    public void addRegistrationField(FieldHelper fieldModel) {
        mRegistrationFields.add(fieldModel);
    }

    public DrivewyzeOptionsModel getmDriveWyzeOptions() {
        return mDriveWyzeOptions;
    }

    public void setmDriveWyzeOptions(DrivewyzeOptionsModel mDriveWyzeOptions) {
        this.mDriveWyzeOptions = mDriveWyzeOptions;
    }

    public String getRecipientId() {
        return mRecipientId;
    }

    public String getRecipientName() {
        return mRecipientName;
    }

    public String getRecipientType() {
        return mRecipientType;
    }

    public boolean isPerformRegistrationValidationEnabled() {
        return mPerformRegistrationValidation;
    }

    /**
     * Returns an empty string whenever StringUtils.isEmpty reports the stored URL as empty, and
     * otherwise returns the URL unchanged.
     */
    public String getLogoUrl() {
        return StringUtils.isEmpty(mLogoUrl) ? "" : mLogoUrl;
    }

    public List<FieldHelper> getRegistrationFields() {
        return mRegistrationFields;
    }

    /**
     * Scans the list in order and returns the first field whose id matches; it returns null for a
     * null id or when nothing matches.
     */
    public FieldHelper getRegistrationField(String fieldId) {
        if (fieldId == null) {
            return null;
        }

        for (FieldHelper field : mRegistrationFields) {
            if (fieldId.equals(field.getFieldId())) {
                return field;
            }
        }

        return null;
    }

    public UploadHelper getDocuments() {
        return mDocuments;
    }

    public UploadHelper getAccidents() {
        return mAccidents;
    }

    public UploadHelper getClaims() {
        return mClaims;
    }

    public UploadHelper getRemoteDelivery() {
        return mRemoteDelivery;
    }

    public List<UploadHelper> getPhotoScan() {
        return mPhotoScan;
    }

    public FeaturesModel getFeatures() {
        return mFeatures;
    }

    public GeofenceOptionsConfigResponseModel getGeofenceOptions() {
        return mGeofenceOptions;
    }

    public String getWeatherKey() {
        return mWeatherKey;
    }

    public boolean isRemoteRegistered() {
        return mRemoteRegistered;
    }

    public LoadWorkflowConfigModel getLoadWorkflowCustomization() {
        return loadWorkflowCustomization;
    }

    public MenuConfigModel getMenuConfiguration() {
        return menuConfiguration;
    }

    public LoadWorkflowHelper getLoadWorkflowHelper() {
        return loadWorkflowHelper;
    }

    public boolean isScanConfirmationEmailDisabled() {
        return scanConfirmationEmailDisabled;
    }

    /**
     * Builds the payload from every registration field value in list order, then the appVersion
     * entry, then a UserModel copied from the given user.
     */
    public RecipientValidationModel getValidationModel(UserHelper user) {
        RecipientValidationModel validation = new RecipientValidationModel();

        for (FieldHelper field : mRegistrationFields) {
            validation.addField(field.getFieldValueModel());
        }

        // The appVersion entry is a fixed string added after all registration fields, so it is
        // always the last field.
        validation.addField(new IdValueModel("appVersion", "4.6.0.96"));

        // Only email, first and last name and phone are taken from the user into a fresh
        // UserModel.
        UserModel userModel = new UserModel();
        userModel.setEmail(user.getEmail());
        userModel.setFirstName(user.getFirstName());
        userModel.setPhone(user.getPhone());
        userModel.setLastName(user.getLastName());

        validation.setUser(userModel);

        return validation;
    }

    /**
     * Same field values as getValidationModel, but keyed by recipient id and without the
     * appVersion entry or user data.
     */
    RecipientRegistrationModel getRecipientRegistrationModel() {
        RecipientRegistrationModel recipient = new RecipientRegistrationModel().setRecipientId(mRecipientId);

        for (FieldHelper field : mRegistrationFields) {
            recipient.addField(field.getFieldValueModel());
        }

        return recipient;
    }

    /**
     * Get Documents and Photoscans Uploads that could be shown in LoadEvents view
     *
     * @return List<UploadHelper>
     */
    public List<UploadHelper> getUploadsForLoadEvents() {
        // Expects features to be set. Documents come first when doc scanning is allowed; then,
        // when loads are visible, each photo scan flagged for load events follows in list order,
        // matching getUploadsNameForLoadEvents entry for entry.
        List<UploadHelper> result = new ArrayList<>();

        if (getFeatures().canScanDocs()) {
            result.add(getDocuments());
        }

        if (getFeatures().canSeeLoads()) {
            for (UploadHelper item : mPhotoScan) {
                if (item.ismShowInLoadEvents()) {
                    result.add(item);
                }
            }
        }

        return result;
    }

    /**
     * Builds display names with the same checks and order as getUploadsForLoadEvents, so index i
     * here labels upload i there.
     */
    public String[] getUploadsNameForLoadEvents(Context mContext) {
        List<String> result = new ArrayList<>();

        if (getFeatures().canScanDocs()) {
            result.add(mContext.getResources().getString(R.string.label_home_scan));
        }

        if (getFeatures().canSeeLoads()) {
            for (UploadHelper item : mPhotoScan) {
                if (item.ismShowInLoadEvents()) {
                    // Example: an item with an empty description and upload name BOL is labelled
                    // "Scan - BOL"; a non-empty description is used as it is.
                    result.add(!item.getmUploadDescription().isEmpty() ?
                            item.getmUploadDescription() : "Scan - " + item.getmUploadName());
                }
            }
        }

        return result.toArray(new String[0]);
    }

    public ALKOptions getAlkOptions() {
        return alkOptions;
    }

    public DashboardV2Options getDashboardV2Options() {
        return dashboardV2Options;
    }

    public GeotabOptions getGeotabOptions() {
        return geotabOptions;
    }

    /**
     * Creates the default on first use and stores it, so later calls, writeToParcel and append all
     * see the same object until append replaces it.
     */
    public ScanOptions getScanOptions() {
        if (scanOptions == null) {
            // Default options
            scanOptions = new ScanOptions("1", "blackandwhite");
        }

        return scanOptions;
    }

    /**
     * Reads the migrated id list from Chest with null as default; a missing or empty list means
     * not migrated, and a match needs a non-null recipient id.
     */
    public boolean isMigratedRecipient() {
        List<String> migratedRecipientList = Chest.getListString(Chest.RegistrationInfo.MIGRATED_RECIPIENT_ID_LIST, null);

        if (migratedRecipientList != null && migratedRecipientList.size() > 0) {
            for (String migratedRecipient : migratedRecipientList) {
                if (getRecipientId().equals(migratedRecipient)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns messages in the order of the given ids and skips ids without a message; repeating an
     * id repeats its message. Example: ids 5, 9, 5 where only 5 is known gives two copies of
     * message 5.
     */
    public List<FormMessageHelper> getStatusMessageListByIdList(List<Integer> arrayIdList) {
        List<FormMessageHelper> result = new ArrayList<>();

        if (loadWorkflowStatusMessages == null || loadWorkflowStatusMessages.isEmpty()) {
            return result;
        }

        for (int statusId : arrayIdList) {
            if (loadWorkflowStatusMessages.containsKey(statusId)) {
                result.add(loadWorkflowStatusMessages.get(statusId));
            }
        }

        return result;
    }

    /**
     * Enabled only means the config supplied an integration object; its contents are not checked.
     */
    public boolean isCustomerIntegrationEnabled() {
        return customerIntegration != null;
    }

    public CustomerIntegrationModel getCustomerIntegration() {
        return customerIntegration;
    }

    public List<FormMessageHelper> getFormDefinitions() {
        return mFormDefinitions;
    }

    public List<SpeechOptions> getSpeechOptions() {
        return this.speechOptions;
    }

    /**
     * The private setters from here on are used by clone to fill in the copy.
     */
    private void setSpeechOptions(List<SpeechOptions> speechOptions) {
        this.speechOptions = speechOptions;
    }

    private void setFormDefinitions(List<FormMessageHelper> formDefinitions) {
        mFormDefinitions = formDefinitions;
    }

    private void setDashboardV2Options(DashboardV2Options dashboardV2Options) {
        this.dashboardV2Options = dashboardV2Options;
    }

    private void setGeotabOptions(GeotabOptions geotabOptions) {
        this.geotabOptions = geotabOptions;
    }

    private void setAlkOptions(ALKOptions alkOptions) {
        this.alkOptions = alkOptions;
    }

    private void setScanConfirmationEmailDisabled(boolean scanConfirmationEmailDisabled) {
        this.scanConfirmationEmailDisabled = scanConfirmationEmailDisabled;
    }

    private void setCustomerIntegration(CustomerIntegrationModel customerIntegration) {
        this.customerIntegration = customerIntegration;
    }

    private void setMenuConfiguration(MenuConfigModel menuConfiguration) {
        this.menuConfiguration = menuConfiguration;
    }

    private void setLoadWorkflowCustomization(LoadWorkflowConfigModel loadWorkflowCustomization) {
        this.loadWorkflowCustomization = loadWorkflowCustomization;
    }

    public void setRemoteRegistered(boolean remoteRegistered) {
        mRemoteRegistered = remoteRegistered;
    }

    /**
     * Tags the given upload as documents before keeping it; a null argument keeps the current
     * value.
     */
    private void setDocuments(UploadHelper documents) {
        if (documents != null) {
            this.mDocuments = documents;
            this.mDocuments.setUploadFor("documents");
        }
    }

    /**
     * Keeps the caller's list itself and tags every item as photoscan; null leaves the current
     * list in place.
     */
    private void setPhotoScan(List<UploadHelper> photoScan) {
        if (photoScan != null) {
            this.mPhotoScan = photoScan;
            for (UploadHelper uploadItem : this.mPhotoScan) {
                uploadItem.setUploadFor("photoscan");
            }
        }
    }

    private void setAccidents(UploadHelper accidents) {
        if (accidents != null) {
            this.mAccidents = accidents;
            this.mAccidents.setUploadFor("accidents");
        }
    }

    private void setClaims(UploadHelper claims) {
        if (claims != null) {
            this.mClaims = claims;
            this.mClaims.setUploadFor("claims");
        }
    }

    private void setRemoteDelivery(UploadHelper remoteDelivery) {
        if (remoteDelivery != null) {
            this.mRemoteDelivery = remoteDelivery;
            this.mRemoteDelivery.setUploadFor("remote_delivery");
        }
    }

    /**
     * Returns this so that id, name and type can be set in one chain.
     */
    public RecipientHelper setRecipientId(String recipientId) {
        mRecipientId = recipientId;
        return this;
    }

    public RecipientHelper setRecipientName(String recipientName) {
        mRecipientName = recipientName;
        return this;
    }

    public RecipientHelper setRecipientType(String recipientType) {
        mRecipientType = recipientType;
        return this;
    }

    public void setPerformRegistrationValidation(boolean performRegistrationValidation) {
        this.mPerformRegistrationValidation = performRegistrationValidation;
    }

    public void setLogoUrl(String logoUrl) {
        this.mLogoUrl = logoUrl;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show up here and in the
     * registration payloads.
     */
    public void setRegistrationFields(List<FieldHelper> registrationFields) {
        this.mRegistrationFields = registrationFields;
    }

    /**
     * This public overload wraps raw config in a new UploadHelper tagged documents; null keeps the
     * current value.
     */
    public void setDocuments(UploadsModel documents) {
        if (documents != null) {
            this.mDocuments = new UploadHelper("documents", documents);
        }
    }

    public void setAccidents(UploadsModel accidents) {
        if (accidents != null) {
            this.mAccidents = new UploadHelper("accidents", accidents);
        }
    }

    public void setClaims(UploadsModel claims) {
        if (claims != null) {
            this.mClaims = new UploadHelper("claims", claims);
        }
    }

    private void setFeatures(FeaturesModel features) {
        this.mFeatures = features;
    }

    private void setGeofenceOptions(GeofenceOptionsConfigResponseModel options) {
        this.mGeofenceOptions = options;
    }

    private void setScanOptions(ScanOptions scanOptions) {
        this.scanOptions = scanOptions;
    }

    private void setLoadWorkflowStatusMessages(Hashtable<Integer, FormMessageHelper> StatusMessages) {
        this.loadWorkflowStatusMessages = StatusMessages;
    }

    private void setWeatherKey(String weatherKey) {
        this.mWeatherKey = weatherKey;
    }

    /**
     * A null config changes nothing. Scalar settings and option objects are replaced even when the
     * config holds null, while documents, accidents, claims and remote delivery are replaced only
     * when present, so earlier values survive a config that omits them.
     */
    public void append(RecipientConfigModel recipientConfigModel) {
        if (recipientConfigModel == null) {
            return;
        }

        mRecipientName = recipientConfigModel.getName();
        mRecipientType = recipientConfigModel.getRecipientType();
        mLogoUrl = recipientConfigModel.getLogoURL();
        mPerformRegistrationValidation = recipientConfigModel.isPerformRegistrationValidationEnabled();
        mFeatures = recipientConfigModel.getFeatures();
        mGeofenceOptions = recipientConfigModel.getGeoFenceOptions();
        mDriveWyzeOptions = recipientConfigModel.getDriveWyzeOptions();

        if (recipientConfigModel.getDocuments() != null) {
            mDocuments = new UploadHelper("documents", recipientConfigModel.getDocuments());
        }

        if (recipientConfigModel.getAccidents() != null) {
            mAccidents = new UploadHelper("accidents", recipientConfigModel.getAccidents());
        }

        if (recipientConfigModel.getClaims() != null) {
            mClaims = new UploadHelper("claims", recipientConfigModel.getClaims());
        }

        if (recipientConfigModel.getRemoteDelivery() != null) {
            mRemoteDelivery = new UploadHelper("remote_delivery", recipientConfigModel.getRemoteDelivery());
        }

        // Photo scans are rebuilt from scratch each call, so entries from an earlier config never
        // remain.
        if (recipientConfigModel.getPhotoScan() != null && recipientConfigModel.getPhotoScan().size() > 0) {
            mPhotoScan.clear();
            for (UploadsModel uploadModel : recipientConfigModel.getPhotoScan()) {
                mPhotoScan.add(new UploadHelper("photoscan", uploadModel));
            }
        } else if (mPhotoScan != null) {
            mPhotoScan.clear();
        }

        // Status messages are added to the map keyed by status id, so a later message with the
        // same id replaces the earlier one. The map and mFormDefinitions are rebuilt on each call.
        if (recipientConfigModel.getLoadWorkflowStatusMessages() != null && recipientConfigModel.getLoadWorkflowStatusMessages().size() > 0) {
            loadWorkflowStatusMessages.clear();
            mFormDefinitions.clear();
            for (FormMessageConfigModel statusMessage : recipientConfigModel.getLoadWorkflowStatusMessages()) {
                // The map and the list each get their own FormMessageHelper built from the same
                // config entry.
                loadWorkflowStatusMessages.put(statusMessage.getStatusId(), new FormMessageHelper(statusMessage));
                mFormDefinitions.add(new FormMessageHelper(statusMessage));
            }

            // Built only when the config has status messages. Because it is put after them, it
            // replaces any config message with the same id in the map and always ends
            // mFormDefinitions.
            FormMessageConfigModel departMessageModel = new FormMessageConfigModel(-410,
                    0,
                    "DEPART STOP",
                    0,
                    new ArrayList<>(),
                    "",
                    null
            );
            loadWorkflowStatusMessages.put(-410, new FormMessageHelper(departMessageModel));
            mFormDefinitions.add(new FormMessageHelper(departMessageModel));
        } else {
            // Both the map and mFormDefinitions are cleared.
            loadWorkflowStatusMessages.clear();
            mFormDefinitions.clear();
        }

        loadWorkflowCustomization = recipientConfigModel.getLoadWorkflowCustomization();
        // Requires the config to carry a workflow customization, because getWorkflow is called on
        // it directly.
        loadWorkflowHelper = new LoadWorkflowHelper(loadWorkflowCustomization.getWorkflow());
        menuConfiguration = recipientConfigModel.getMenuConfiguration();
        mWeatherKey = recipientConfigModel.getWeatherKey();
        customerIntegration = recipientConfigModel.getCustomerIntegration();
        scanConfirmationEmailDisabled = recipientConfigModel.isScanConfirmationEmailDisabled();
        alkOptions = recipientConfigModel.getAlkOptions();
        dashboardV2Options = recipientConfigModel.getDashboardV2Options();
        // Takes the config's speech list object as given, unlike status messages, which are copied
        // into fresh helpers.
        speechOptions = recipientConfigModel.getSpeechOptions();
        geotabOptions = recipientConfigModel.getGeotabOptions();
        scanOptions = recipientConfigModel.getScanOptions();
    }

    /**
     * Hashes the id alone to match equals, so two helpers for one recipient with different config
     * count as a single entry in a hash set.
     */
    @Override
    public int hashCode() {
        return mRecipientId.hashCode();
    }

    /**
     * The classes must match exactly, so a subclass instance never equals a RecipientHelper; after
     * that, only the ids are compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        RecipientHelper that = (RecipientHelper) o;
        return mRecipientId.equals(that.mRecipientId);
    }

    /**
     * Starts from the empty constructor and copies field by field instead of calling Object.clone;
     * registration fields, uploads, features, geofence, options object and integration are copied,
     * and the rest is shared.
     */
    @Override
    public RecipientHelper clone() {
        RecipientHelper result = new RecipientHelper();
        result.mRecipientId = mRecipientId;
        result.mRecipientName = mRecipientName;
        result.mRecipientType = mRecipientType;

        result.mPerformRegistrationValidation = mPerformRegistrationValidation;
        result.mRemoteRegistered = mRemoteRegistered;

        result.mLogoUrl = mLogoUrl;

        // Each registration field is cloned, so edits to the copy's fields do not reach this
        // helper.
        for (FieldHelper fh : mRegistrationFields) {
            result.addRegistrationField(fh.clone());
        }

        if (mDocuments != null) {
            // Goes through the private UploadHelper overload, which tags the copy again with its
            // kind.
            result.setDocuments(mDocuments.clone());
        }

        if (mAccidents != null) {
            result.setAccidents(mAccidents.clone());
        }

        if (mClaims != null) {
            result.setClaims(mClaims.clone());
        }

        if (mRemoteDelivery != null) {
            result.setRemoteDelivery(mRemoteDelivery.clone());
        }

        // With no photo scans, the copy keeps the empty list from its own initializer.
        if (mPhotoScan != null && mPhotoScan.size() > 0) {
            List<UploadHelper> photoscan = new ArrayList<>();
            for (UploadHelper uploadItem : mPhotoScan) {
                photoscan.add(uploadItem.clone());
            }
            result.setPhotoScan(photoscan);
        }

        // Features are rebuilt flag by flag, so only the flags named in this chain reach the copy.
        if (mFeatures != null) {
            result.setFeatures(new FeaturesModel().setDocScan(mFeatures.canScanDocs())
                    .setAccidents(mFeatures.canCreateAccidents())
                    .setClaims(mFeatures.canCreateClaims())
                    .setLoads(mFeatures.canSeeLoads())
                    .setMessaging(mFeatures.canMessaging())
                    .setDeals(mFeatures.canSeeDeals())
                    .setSettlements(mFeatures.canSettlements())
                    .setPassengerUnlock(mFeatures.canPassengerUnlock())
                    .setRemoteDelivery(mFeatures.canRemoteDelivery())
                    .setIntegrationIndexValidation(mFeatures.canIntegrationIndexValidation()));
        }

        // Geofence settings are rebuilt through the chained setters, and then the three event
        // values are set separately on the new object.
        if (mGeofenceOptions != null) {
            GeofenceOptionsConfigResponseModel geofenceOptions = new GeofenceOptionsConfigResponseModel().setArriveMessage(mGeofenceOptions.getArriveMessage())
                    .setDepartMessage(mGeofenceOptions.getDepartMessage())
                    .setMilesOutMessage(mGeofenceOptions.getMilesOutMessage())
                    .setRadiusArriveFeet(mGeofenceOptions.getRadiusArriveFeet())
                    .setRadiusDepartFeet(mGeofenceOptions.getRadiusDepartFeet())
                    .setRadiusMilesOut(mGeofenceOptions.getRadiusMilesOut())
                    .setSendAutoArriveEvent(mGeofenceOptions.isSendAutoArriveEvent())
                    .setSendAutoDepartEvent(mGeofenceOptions.isSendAutoDepartEvent());
            geofenceOptions.setMilesOutEvent(mGeofenceOptions.getMilesOutEvent());
            geofenceOptions.setArriveEvent(mGeofenceOptions.getArriveEvent());
            geofenceOptions.setDepartEvent(mGeofenceOptions.getDepartEvent());
            result.setGeofenceOptions(geofenceOptions);
        }

        // Only the countries value is carried into a fresh options object.
        if (mDriveWyzeOptions != null) {
            DrivewyzeOptionsModel driveWyzeOptions = new DrivewyzeOptionsModel();
            driveWyzeOptions.setCountries(mDriveWyzeOptions.getCountries());
            result.setmDriveWyzeOptions(driveWyzeOptions);
        }

        // From here on the copy holds the same map, list and option objects as this helper; since
        // append clears the map and form list in place, appending on either helper changes both.
        result.setLoadWorkflowStatusMessages(this.loadWorkflowStatusMessages);
        result.setFormDefinitions(this.mFormDefinitions);
        result.setLoadWorkflowCustomization(this.loadWorkflowCustomization);
        result.loadWorkflowHelper = this.loadWorkflowHelper;
        result.setMenuConfiguration(this.menuConfiguration);
        result.setWeatherKey(this.mWeatherKey);
        result.setScanConfirmationEmailDisabled(this.scanConfirmationEmailDisabled);
        result.setAlkOptions(this.alkOptions);
        result.setDashboardV2Options(this.dashboardV2Options);
        result.setGeotabOptions(this.geotabOptions);

        // Customer integration is cloned instead of shared, and null stays null.
        if (this.customerIntegration != null) {
            result.setCustomerIntegration(this.customerIntegration.clone());
        }

        result.setSpeechOptions(this.speechOptions);
        // Copies the field directly, so if getScanOptions was never called here the copy gets null
        // and makes its own default when asked.
        result.setScanOptions(this.scanOptions);
        return result;
    }
}
