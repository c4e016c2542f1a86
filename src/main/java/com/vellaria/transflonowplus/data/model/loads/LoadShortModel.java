/*
 * Holds the fields a load list needs, each with a getter and setter, plus the fleet's name/value
 * metadata, which is turned into an ordered map anew on each lookup. The scan number, display
 * number and fleet status are drawn from that map, falling back to the load number or to "".
 * copyTo copies the list fields into another instance, which LoadFullModel uses for its short
 * copy, and the object passes through a Parcel as one JSON string handled by JsonHandler.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;
import android.os.Parcelable;

import com.vellaria.transflonowplus.data.model.uploads.NameValueModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A load as the lists show it: its numbers, state, dates, origin and destination, broker, and the
 * fleet's metadata about it as name/value pairs ("data": ScanLoadNumber, DisplayLoadNumber,
 * LoadStatus and the fleet's own).
 */
public class LoadShortModel implements Parcelable {
    /**
     * These names are matched exactly, case included, by getMetadataValue.
     */
    private static final String META_SCAN_LOAD_NUMBER = "ScanLoadNumber";
    private static final String META_DISPLAY_LOAD_NUMBER = "DisplayLoadNumber";
    private static final String META_LOAD_STATUS = "LoadStatus";

    private long id;
    private String recipientId;
    private String loadNumber;
    private String bolNumber;
    private String confirmationNumber;
    private String state;
    private String shippingDate;
    private String shippingTime;
    private String deliveryDate;
    private String deliveryTime;
    private int stopCount;
    private boolean highValue;
    private boolean fragile;
    private boolean adhesive;
    private DirectionModel from;
    private DirectionModel to;
    /**
     * May be null; the metadata methods then find nothing.
     */
    private List<NameValueModel> data;
    private BrokerData brokerData;

