/*
 * Holds the list-level fields of a load as final values set once in the constructor, so a summary
 * never changes after it is built. Most getters return a field as given. scanEnabled reads the
 * extra metadata, and hasConfNumber tests the confirmation number through StringUtils. Load reads
 * the state through getState for isInTransit, and it keeps this summary even when its details are
 * null.
 */
package com.vellaria.transflonowplus.v3.domain.loads.model.load;

import com.vellaria.transflonowplus.v3.domain.common.model.Entity;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.extra.Extra;
import com.vellaria.transflonowplus.v3.domain.util.StringUtils;

/**
 * What the loads list shows of a load: numbers, state, fleet, ends, dates (epoch milliseconds of
 * the day, with the time as given), handling flags, broker and the extra metadata.
 */
public class LoadSummary extends Entity {

    private final boolean adhesive;
    private final boolean fragile;
    private final boolean highValue;
    /**
     * Held as given, not counted from LoadDetails' stops, which a load from a list does not have.
     */
    private final int stopCount;
    /**
     * The day in epoch milliseconds and the time as text are separate fields, and no code here
     * combines them into one instant.
     */
    private final long deliveryTimestamp;
    private final long shippingTimestamp;
    private final String fleetId;
    private final String state;
    private final String bolNumber;
    private final String number;
    private final String confirmationNumber;
    private final String shippingTime;
    private final String deliveryTime;
    private final Direction from;
    private final Direction to;
    private final Broker broker;
    private final Extra extra;

    /**
     * The delivery timestamp comes before the shipping timestamp in this parameter list. Both are
     * long, so swapped arguments compile without any warning.
     */
    public LoadSummary(String id, boolean adhesive, boolean fragile, boolean highValue, int stopCount,
                       long deliveryTimestamp, long shippingTimestamp, String fleetId, String state,
                       String bolNumber, String number, String confirmationNumber,
                       String shippingTime, String deliveryTime, Direction from, Direction to,
                       Broker broker, Extra extra) {
        super(id);
        this.adhesive = adhesive;
        this.fragile = fragile;
        this.highValue = highValue;
        this.stopCount = stopCount;
        this.deliveryTimestamp = deliveryTimestamp;
        this.shippingTimestamp = shippingTimestamp;
        this.fleetId = fleetId;
        this.state = state;
        this.bolNumber = bolNumber;
        this.number = number;
        this.confirmationNumber = confirmationNumber;
        this.shippingTime = shippingTime;
        this.deliveryTime = deliveryTime;
        this.from = from;
        this.to = to;
        this.broker = broker;
        this.extra = extra;
    }

    public boolean isAdhesive() {
        return adhesive;
    }

    public boolean isFragile() {
        return fragile;
    }

    public boolean isHighValue() {
        return highValue;
    }

    public int getStopCount() {
        return stopCount;
    }

    public long getDeliveryTimestamp() {
        return deliveryTimestamp;
    }

    public long getShippingTimestamp() {
        return shippingTimestamp;
    }

    public String getFleetId() {
        return fleetId;
    }

    /**
     * Lower case: available, accepted, declined, intransit or delivered.
     */
    public String getState() {
        // Load.isInTransit compares this to "intransit" ignoring case, so that check does not
        // depend on the value being lower case.
        return state;
    }

    public String getBolNumber() {
        return bolNumber;
    }

    public String getNumber() {
        return number;
    }

    public String getConfirmationNumber() {
        return confirmationNumber;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public Direction getFrom() {
        return from;
    }

    public Direction getTo() {
        return to;
    }

    public Broker getBroker() {
        return broker;
    }

    public Extra getExtra() {
        return extra;
    }

    /**
     * Whether documents may be scanned for this load, as its metadata says.
     */
    public boolean scanEnabled() {
        // Extra must not be null, or this throws NullPointerException. ItemsFactory also reads
        // extra without a null check to pick the layout.
        return extra.isScanEnabled();
    }

    /**
     * A confirmation number means the load's documents were already uploaded.
     */
    public boolean hasConfNumber() {
        return !StringUtils.isEmpty(confirmationNumber);
    }
}
