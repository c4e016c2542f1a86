/*
 * Holds nineteen feature flags for a fleet and carries them across an Android Parcel, one byte per
 * flag. Every flag has a getter, but only the first ten have setters, each returning this so calls
 * can chain, e.g. new FeaturesModel().setDocScan(true).setLoads(true). The Parcel constructor
 * reads the flags in the same order writeToParcel writes them, so a new flag must go at the same
 * position in both.
 */
package com.vellaria.transflonowplus.data.model.recipients;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The features a fleet turns on for its drivers (config "features"); each is off unless the config
 * sets it.
 */
public class FeaturesModel implements Parcelable {
    /**
     * Every flag is a primitive boolean, so a flag never assigned holds false.
     */
    private boolean docScan;
    private boolean accidents;
    private boolean claims;
    private boolean loads;
    private boolean messaging;
    private boolean deals;
    private boolean settlements;
    private boolean passengerUnlock;
    private boolean remoteDelivery;
    private boolean integrationIndexValidation;
    /**
     * This flag and the seven below it have getters but no setters; in this class they are
     * assigned only by the Parcel constructor.
     */
    private boolean allowIntegrationAppLock;
    private boolean allowPhotosWithDocuments;
    private boolean breadcrumbTracking;
    private boolean driveWyze;
    private boolean eld;
    private boolean loadSearch;
    private boolean requireLocationServices;
    private boolean speech;
    private boolean enableLoadGeofence;

    public FeaturesModel() {
    }

    protected FeaturesModel(Parcel in) {
        // Reads one byte per flag, any non-zero value meaning true, in the exact order
        // writeToParcel writes them; reading one flag out of place shifts all later ones, e.g.
        // skipping claims would give loads the claims byte.
        docScan = in.readByte() != 0;
        accidents = in.readByte() != 0;
        claims = in.readByte() != 0;
        loads = in.readByte() != 0;
        messaging = in.readByte() != 0;
        deals = in.readByte() != 0;
        settlements = in.readByte() != 0;
        passengerUnlock = in.readByte() != 0;
        remoteDelivery = in.readByte() != 0;
        integrationIndexValidation = in.readByte() != 0;
        allowIntegrationAppLock = in.readByte() != 0;
        allowPhotosWithDocuments = in.readByte() != 0;
        breadcrumbTracking = in.readByte() != 0;
        driveWyze = in.readByte() != 0;
        eld = in.readByte() != 0;
        loadSearch = in.readByte() != 0;
        requireLocationServices = in.readByte() != 0;
        speech = in.readByte() != 0;
        enableLoadGeofence = in.readByte() != 0;
    }

    /**
     * Each getter returns its field unchanged; all are named with can except isEnableLoadGeofence.
     */
    public boolean canScanDocs() {
        return docScan;
    }

    public boolean canCreateAccidents() {
        return accidents;
    }

    public boolean canCreateClaims() {
        return claims;
    }

    public boolean canSeeLoads() {
        return loads;
    }

    public boolean canMessaging() {
        return messaging;
    }

    public boolean canSeeDeals() {
        return deals;
    }

    public boolean canSettlements() {
        return settlements;
    }

    public boolean canPassengerUnlock() {
        return passengerUnlock;
    }

    public boolean canRemoteDelivery() {
        return remoteDelivery;
    }

    public boolean canIntegrationIndexValidation() {
        return integrationIndexValidation;
    }

    public boolean canAllowIntegrationAppLock() {
        return allowIntegrationAppLock;
    }

    public boolean canAllowPhotosWithDocuments() {
        return allowPhotosWithDocuments;
    }

    public boolean canBreadcrumbTracking() {
        return breadcrumbTracking;
    }

    public boolean canDriveWyze() {
        return driveWyze;
    }

    public boolean canEld() {
        return eld;
    }

    public boolean canLoadSearch() {
        return loadSearch;
    }

    public boolean canRequireLocationServices() {
        return requireLocationServices;
    }

