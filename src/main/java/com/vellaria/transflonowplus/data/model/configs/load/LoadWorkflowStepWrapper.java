/*
 * Thirteen workflow steps of a load, each a LoadWorkflowStep, carried as a Parcel. Each step is
 * written as its own nested Parcelable in a fixed order and read back in that same order, so a
 * null step stays null after the trip. Nothing here sets the steps except the Parcel constructor;
 * the getters only read them.
 */
package com.vellaria.transflonowplus.data.model.configs.load;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The steps of a fleet's load workflow, one per moment of a load (start, arrival and departure at
 * pickups, deliveries and simple stops, and the options). A step the fleet doesn't configure is
 * null.
 */
public class LoadWorkflowStepWrapper implements Parcelable {
    /**
     * The Parcel constructor and writeToParcel both walk these slots in this declaration order;
     * keep all three in step when adding a slot.
     */
    private LoadWorkflowStep startWorkflow;
    private LoadWorkflowStep commitOptions;
    private LoadWorkflowStep arrivedForPickup;
    private LoadWorkflowStep arrivedForPickupAndDelivery;
    private LoadWorkflowStep pickupAdditionalFreight;
    private LoadWorkflowStep departFromPickup;
    private LoadWorkflowStep departFromPickupAndDelivery;
    private LoadWorkflowStep arrivedForDelivery;
    private LoadWorkflowStep departFromDelivery;
    private LoadWorkflowStep arrivedAtSimpleStop;
    private LoadWorkflowStep departFromSimpleStop;
    private LoadWorkflowStep pickupOptions;
    private LoadWorkflowStep deliveryOptions;

    /**
     * Leaves every step null, the same as a fleet that configures none.
     */
    public LoadWorkflowStepWrapper() {
    }

    /**
     * Protected so a subclass can reuse this read sequence. Each readParcelable uses
     * LoadWorkflowStep's class loader to find the stored class, and it returns null where
     * writeToParcel wrote a null step.
     */
    protected LoadWorkflowStepWrapper(Parcel in) {
        startWorkflow = in.readParcelable(LoadWorkflowStep.class.getClassLoader());
        commitOptions = in.readParcelable(LoadWorkflowStep.class.getClassLoader());
        arrivedForPickup = in.readParcelable(LoadWorkflowStep.class.getClassLoader());
        arrivedForPickupAndDelivery = in.readParcelable(LoadWorkflowStep.class.getClassLoader());
        pickupAdditionalFreight = in.readParcelable(LoadWorkflowStep.class.getClassLoader());
        departFromPickup = in.readParcelable(LoadWorkflowStep.class.getClassLoader());
        departFromPickupAndDelivery = in.readParcelable(LoadWorkflowStep.class.getClassLoader());
        arrivedForDelivery = in.readParcelable(LoadWorkflowStep.class.getClassLoader());
        departFromDelivery = in.readParcelable(LoadWorkflowStep.class.getClassLoader());
        arrivedAtSimpleStop = in.readParcelable(LoadWorkflowStep.class.getClassLoader());
        departFromSimpleStop = in.readParcelable(LoadWorkflowStep.class.getClassLoader());
        pickupOptions = in.readParcelable(LoadWorkflowStep.class.getClassLoader());
        // The last read is deliveryOptions, matching the last write. A Parcel written in a
        // different order would put steps in the wrong slots without any error.
        deliveryOptions = in.readParcelable(LoadWorkflowStep.class.getClassLoader());
    }

    public LoadWorkflowStep getStartWorkflow() {
        return startWorkflow;
    }

    public LoadWorkflowStep getCommitOptions() {
        return commitOptions;
    }

    public LoadWorkflowStep getArrivedForPickup() {
        return arrivedForPickup;
    }

    public LoadWorkflowStep getArrivedForPickupAndDelivery() {
        return arrivedForPickupAndDelivery;
    }

    public LoadWorkflowStep getPickupAdditionalFreight() {
        return pickupAdditionalFreight;
    }

    public LoadWorkflowStep getDepartFromPickup() {
        return departFromPickup;
    }

    public LoadWorkflowStep getDepartFromPickupAndDelivery() {
        return departFromPickupAndDelivery;
    }

    public LoadWorkflowStep getArrivedForDelivery() {
        return arrivedForDelivery;
    }

    public LoadWorkflowStep getDepartFromDelivery() {
        return departFromDelivery;
    }

    public LoadWorkflowStep getArrivedAtSimpleStop() {
        return arrivedAtSimpleStop;
    }

    public LoadWorkflowStep getDepartFromSimpleStop() {
        return departFromSimpleStop;
    }

    public LoadWorkflowStep getPickupOptions() {
        return pickupOptions;
    }

    public LoadWorkflowStep getDeliveryOptions() {
        return deliveryOptions;
    }

    /**
     * Zero because no step holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes each step with flags 0, not the flags this call received. A null step is written
        // as a null marker, which readParcelable turns back into null.
        dest.writeParcelable(startWorkflow, 0);
        dest.writeParcelable(commitOptions, 0);
        dest.writeParcelable(arrivedForPickup, 0);
        dest.writeParcelable(arrivedForPickupAndDelivery, 0);
        dest.writeParcelable(pickupAdditionalFreight, 0);
        dest.writeParcelable(departFromPickup, 0);
        dest.writeParcelable(departFromPickupAndDelivery, 0);
        dest.writeParcelable(arrivedForDelivery, 0);
        dest.writeParcelable(departFromDelivery, 0);
        dest.writeParcelable(arrivedAtSimpleStop, 0);
        dest.writeParcelable(departFromSimpleStop, 0);
        dest.writeParcelable(pickupOptions, 0);
        dest.writeParcelable(deliveryOptions, 0);
    }

    /**
     * Builds a LoadWorkflowStepWrapper through the Parcel constructor; newArray gives an array of
     * nulls for the framework to fill.
     */
    public static final Creator<LoadWorkflowStepWrapper> CREATOR = new Creator<LoadWorkflowStepWrapper>() {
        @Override
        public LoadWorkflowStepWrapper createFromParcel(Parcel source) {
            return new LoadWorkflowStepWrapper(source);
        }

        @Override
        public LoadWorkflowStepWrapper[] newArray(int size) {
            return new LoadWorkflowStepWrapper[size];
        }
    };
}
