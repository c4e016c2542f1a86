/*
 * Holds one leg's fields for Gson, where the JSON key package maps onto packageModel because
 * package is a reserved word in Java. The fields read from the server have only getters; the two
 * stop ids and the two flags for the pickup and dropoff lists are the only ones with setters, so
 * they can be filled on the device after reading.
 */
package com.vellaria.transflonowplus.data.model.loads;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A leg of a load: the freight taken from one stop to another, with its bill of lading, dates,
 * package and orders, and whether it was picked up and dropped off (or marked as not). The stops it
 * belongs to are bound on the device (DeliveryWorkflowHelper).
 */
public class LegModel {
    private long id;
    private String integrationId;
    private String bolNumber;
    private String carrierSpecialInstructions;
    private String shippingDate;
    private String shippingTime;
    private String deliveryDate;
    private String deliveryTime;
    /**
     * pickedAt and droppedAt are kept as the strings the JSON holds; this class neither parses nor
     * checks them.
     */
    private String pickedAt;
    private String droppedAt;
    private boolean adhesive;
    private boolean fragile;
    private boolean highValue;
    /**
     * Picked and not picked are separate flags, as are dropped and not dropped; both false leaves
     * the leg in neither state.
     */
    private boolean picked;
    private boolean notPicked;
    private boolean dropped;
    private boolean notDropped;
    private DirectionModel from;
    private DirectionModel to;
    @SerializedName("package")
    private PackageModel packageModel;
    /**
     * Starts empty, and because Gson builds the object through its no-argument constructor, this
     * empty list stays when the JSON has no orders key.
     */
    private List<OrderModel> orders = new ArrayList<>();

    /**
     * The stop ids stay 0 and the two flags false until their setters are called, unless the JSON
     * carries them.
     */
    private long pickupStopId;
    private long dropoffStopId;
    private boolean inPickups;
    private boolean inDropoffs;

    public long getId() {
        return id;
    }

    public String getIntegrationId() {
        return integrationId;
    }

    public String getBolNumber() {
        return bolNumber;
    }

    public String getCarrierSpecialInstructions() {
        return carrierSpecialInstructions;
    }

    public String getShippingDate() {
        return shippingDate;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getPickedAt() {
        return pickedAt;
    }

    public String getDroppedAt() {
        return droppedAt;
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

    public boolean isNotPicked() {
        return notPicked;
    }

    public boolean isDropped() {
        return dropped;
    }

    public boolean isNotDropped() {
        return notDropped;
    }

    public DirectionModel getFrom() {
        return from;
    }

    public DirectionModel getTo() {
        return to;
    }

    public PackageModel getPackage() {
        return packageModel;
    }

    public List<OrderModel> getOrders() {
        return orders;
    }

    public long getPickupStopId() {
        return pickupStopId;
    }

    public void setPickupStopId(long pickupStopId) {
        this.pickupStopId = pickupStopId;
    }

    public long getDropoffStopId() {
        return dropoffStopId;
    }

    public void setDropoffStopId(long dropoffStopId) {
        this.dropoffStopId = dropoffStopId;
    }

    public boolean isInPickups() {
        return inPickups;
    }

    public void setInPickups(boolean inPickups) {
        this.inPickups = inPickups;
    }

    public boolean isInDropoffs() {
        return inDropoffs;
    }

    public void setInDropoffs(boolean inDropoffs) {
        this.inDropoffs = inDropoffs;
    }
}
