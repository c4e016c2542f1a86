/*
 * View model for switching fleets. It captures the swappable fleets once at construction, and
 * performFleetSwap asks the fleet model to validate and swap, reporting the outcome through a
 * single-delivery event while toggling the shared loading indicator. A null event value means
 * success and a FleetSwapResponse means failure. getFleetSwapEvent must be called before a swap,
 * because the callbacks write to the field directly and do not create it.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.bean.FleetInfo;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.BaseViewModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.LoadingEventResponse;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.livedata.SingleLiveEvent;

import java.util.List;

import javax.inject.Inject;

public class VMFleetSwap extends BaseViewModel {
    //Injected fields
    @Inject
    FleetModel fleetModel;

    //Private fields
    private SingleLiveEvent<FleetSwapResponse> fleetSwapEvent;
    /**
     * Taken from the model once in the constructor; the view model never fetches it again.
     */
    private final List<FleetInfo> fleets;

    //==============================================================================================
    // CONSTRUCTOR
    //==============================================================================================
    public VMFleetSwap() {
        AppComponentProvider.getAppComponent().inject(this);

        this.fleets = fleetModel.getFleetsForSwap();
    }

    //==============================================================================================
    // PUBLIC GETTERS/SETTERS
    //==============================================================================================
    public SingleLiveEvent<FleetSwapResponse> getFleetSwapEvent() {
        if (fleetSwapEvent == null) {
            fleetSwapEvent = new SingleLiveEvent<>();
        }
        return fleetSwapEvent;
    }

    public List<FleetInfo> getFleets() {
        return fleets;
    }


    //==============================================================================================
    // PUBLIC METHODS
    //==============================================================================================
    /**
     * Swaps to the given fleet unless it is already the current one
     */
    public void performFleetSwap(final FleetInfo fleet) {
        // Picking the fleet already in use does nothing: no loading indicator and no event.
        if (fleet.isCurrent()) {
            return;
        }

        // The loading indicator is turned on before the request and turned off in both callbacks,
        // so either outcome leaves it cleared.
        showLoadingEvent.setValue(new LoadingEventResponse(true, ""));

        fleetModel.performFleetSwap(fleet, new FleetSwapListener() {
            @Override
            public void onValidationSuccess() {
                // Success is signalled with null, so observers tell success from failure by
                // checking for null.
                fleetSwapEvent.setValue(null);

                showLoadingEvent.setValue(new LoadingEventResponse(false, ""));
            }

            @Override
            public void onValidationFail(FleetSwapResponse error) {
                fleetSwapEvent.setValue(error);

                showLoadingEvent.setValue(new LoadingEventResponse(false, ""));
            }
        });
    }

    public interface FleetSwapListener {
        void onValidationSuccess();

        void onValidationFail(FleetSwapResponse error);
    }
}
