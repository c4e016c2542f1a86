/*
 * Reads and changes fleets through the injected FleetRepo and runs the fleet swap flow.
 * getFleetsForSwap turns each fleet into a FleetInfo, flagged when its id matches the current
 * fleet. performFleetSwap either changes the current fleet at once, or first asks SessionApi to
 * validate the swap and changes it only on a success callback.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.fleet;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.session.SessionApi;
import com.vellaria.transflonowplus.v2.mvvm.model.component.repo.FleetRepo;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.bean.FleetInfo;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap.FleetSwapResponse;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel.fleetswap.VMFleetSwap;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class FleetModel {
    @Inject
    FleetRepo fleetRepo;
    @Inject
    SessionApi sessionApi;

    public FleetModel() {
        // Fields are filled from the application component here, so they are set before any other
        // method runs.
        AppComponentProvider.getAppComponent().inject(this);
    }

    public Fleet getCurrentFleet(){
        return fleetRepo.getCurrentFleet();
    }

    public List<Fleet> getFleets(){
        return fleetRepo.getFleets();
    }

    public List<FleetInfo> getFleetsForSwap(){
        Fleet currentFleet = fleetRepo.getCurrentFleet();
        // With no current fleet there is nothing to mark, so an empty list is returned instead.
        if (currentFleet == null){
            return new ArrayList<>();
        }

        List<FleetInfo> fleetInfos = new ArrayList<>();
        for (Fleet fleet : fleetRepo.getFleets()){
            FleetInfo aFleetInfo = new FleetInfo(fleet.getFleetId(),
                    fleet.getFleetName(),
                    fleet.getLogoUrl(),
                    fleet.shouldPerformRegistrationValidation(),
                    currentFleet.getFleetId().equals(fleet.getFleetId()));
            fleetInfos.add(aFleetInfo);
        }
        return fleetInfos;
    }

    public void setCurrentFleet(String fleetId){
        fleetRepo.setCurrentFleet(fleetId);
    }

    public void performFleetSwap(final FleetInfo fleetInfo, final VMFleetSwap.FleetSwapListener listener){
        if (fleetInfo.shouldPerformValidation()){
            // Wraps the caller's listener so the current fleet is updated before success is
            // reported. On failure the current fleet is left as it was and the error is passed on.
            sessionApi.validateFleetSwap(fleetInfo, new VMFleetSwap.FleetSwapListener() {
                @Override
                public void onValidationSuccess() {
                    setCurrentFleet(fleetInfo.getFleetId());
                    listener.onValidationSuccess();
                }

                @Override
                public void onValidationFail(FleetSwapResponse error) {
                    listener.onValidationFail(error);
                }
            });
        } else {
            // No validation is needed, so the swap happens and success is reported synchronously.
            setCurrentFleet(fleetInfo.getFleetId());
            listener.onValidationSuccess();
        }
    }
}
