package com.vellaria.transflonowplus.data.model.geofence;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.regex.Matcher;

import com.vellaria.transflonowplus.data.model.loads.LoadFullModel;

/**
 * A location that a geofence is built around, tied to a load and a stop. Fields go into a Parcel
 * in a fixed order that the Parcel constructor reads back.
 */
public class GeofenceLocation implements Parcelable {
    /** The string that, if matched, will be replaced with the auto-location's name. */
    private static final String LOCATION_NAME_TAG = "<name>";
    /** The string that, if matched, will be replaced with the auto-location's address. */
    private static final String LOCATION_ADDRESS_TAG = "<address>";
    /** The string that, if matched, will be replaced with the auto-location's intersection. */
    private static final String LOCATION_INTERSECTION_TAG = "<intersection>";

    /** the geofence location's stop id. */
    private long stopId;
    /** the geofence location's load id. */
    private long loadId;
    /** The geofence location's location id. */
    private long id;
    /** The geofence location's location name. */
    private String name;
    /** The geofence location's location address. */
    private String addr;
    /** The geofence location's location intersection. */
    private String intr;
    /** The geofence location's location eventId. */
    private int eId;
    /** The geofence location's latitude. */
    private double lat;
    /** The geofence location's longitude. */
    private double lon;
    /** The geofence location's radius from center point. */
    private float rad;
    /** If the geofence location is a parent area. */
    private boolean parentArea;
    /**
     * False unless setIsForLoad is called. It is carried through parcels as one byte.
     */
    private boolean isForLoad = false;
    /** THe custom message set for the location. */
    private String customMessage;
    private float miles;
    private LoadFullModel load;

    public GeofenceLocation(){}

    /**
     * Reads stopId, id, name, address, intersection, event id, lat, lon, radius, the two flags,
     * message, miles, load, and finally loadId. This must match writeToParcel field for field,
     * including loadId coming after load.
     */
    protected GeofenceLocation(Parcel in) {
        stopId = in.readLong();
        id = in.readLong();
        name = in.readString();
        addr = in.readString();
        intr = in.readString();
        eId = in.readInt();
        lat = in.readDouble();
        lon = in.readDouble();
        rad = in.readFloat();
        parentArea = in.readByte() != 0;
        isForLoad = in.readByte() != 0;
        customMessage = in.readString();
        miles = in.readFloat();
        // A null load written by writeParcelable is read back as null.
        load = in.readParcelable(LoadFullModel.class.getClassLoader());
        loadId = in.readLong();
    }

    /**
     * Gets the stop id of geofence dependency.
     *
     * @return The stop id.
     */
    public long getStopId() {
        return stopId;
    }

    public long getLoadId(){
        return loadId;
    }
    /**
     * Gets the location id of geofence dependency.
     *
     * @return The loaction id.
     */
    public long getId() {
        return id;
    }

    /**
     * Gets the location name of geofence dependency.
     *
     * @return The loaction name.
     */
    public String getName() {
        return name;
    }

    /**
     * Gets the location address of geofence dependency.
     *
     * @return The loaction address.
     */
    public String getAddress() {
        return addr;
    }

    /**
     * Gets the location intersection of geofence dependency.
     *
     * @return The loaction intersection.
     */
    public String getIntersection() {
        return intr;
    }

    /**
     * Gets the location eventId of geofence dependency.
     *
     * @return The loaction eventId.
     */
    public int getEventId() {
        return eId;
    }

    /**
     * Gets the location latitude of geofence dependency.
     *
     * @return The loaction latitude.
     */
    public double getLatitude() {
        return lat;
    }

    /**
     * Gets the location longitude of geofence dependency.
     *
     * @return The loaction longitude.
     */
    public double getLongitude() {
        return lon;
    }

    /**
     * Gets the location radius of geofence dependency.
     *
     * @return The loaction radius.
     */
    public float getRadius() {
        return rad;
    }

    /**
     * Gets the location parentArea of geofence dependency.
     *
     * @return The loaction parentArea flag.
     */
    public boolean isParentArea() {
        return parentArea;
    }

    public boolean isForLoad(){
        return isForLoad;
    }

    public void setStopId(long stopId) {
        this.stopId = stopId;
    }

