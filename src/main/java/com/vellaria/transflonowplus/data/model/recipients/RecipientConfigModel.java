/*
 * Holds one recipient's configuration: identity strings, a default flag, and feature, geofence,
 * upload, workflow, menu, speech, scan and other option objects. Apart from setMenuConfiguration,
 * every value is set only by the parcel constructor or left at its default, and the getters hand
 * out the stored references directly. The class moves between Android components as a Parcelable,
 * so writeToParcel and the private Parcel constructor must keep one shared field order. Adding a
 * field means adding it at the same position in both.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.configs.DrivewyzeOptionsModel;
import com.vellaria.transflonowplus.data.model.configs.UploadsModel;
import com.vellaria.transflonowplus.data.model.configs.homescreen.MenuConfigModel;
import com.vellaria.transflonowplus.data.model.configs.load.LoadWorkflowConfigModel;
import com.vellaria.transflonowplus.data.model.geofence.GeofenceOptionsConfigResponseModel;
import com.vellaria.transflonowplus.data.model.messages.FormMessageConfigModel;

import java.util.List;

/**
 * Each object-typed getter can return null, since the public constructor sets nothing and the
 * parcel code carries null values through unchanged.
 */
public class RecipientConfigModel implements Parcelable {

    private String recipientId;
    private String logoURL;
    private String name;
    private String recipientType;
    private boolean isDefault;
    private FeaturesModel features;
    private GeofenceOptionsConfigResponseModel geoFenceOptions;
    private DrivewyzeOptionsModel driveWyzeOptions;
    private UploadsModel documents;
    private UploadsModel accidents;
    private UploadsModel claims;
    private UploadsModel remoteDelivery;
    private List<UploadsModel> photoScan;
    private boolean performRegistrationValidation;
    private List<FormMessageConfigModel> loadWorkflowStatusMessages;
    private LoadWorkflowConfigModel loadWorkflowCustomization;
    private MenuConfigModel menuConfiguration;
    private String weatherApiKey;
    private CustomerIntegrationModel customerIntegration;
    private boolean scanConfirmationEmailDisabled;
    private ALKOptions alkOptions;
    private DashboardV2Options dashboardV2Options;
    private List<SpeechOptions> speechOptions;
    private GeotabOptions geotabOptions;
    private ScanOptions scanOptions;

    /**
     * Every reference starts null and every boolean false. No setter exists except
     * setMenuConfiguration, so code using this constructor sees those defaults unless the fields
     * are filled some other way.
     */
    public RecipientConfigModel() {
    }

    public DashboardV2Options getDashboardV2Options() {
        return dashboardV2Options;
    }

    public LoadWorkflowConfigModel getLoadWorkflowCustomization() {
        return loadWorkflowCustomization;
    }

    /**
     * Returns the performRegistrationValidation flag; the getter name adds Enabled, which the
     * field name does not have.
     */
    public boolean isPerformRegistrationValidationEnabled() {
        return performRegistrationValidation;
    }