    public boolean canSpeech() {
        return speech;
    }

    public boolean isEnableLoadGeofence() {
        return enableLoadGeofence;
    }

    /**
     * Returns this so setters can chain; the nine setters after it follow the same pattern.
     */
    public FeaturesModel setDocScan(boolean docScan) {
        this.docScan = docScan;
        return this;
    }

    public FeaturesModel setAccidents(boolean accidents) {
        this.accidents = accidents;
        return this;
    }

    public FeaturesModel setClaims(boolean claims) {
        this.claims = claims;
        return this;
    }

    public FeaturesModel setLoads(boolean loads) {
        this.loads = loads;
        return this;
    }

    public FeaturesModel setMessaging(boolean messaging) {
        this.messaging = messaging;
        return this;
    }

    public FeaturesModel setDeals(boolean deals) {
        this.deals = deals;
        return this;
    }

    public FeaturesModel setSettlements(boolean settlements) {
        this.settlements = settlements;
        return this;
    }

    public FeaturesModel setPassengerUnlock(boolean passengerUnlock) {
        this.passengerUnlock = passengerUnlock;
        return this;
    }

    public FeaturesModel setRemoteDelivery(boolean remoteDelivery) {
        this.remoteDelivery = remoteDelivery;
        return this;
    }

    /**
     * Last setter present; flags from allowIntegrationAppLock onward have no method here that
     * changes them.
     */
    public FeaturesModel setIntegrationIndexValidation(boolean integrationIndexValidation) {
        this.integrationIndexValidation = integrationIndexValidation;
        return this;
    }

    @Override
    public int describeContents() {
        // Returns 0, as no flag is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 1 for true and 0 for false, nineteen bytes in field declaration order, which the
        // Parcel constructor relies on to rebuild each flag.
        dest.writeByte(docScan ? (byte) 1 : (byte) 0);
        dest.writeByte(accidents ? (byte) 1 : (byte) 0);
        dest.writeByte(claims ? (byte) 1 : (byte) 0);
        dest.writeByte(loads ? (byte) 1 : (byte) 0);
        dest.writeByte(messaging ? (byte) 1 : (byte) 0);
        dest.writeByte(deals ? (byte) 1 : (byte) 0);
        dest.writeByte(settlements ? (byte) 1 : (byte) 0);
        dest.writeByte(passengerUnlock ? (byte) 1 : (byte) 0);
        dest.writeByte(remoteDelivery ? (byte) 1 : (byte) 0);
        dest.writeByte(integrationIndexValidation ? (byte) 1 : (byte) 0);
        dest.writeByte(allowIntegrationAppLock ? (byte) 1 : (byte) 0);
        dest.writeByte(allowPhotosWithDocuments ? (byte) 1 : (byte) 0);
        dest.writeByte(breadcrumbTracking ? (byte) 1 : (byte) 0);
        dest.writeByte(driveWyze ? (byte) 1 : (byte) 0);
        dest.writeByte(eld ? (byte) 1 : (byte) 0);
        dest.writeByte(loadSearch ? (byte) 1 : (byte) 0);
        dest.writeByte(requireLocationServices ? (byte) 1 : (byte) 0);
        dest.writeByte(speech ? (byte) 1 : (byte) 0);
        // enableLoadGeofence goes last, matching its last read in the Parcel constructor.
        dest.writeByte(enableLoadGeofence ? (byte) 1 : (byte) 0);
    }

    /**
     * Android rebuilds the flags through CREATOR; createFromParcel delegates to the Parcel
     * constructor and newArray returns an array of nulls of the given size.
     */
    public static final Creator<FeaturesModel> CREATOR = new Creator<FeaturesModel>() {
        @Override
        public FeaturesModel createFromParcel(Parcel source) {
            return new FeaturesModel(source);
        }

        @Override
        public FeaturesModel[] newArray(int size) {
            return new FeaturesModel[size];
        }
    };
}