    public void setLoadId(long loadId){
        this.loadId = loadId;
    }

    /**
     * Sets the location id of geofence dependency.
     *
     * @param id The location id.
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Sets the location name of geofence dependency.
     *
     * @param name The location name.
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets the location address of geofence dependency.
     *
     * @param address The location address.
     */
    public void setAddress(String address) {
        this.addr = address;
    }

    /**
     * Sets the location intersection of geofence dependency.
     *
     * @param intersection The location intersection.
     */
    public void setIntersection(String intersection) {
        this.intr = intersection;
    }

    /**
     * Sets the location eventId of geofence dependency.
     *
     * @param eventId The location eventId.
     */
    public void setEventId(int eventId) {
        this.eId = eventId;
    }

    /**
     * Sets the location latitude of geofence dependency.
     *
     * @param lat The location latitude.
     */
    public void setLatitude(double lat) {
        this.lat = lat;
    }

    /**
     * Sets the location longitude of geofence dependency.
     *
     * @param lon The location longitude.
     */
    public void setLongitude(double lon) {
        this.lon = lon;
    }

    /**
     * Sets the location radius of geofence dependency.
     *
     * @param radius The location radius.
     */
    public void setRadius(float radius) {
        this.rad = radius;
    }

    /**
     * Sets the location parent state of geofence dependency.
     *
     * @param parentArea The location parentArea.
     */
    public void setParentArea(boolean parentArea) {
        this.parentArea = parentArea;
    }

    public void setIsForLoad(boolean isForLoad){
        this.isForLoad = isForLoad;
    }

    /**
     * Gets the custom message of the location
     *
     * @return The custom message of the location
     */
    public String getCustomMessage() {
        return customMessage;
    }

    /**
     * Sets the special message of the location
     *
     * @param customMessage The special message
     */
    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }

    public float getMiles() {
        return miles;
    }

    public void setMiles(float miles){
        this.miles = miles;
    }
    public LoadFullModel getLoad(){
        return load;
    }

    public void setLoad(LoadFullModel model){
        load = model;
    }

    /**
     * Gets the location custom message, or the given text with its tags replaced.
     *
     * @return The loaction geofence message as string.
     */
    public String buildText(String customText) {
        // A non-empty customMessage always wins and customText is ignored. A null or empty
        // customText is returned unchanged. Otherwise each tag is replaced in any letter case, and
        // tags not present are left alone. For example, "Arriving at <NAME>, <address>" with name
        // "Dock 4" and addr "12 Main St" gives "Arriving at Dock 4, 12 Main St".
        if(!TextUtils.isEmpty(customMessage)){
            return customMessage;
        }
        if (TextUtils.isEmpty(customText)) {
            return customText;
        }
        // The "(?i)" prefix makes matching case-insensitive. The tags contain no regex
        // metacharacters, so they match literally.
        return customText.replaceAll("(?i)" + LOCATION_NAME_TAG, Matcher.quoteReplacement(name == null ? "" : name)).replaceAll("(?i)" + LOCATION_ADDRESS_TAG, Matcher.quoteReplacement(addr == null ? "" : addr)).replaceAll("(?i)" + LOCATION_INTERSECTION_TAG, Matcher.quoteReplacement(intr == null ? "" : intr));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract with the Parcel constructor, so keep both in step. loadId is
     * written last, after load.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(stopId);
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeString(addr);
        dest.writeString(intr);
        dest.writeInt(eId);
        dest.writeDouble(lat);
        dest.writeDouble(lon);
        dest.writeFloat(rad);
        // Each boolean is written as one byte, 1 or 0.
        dest.writeByte((byte) (parentArea ? 1 : 0));
        dest.writeByte((byte) (isForLoad ? 1 : 0));
        dest.writeString(customMessage);
        dest.writeFloat(miles);
        dest.writeParcelable(load, flags);
        dest.writeLong(loadId);
    }

    public static final Creator<GeofenceLocation> CREATOR = new Creator<GeofenceLocation>() {
        @Override
        public GeofenceLocation createFromParcel(Parcel in) {
            return new GeofenceLocation(in);
        }

        @Override
        public GeofenceLocation[] newArray(int size) {
            return new GeofenceLocation[size];
        }
    };
}
