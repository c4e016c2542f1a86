package com.vellaria.transflonowplus.ui.adapters.loads.delegates.stops.utils;

import com.vellaria.transflonowplus.data.model.loads.LegModel;
import com.vellaria.transflonowplus.data.model.loads.PackageModel;
import com.vellaria.transflonowplus.ui.adapters.loads.util.DelegateAdapterDataModel;
import com.vellaria.transflonowplus.ui.widgets.loads.custom.LoadContentsPackage;

import java.util.ArrayList;
import java.util.List;

/**
 * A leg row of a stop's list: its number on the stop, BOL, package weight and volume, handling
 * flags and the package views. Type 1 is the type of the leg delegate.
 *
 * @param <T> the leg shown
 */
public class LegDataModel<T extends LegModel> implements DelegateAdapterDataModel<T> {

    private final T mLeg;
    private final int mNumber;
    private String mOperation;
    private String mLegState;
    private List<LoadContentsPackage> mPackages = new ArrayList<>();

    public LegDataModel(T leg, int number) {
        mLeg = leg;
        mNumber = number;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public T getData() {
        return mLeg;
    }

    public int getNumber() {
        return mNumber;
    }

    public String getBol() {
        return mLeg.getBolNumber();
    }

    /**
     * "value unit" of the leg's package, or null when the leg has no package or no weight.
     */
    public String getWeight() {
        PackageModel pack = mLeg.getPackage();
        return pack == null || pack.getWeight() == null ? null
                : pack.getWeight().getValue() + " " + pack.getWeight().getUnit();
    }

    public String getVolume() {
        PackageModel pack = mLeg.getPackage();
        return pack == null || pack.getVolume() == null ? null
                : pack.getVolume().getValue() + " " + pack.getVolume().getUnit();
    }

    public boolean isAdhesive() {
        return mLeg.isAdhesive();
    }

    public boolean isFragile() {
        return mLeg.isFragile();
    }

    public void setOperation(String operation) {
        mOperation = operation;
    }

    public void setmLegState(String legState) {
        mLegState = legState;
    }

    public List<LoadContentsPackage> getContentsPackages() {
        return mPackages;
    }

    public void setPackages(List<LoadContentsPackage> packages) {
        mPackages = packages;
    }
}