    public List<FormMessageConfigModel> getLoadWorkflowStatusMessages() {
        return loadWorkflowStatusMessages;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public String getName() {
        return name;
    }

    public String getRecipientType() {
        return recipientType;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public FeaturesModel getFeatures() {
        return features;
    }

    public GeofenceOptionsConfigResponseModel getGeoFenceOptions() {
        return geoFenceOptions;
    }

    public DrivewyzeOptionsModel getDriveWyzeOptions() {
        return driveWyzeOptions;
    }

    public UploadsModel getDocuments() {
        return documents;
    }

    public UploadsModel getAccidents() {
        return accidents;
    }

    public UploadsModel getClaims() {
        return claims;
    }

    /**
     * Unlike documents, accidents, claims and remote delivery, photo scan holds a list of upload
     * settings, which is parceled as a typed list.
     */
    public List<UploadsModel> getPhotoScan() {
        return photoScan;
    }
    public UploadsModel getRemoteDelivery() {
        return remoteDelivery;
    }

    /**
     * Returns weatherApiKey; the getter name drops Api.
     */
    public String getWeatherKey() {
        return weatherApiKey;
    }

    public boolean isScanConfirmationEmailDisabled() {
        return scanConfirmationEmailDisabled;
    }

    public ALKOptions getAlkOptions() {
        return alkOptions;
    }

    public List<SpeechOptions> getSpeechOptions() { return speechOptions; }

    public GeotabOptions getGeotabOptions() {
        return geotabOptions;
    }

    public ScanOptions getScanOptions() {
        return scanOptions;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order is the four strings, the isDefault and performRegistrationValidation bytes,
        // then the Parcelable and list values, ending with scanOptions. This differs from the
        // field declaration order, and the constructor below must read it exactly, because a swap
        // would shift every later read onto the wrong type.
        dest.writeString(this.recipientId);
        dest.writeString(this.logoURL);
        dest.writeString(this.name);
        dest.writeString(this.recipientType);
        // The boolean is stored as a byte: true becomes 1 and false becomes 0.
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
        dest.writeByte(this.performRegistrationValidation ? (byte) 1 : (byte) 0);
        // writeParcelable also records the object's class name, which lets readParcelable rebuild
        // it with the given class loader; a null value is written as a marker and comes back as
        // null.
        dest.writeParcelable(this.features, 0);
        dest.writeParcelable(this.geoFenceOptions, 0);
        dest.writeParcelable(this.driveWyzeOptions, 0);
        dest.writeParcelable(this.documents, 0);
        dest.writeParcelable(this.accidents, 0);
        dest.writeParcelable(this.claims, 0);
        dest.writeParcelable(this.remoteDelivery, 0);
        // writeTypedList writes the element count and then each element without class names, so
        // the reader must name the element CREATOR; a null list is written as a count of -1.
        dest.writeTypedList(this.photoScan);
        dest.writeTypedList(this.loadWorkflowStatusMessages);
        dest.writeParcelable(this.loadWorkflowCustomization, 0);
        dest.writeParcelable(this.menuConfiguration, 0);
        dest.writeString(this.weatherApiKey);
        dest.writeParcelable(this.customerIntegration, 0);
        dest.writeByte(this.scanConfirmationEmailDisabled ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.alkOptions, 0);
        dest.writeParcelable(this.dashboardV2Options, 0);
        dest.writeTypedList(this.speechOptions);
        dest.writeParcelable(this.geotabOptions, 0);
        dest.writeParcelable(this.scanOptions, 0);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    private RecipientConfigModel(Parcel in) {
        this.recipientId = in.readString();
        this.logoURL = in.readString();
        this.name = in.readString();
        this.recipientType = in.readString();
        this.isDefault = in.readByte() != 0;
        this.performRegistrationValidation = in.readByte() != 0;
        this.features = in.readParcelable(FeaturesModel.class.getClassLoader());
        this.geoFenceOptions = in.readParcelable(GeofenceOptionsConfigResponseModel.class.getClassLoader());
        this.driveWyzeOptions = in.readParcelable(DrivewyzeOptionsModel.class.getClassLoader());
        this.documents = in.readParcelable(UploadsModel.class.getClassLoader());
        this.accidents = in.readParcelable(UploadsModel.class.getClassLoader());
        this.claims = in.readParcelable(UploadsModel.class.getClassLoader());
        this.remoteDelivery = in.readParcelable(UploadsModel.class.getClassLoader());
        // createTypedArrayList builds each element with UploadsModel.CREATOR and returns null when
        // the writer stored a null list.
        this.photoScan = in.createTypedArrayList(UploadsModel.CREATOR);
        this.loadWorkflowStatusMessages = in.createTypedArrayList(FormMessageConfigModel.CREATOR);
        this.loadWorkflowCustomization = in.readParcelable(LoadWorkflowConfigModel.class.getClassLoader());
        this.menuConfiguration = in.readParcelable(MenuConfigModel.class.getClassLoader());
        this.weatherApiKey = in.readString();
        this.customerIntegration = in.readParcelable(CustomerIntegrationModel.class.getClassLoader());
        // This compares with 1, while the two flags above compare with 0. Because writeToParcel
        // only ever writes 0 or 1, both tests give the same result.
        this.scanConfirmationEmailDisabled = in.readByte() == 1;
        this.alkOptions = in.readParcelable(ALKOptions.class.getClassLoader());
        this.dashboardV2Options = in.readParcelable(DashboardV2Options.class.getClassLoader());
        this.speechOptions = in.createTypedArrayList(SpeechOptions.CREATOR);
        this.geotabOptions = in.readParcelable(GeotabOptions.class.getClassLoader());
        this.scanOptions = in.readParcelable(ScanOptions.class.getClassLoader());
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild the object, including when it
     * is nested inside other parcels.
     */
    public static Creator<RecipientConfigModel> CREATOR = new Creator<RecipientConfigModel>() {
        @Override
        public RecipientConfigModel createFromParcel(Parcel source) {
            return new RecipientConfigModel(source);
        }

        @Override
        public RecipientConfigModel[] newArray(int size) {
            return new RecipientConfigModel[size];
        }
    };

    public MenuConfigModel getMenuConfiguration() {
        return menuConfiguration;
    }

    /**
     * This is the only setter, so menu configuration is the one value that can be replaced after
     * construction; the new value is what the next writeToParcel stores.
     */
    public void setMenuConfiguration(MenuConfigModel menuConfiguration) {
        this.menuConfiguration = menuConfiguration;
    }

    public CustomerIntegrationModel getCustomerIntegration() {
        return customerIntegration;
    }
}
