/*
 * Adds a load's detail lists and settings to the list fields of LoadShortModel, keeps a nextStop
 * that only its setter fills, and can give back a plain LoadShortModel copy. It passes through a
 * Parcel as one JSON string, with its own CREATOR so that reading gives a LoadFullModel.
 */
package com.vellaria.transflonowplus.data.model.loads;

import android.os.Parcel;

import com.vellaria.transflonowplus.data.model.configs.load.workflow.WorkflowOverrideApiRsp;
import com.vellaria.transflonowplus.processor.json.JsonHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A load with its details: legs, stops, tracking options, special instructions and its own
 * workflow, if any. The next stop is worked out on the device.
 */
public class LoadFullModel extends LoadShortModel {
    private String carrierSpecialInstructions;
    private String freightTerms;
    private BreadcrumbTrackingOptions tracking;
    private List<LegModel> legs = new ArrayList<>();
    private List<StopModel> stops = new ArrayList<>();
    private WorkflowOverrideApiRsp workflowOverride;
    private StopModel nextStop;

    public LoadFullModel() {
    }

    public String getCarrierSpecialInstructions() {
        return carrierSpecialInstructions;
    }

    public String getFreightTerms() {
        return freightTerms;
    }

    public BreadcrumbTrackingOptions getTracking() {
        return tracking;
    }

    public List<LegModel> getLegs() {
        return legs;
    }

    public List<StopModel> getStops() {
        return stops;
    }

    /**
     * Replaces the list itself, so the caller's list is then shared with this load.
     */
    public void setStops(List<StopModel> stops) {
        this.stops = stops;
    }

    public WorkflowOverrideApiRsp getWorkflowOverride() {
        return workflowOverride;
    }

    /**
     * The first stop not completed; null when all are.
     */
    public StopModel getNextStop() {
        return nextStop;
    }

    public void setNextStop(StopModel nextStop) {
        this.nextStop = nextStop;
    }

    /**
     * This load as the lists keep it.
     */
    public LoadShortModel getShortModel() {
        LoadShortModel shortModel = new LoadShortModel();
        // copyTo copies references, so from, to, data and brokerData are shared between this load
        // and the short copy.
        copyTo(shortModel);
        return shortModel;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every field goes into the string, nextStop included; JSON holds no shared references, so
        // after reading back nextStop is its own object and not the matching entry in stops.
        dest.writeString(new JsonHandler<LoadFullModel>().toJsonString(this));
    }

    public static final Creator<LoadFullModel> CREATOR = new Creator<LoadFullModel>() {
        @Override
        public LoadFullModel createFromParcel(Parcel source) {
            return new JsonHandler<LoadFullModel>().fromJsonString(source.readString(), LoadFullModel.class);
        }

        @Override
        public LoadFullModel[] newArray(int size) {
            return new LoadFullModel[size];
        }
    };
}