    public LoadShortModel() {
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRecipientId() {
        return recipientId;
    }

    public void setRecipientId(String recipientId) {
        this.recipientId = recipientId;
    }

    public String getLoadNumber() {
        return loadNumber;
    }

    public void setLoadNumber(String loadNumber) {
        this.loadNumber = loadNumber;
    }

    public String getBolNumber() {
        return bolNumber;
    }

    public void setBolNumber(String bolNumber) {
        this.bolNumber = bolNumber;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public void setConfirmationNumber(String confirmationNumber) {
        this.confirmationNumber = confirmationNumber;
    }

    /**
     * Available, Accepted, InTransit, Delivered or Declined.
     */
    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getShippingDate() {
        return shippingDate;
    }

    public void setShippingDate(String shippingDate) {
        this.shippingDate = shippingDate;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public void setShippingTime(String shippingTime) {
        this.shippingTime = shippingTime;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public int getStopCount() {
        return stopCount;
    }

    public void setStopCount(int stopCount) {
        this.stopCount = stopCount;
    }

    public boolean isHighValue() {
        return highValue;
    }

    public void setHighValue(boolean highValue) {
        this.highValue = highValue;
    }

    public boolean isFragile() {
        return fragile;
    }

    public void setFragile(boolean fragile) {
        this.fragile = fragile;
    }

    public boolean isAdhesive() {
        return adhesive;
    }

    public void setAdhesive(boolean adhesive) {
        this.adhesive = adhesive;
    }

    public DirectionModel getFrom() {
        return from;
    }

    public void setFrom(DirectionModel from) {
        this.from = from;
    }

    public DirectionModel getTo() {
        return to;
    }

    public void setTo(DirectionModel to) {
        this.to = to;
    }

    public List<NameValueModel> getData() {
        return data;
    }

    public void setData(List<NameValueModel> data) {
        this.data = data;
    }

    public BrokerData getBrokerData() {
        return brokerData;
    }

    public void setBrokerData(BrokerData brokerData) {
        this.brokerData = brokerData;
    }

    /**
     * The metadata by name, in order; the first of repeated names wins.
     */
    public Map<String, String> getLoadMetadata() {
        // The LinkedHashMap keeps the order of data, and the containsKey check keeps the first
        // value, since put alone would let a later one win; for example [A=1, B=2, A=3] gives
        // {A=1, B=2}. Items with a null name are skipped, while null values are kept.
        Map<String, String> metadata = new LinkedHashMap<>();
        if (data != null) {
            for (NameValueModel item : data) {
                if (item.getName() != null && !metadata.containsKey(item.getName())) {
                    metadata.put(item.getName(), item.getValue());
                }
            }
        }
        return metadata;
    }

    /**
     * The value of the metadata with the name, or null.
     */
    public String getMetadataValue(String name) {
        // Builds the whole map on each call; null comes back both when the name is absent and when
        // its value is null.
        return getLoadMetadata().get(name);
    }

    public String getMetadataValueIgnoreCase(String name) {
        // Walks the map in data order and returns the first name equal apart from case, so
        // "loadstatus" finds "LoadStatus"; if data holds both "LoadStatus" and "loadStatus", the
        // earlier one wins.
        for (Map.Entry<String, String> entry : getLoadMetadata().entrySet()) {
            if (entry.getKey().equalsIgnoreCase(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * The number the documents of this load are scanned under: ScanLoadNumber, else the load
     * number.
     */
    public String getScanLoadNumber() {
        String scanLoadNumber = getMetadataValue(META_SCAN_LOAD_NUMBER);
        // An empty value falls back just as a missing one does: ScanLoadNumber "" with load number
        // "123" gives "123", while a value of spaces is not empty and is returned.
        return scanLoadNumber == null || scanLoadNumber.isEmpty() ? loadNumber : scanLoadNumber;
    }

    /**
     * The number shown to the driver: the number of DisplayLoadNumber ("label$number"), else the
     * load number.
     */
    public String getDisplayLoadNumber() {
        String display = getMetadataValue(META_DISPLAY_LOAD_NUMBER);
        if (display != null) {
            // The $ is escaped because split takes a regular expression. "Load$4567" gives "4567";
            // "4567" has one part and "Load$" loses its trailing empty part, so both give the load
            // number; "$4567" gives "4567" and "a$b$c" gives "b".
            String[] parts = display.split("\\$");
            if (parts.length > 1 && !parts[1].isEmpty()) {
                return parts[1];
            }
        }
        return loadNumber;
    }

    /**
     * The fleet's status of the load (LoadStatus), "" without one.
     */
    public String getLoadStatus() {
        String status = getMetadataValue(META_LOAD_STATUS);
        // Never null, so callers can compare or show it directly.
        return status == null ? "" : status;
    }

    /**
     * The list fields of this load, without what only a full load has.
     */
    protected void copyTo(LoadShortModel copy) {
        // Values are copied field by field, but from, to, data and brokerData are references, so
        // the copy shares those objects with this load.
        copy.id = id;
        copy.recipientId = recipientId;
        copy.loadNumber = loadNumber;
        copy.bolNumber = bolNumber;
        copy.confirmationNumber = confirmationNumber;
        copy.state = state;
        copy.shippingDate = shippingDate;
        copy.shippingTime = shippingTime;
        copy.deliveryDate = deliveryDate;
        copy.deliveryTime = deliveryTime;
        copy.stopCount = stopCount;
        copy.highValue = highValue;
        copy.fragile = fragile;
        copy.adhesive = adhesive;
        copy.from = from;
        copy.to = to;
        copy.data = data;
        copy.brokerData = brokerData;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The load travels as its JSON.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // createFromParcel reads back exactly this one string, so nothing else may be written
        // before or after it.
        dest.writeString(new JsonHandler<LoadShortModel>().toJsonString(this));
    }

    public static final Creator<LoadShortModel> CREATOR = new Creator<LoadShortModel>() {
        @Override
        public LoadShortModel createFromParcel(Parcel source) {
            // The class passed here decides the result, so this CREATOR always gives a
            // LoadShortModel; LoadFullModel declares its own to get its subclass back.
            return new JsonHandler<LoadShortModel>().fromJsonString(source.readString(), LoadShortModel.class);
        }

        @Override
        public LoadShortModel[] newArray(int size) {
            return new LoadShortModel[size];
        }
    };
}
