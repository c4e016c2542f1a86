/*
 * Supplies the three dashboard dials for the current fleet: the constructor injects FleetModel,
 * copies the fleet's dial list and publishes a Dials record of each dial's function class and dash
 * tag, while getLeftDial, getMidDial and getRightDial ask FeatureLiveDataFactoryV3 for the live
 * feature data of the matching dial. onCleared tells the factory to clear when the view model goes
 * away.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.dials;

import androidx.lifecycle.MutableLiveData;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model._root.Resource;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.BaseViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.Feature;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.FeatureLiveDataFactoryV3;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * ViewModel that handles Dials task responsibilities
 */
public class DialsViewModel extends BaseViewModel {

    /**
     * Indexes into the fleet's dial list: index 0 is the middle dial, 1 the left, 2 the right, so
     * the list needs at least three entries.
     */
    private static final int DIAL_POS_LEFT = 1;
    private static final int DIAL_POS_MID = 0;
    private static final int DIAL_POS_RIGHT = 2;

    @Inject
    public FleetModel fleetModel;

    private final MutableLiveData<Dials> ldDialsIds;
    final FeatureLiveDataFactoryV3 featureLiveDataFactory;
    private List<FleetMenuItem> dialList;

    public DialsViewModel() {
        // Injection must come first, since fleetModel is read on the following lines.
        AppComponentProvider.getAppComponent().inject(this);
        featureLiveDataFactory = new FeatureLiveDataFactoryV3();
        ldDialsIds = new MutableLiveData<>();
        // With no current fleet, dialList stays null and ldDialsIds keeps no value; the dial
        // getters would then throw NullPointerException.
        if (fleetModel.getCurrentFleet() != null) {
            // A local copy, so later changes to the fleet's list don't shift dial positions here.
            dialList = new ArrayList<>(fleetModel.getCurrentFleet().getDials());
            setDialList();
        }
    }

    private void setDialList() {
        ldDialsIds.setValue(new Dials(
                dialList.get(DIAL_POS_LEFT).getFunctionClass(), dialList.get(DIAL_POS_LEFT).getDashTag(),
                dialList.get(DIAL_POS_MID).getFunctionClass(), dialList.get(DIAL_POS_MID).getDashTag(),
                dialList.get(DIAL_POS_RIGHT).getFunctionClass(), dialList.get(DIAL_POS_RIGHT).getDashTag()));
    }

    public MutableLiveData<Dials> getDialIds() {
        return ldDialsIds;
    }

    public MutableLiveData<Resource<Feature>> getLeftDial() {
        return load(dialList.get(DIAL_POS_LEFT));
    }

    public MutableLiveData<Resource<Feature>> getMidDial() {
        return load(dialList.get(DIAL_POS_MID));
    }

    public MutableLiveData<Resource<Feature>> getRightDial() {
        return load(dialList.get(DIAL_POS_RIGHT));
    }

    private MutableLiveData<Resource<Feature>> load(FleetMenuItem fleetMenuItem) {
        return featureLiveDataFactory.get(fleetMenuItem);
    }



    @Override
    protected void onCleared() {
        super.onCleared();
        featureLiveDataFactory.clear();
    }

    public String getLogoUrl() {
        // Reads the current fleet on each call, so it throws NullPointerException if no fleet is
        // set.
        return fleetModel.getCurrentFleet().getLogoUrl();
    }

    /**
     * Immutable snapshot of each dial's function class, stored as its id, and dash tag.
     */
    public static final class Dials {
        public final String leftDialId;
        public final String leftDialDashTag;
        public final String midDialId;
        public final String midDialDashTag;
        public final String rightDialId;
        public final String rightDialDashTag;

        public Dials(String leftDialId, String leftDialDashTag, String midDialId, String midDialDashTag, String rightDialId, String rightDialDashTag) {
            this.leftDialId = leftDialId;
            this.leftDialDashTag = leftDialDashTag;
            this.midDialId = midDialId;
            this.midDialDashTag = midDialDashTag;
            this.rightDialId = rightDialId;
            this.rightDialDashTag = rightDialDashTag;
        }
    }
}
