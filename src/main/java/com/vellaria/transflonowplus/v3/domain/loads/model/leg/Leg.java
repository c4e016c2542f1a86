package com.vellaria.transflonowplus.v3.domain.loads.model.leg;

import com.vellaria.transflonowplus.v3.domain.common.model.Entity;
import com.vellaria.transflonowplus.v3.domain.loads.model.leg.packagee.Package;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.Direction;

import java.util.List;

/**
 * A shipment (one BOL) of a load, picked up at one stop and dropped off at another. Dates are
 * epoch milliseconds of the day (0 for none), times are kept as given. The stop ids, pickup and
 * drop times and the leg's own instructions that the converter hands in are not kept: nothing
 * reads them.
 */
public class Leg extends Entity {

    private final boolean adhesive;
    private final boolean fragile;
    private final boolean highValue;
    private final boolean picked;
    private final boolean notPicked;
    private final boolean dropped;
    private final boolean notDropped;
    private final long shippingTimestamp;
    private final long deliveryTimestamp;
    private final String bolNumber;
    private final String integrationId;
    private final String shippingTime;
    private final String deliveryTime;
    private final Package aPackage;
    private final Direction from;
    private final Direction to;
    private final List<Order> orders;

    public Leg(String id, boolean adhesive, boolean fragile, boolean highValue, boolean picked,
               boolean notPicked, boolean dropped, boolean notDropped, long dropoffStopId,
               long pickupStopId, long shippingTimestamp, long deliveryTimestamp, long pickedAt,
               long droppedAt, String bolNumber, String carrierSpecialInstructions,
               String integrationId, String shippingTime, String deliveryTime, Package aPackage,
               Direction from, Direction to, List<Order> orders) {
        super(id);
        this.adhesive = adhesive;
        this.fragile = fragile;
        this.highValue = highValue;
        this.picked = picked;
        this.notPicked = notPicked;
        this.dropped = dropped;
        this.notDropped = notDropped;
        this.shippingTimestamp = shippingTimestamp;
        this.deliveryTimestamp = deliveryTimestamp;
        this.bolNumber = bolNumber;
        this.integrationId = integrationId;
        this.shippingTime = shippingTime;
        this.deliveryTime = deliveryTime;
        this.aPackage = aPackage;
        this.from = from;
        this.to = to;
        this.orders = orders;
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

    public boolean isPicked() {
        return picked;
    }

    /**
     * Marked as not picked up: the leg is settled at its pickup stop without being loaded.
     */
    public boolean isNotPicked() {
        return notPicked;
    }

    public boolean isDropped() {
        return dropped;
    }

    public boolean isNotDropped() {
        return notDropped;
    }

    public long getShippingTimestamp() {
        return shippingTimestamp;
    }

    public long getDeliveryTimestamp() {
        return deliveryTimestamp;
    }

    public String getBolNumber() {
        return bolNumber;
    }

    public String getIntegrationId() {
        return integrationId;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public Package getPackage() {
        return aPackage;
    }

    public Direction getFrom() {
        return from;
    }

    public Direction getTo() {
        return to;
    }

    public List<Order> getOrders() {
        return orders;
    }
}
