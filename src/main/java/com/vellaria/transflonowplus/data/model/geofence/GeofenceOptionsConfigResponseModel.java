/*
 * Carries geofence settings for the miles-out, arrive and depart cases: a radius, a message and an
 * event name for each case, plus flags for sending automatic arrive and depart events. Values are
 * set through setters, most of which return this for chaining, and the whole object can be written
 * to and rebuilt from an Android Parcel. The event-name getters never return null or empty text,
 * because they fall back to fixed names when nothing usable was set.
 */
package com.vellaria.transflonowplus.data.model.geofence;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class GeofenceOptionsConfigResponseModel implements Parcelable {
    private float radiusMilesOut;
    private float radiusArriveFeet;
    private float radiusDepartFeet;
    private String milesOutMessage;
    private String arriveMessage;
    private String departMessage;
    private boolean sendAutoArriveEvent;
    private boolean sendAutoDepartEvent;
    /**
     * These fields hold exactly what was set, possibly null or empty, and writeToParcel writes
     * these raw values, so a fallback name is never stored in the parcel; only the getters apply
     * it.
     */
    private String milesOutEvent;
    private String arriveEvent;
    private String departEvent;

    public GeofenceOptionsConfigResponseModel() {
    }

    /**
     * Radii and messages are returned exactly as stored, with no fallback: a radius never set
     * reads 0 and a message never set reads null.
     */
    public float getRadiusMilesOut() {
        return radiusMilesOut;
    }

    public float getRadiusArriveFeet() {
        return radiusArriveFeet;
    }

    public float getRadiusDepartFeet() {
        return radiusDepartFeet;
    }

    public String getMilesOutMessage() {
        return milesOutMessage;
    }

    public String getArriveMessage() {
        return arriveMessage;
    }

    public String getDepartMessage() {
        return departMessage;
    }

    public boolean isSendAutoArriveEvent() {
        return sendAutoArriveEvent;
    }

    public boolean isSendAutoDepartEvent() {
        return sendAutoDepartEvent;
    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either yields "MilesOut". For
     * example, after setMilesOutEvent(" ") the result is " ", because a single space is not empty.
     */
    public String getMilesOutEvent() {
        if(TextUtils.isEmpty(milesOutEvent))
            return "MilesOut";
        return milesOutEvent;
    }

    /**
     * Same fallback: null or "" gives "ArriveGeofence", and any other text is returned unchanged.
     */
    public String getArriveEvent() {
        if(TextUtils.isEmpty(arriveEvent))
            return "ArriveGeofence";
        return arriveEvent;
    }

    /**
     * Same fallback: null or "" gives "DepartGeofence".
     */
    public String getDepartEvent() {
        if(TextUtils.isEmpty(departEvent))
            return "DepartGeofence";
        return departEvent;
    }

    public GeofenceOptionsConfigResponseModel setRadiusMilesOut(float radiusMilesOut) {
        this.radiusMilesOut = radiusMilesOut;
        return this;
    }

    public GeofenceOptionsConfigResponseModel setRadiusArriveFeet(float radiusArriveFeet) {
        this.radiusArriveFeet = radiusArriveFeet;
        return this;
    }

    public GeofenceOptionsConfigResponseModel setRadiusDepartFeet(float radiusDepartFeet) {
        this.radiusDepartFeet = radiusDepartFeet;
        return this;
    }

    public GeofenceOptionsConfigResponseModel setMilesOutMessage(String milesOutMessage) {
        this.milesOutMessage = milesOutMessage;
        return this;
    }

    public GeofenceOptionsConfigResponseModel setArriveMessage(String arriveMessage) {
        this.arriveMessage = arriveMessage;
        return this;
    }

    public GeofenceOptionsConfigResponseModel setDepartMessage(String departMessage) {
        this.departMessage = departMessage;
        return this;
    }

    public GeofenceOptionsConfigResponseModel setSendAutoArriveEvent(boolean sendAutoArriveEvent) {
        this.sendAutoArriveEvent = sendAutoArriveEvent;
        return this;
    }

    public GeofenceOptionsConfigResponseModel setSendAutoDepartEvent(boolean sendAutoDepartEvent) {
        this.sendAutoDepartEvent = sendAutoDepartEvent;
        return this;
    }

    /**
     * Unlike the setters above, the three event-name setters return nothing and cannot be chained.
     */
    public void setMilesOutEvent(String milesOutEvent) {
        this.milesOutEvent = milesOutEvent;
    }

    public void setArriveEvent(String arriveEvent) {
        this.arriveEvent = arriveEvent;
    }

    public void setDepartEvent(String departEvent) {
        this.departEvent = departEvent;
    }

    /**
     * Reads in the same order writeToParcel writes: three floats, three strings, the two flag
     * bytes, then the three event names.
     */
    protected GeofenceOptionsConfigResponseModel(Parcel in) {
        radiusMilesOut = in.readFloat();
        radiusArriveFeet = in.readFloat();
        radiusDepartFeet = in.readFloat();
        milesOutMessage = in.readString();
        arriveMessage = in.readString();
        departMessage = in.readString();
        sendAutoArriveEvent = in.readByte() != 0;
        sendAutoDepartEvent = in.readByte() != 0;
        milesOutEvent = in.readString();
        arriveEvent = in.readString();
        departEvent = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here must match the Parcel constructor read by read, since a Parcel holds no field
        // names; swapping two string writes would silently swap their values on the reading side.
        dest.writeFloat(radiusMilesOut);
        dest.writeFloat(radiusArriveFeet);
        dest.writeFloat(radiusDepartFeet);
        dest.writeString(milesOutMessage);
        dest.writeString(arriveMessage);
        dest.writeString(departMessage);
        // Flags are stored as one byte, 1 for true and 0 for false, and read back as true for any
        // non-zero byte.
        dest.writeByte((byte) (sendAutoArriveEvent ? 1 : 0));
        dest.writeByte((byte) (sendAutoDepartEvent ? 1 : 0));
        // Raw event names are written, so nulls survive the round trip and the getters apply the
        // same fallbacks again after unparceling.
        dest.writeString(milesOutEvent);
        dest.writeString(arriveEvent);
        dest.writeString(departEvent);
    }

    public static final Parcelable.Creator<GeofenceOptionsConfigResponseModel> CREATOR = new Parcelable.Creator<GeofenceOptionsConfigResponseModel>() {
        @Override
        public GeofenceOptionsConfigResponseModel createFromParcel(Parcel in) {
            return new GeofenceOptionsConfigResponseModel(in);
        }

        @Override
        public GeofenceOptionsConfigResponseModel[] newArray(int size) {
            return new GeofenceOptionsConfigResponseModel[size];
        }
    };
}
