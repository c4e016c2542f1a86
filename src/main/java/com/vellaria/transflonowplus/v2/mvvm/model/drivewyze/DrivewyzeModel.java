/*
 * Keeps a BehaviorSubject holding the current bypass state built from UserStore. The constructor
 * seeds it, and handleMessage reads the store again and pushes a new value on each MENU_UPDATE, so
 * a subscriber gets the latest state at once and every later one.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.drivewyze;

import com.vellaria.transflonowplus.drivewyze.data.model.DWVehicleModel;
import com.vellaria.transflonowplus.processor.json.JsonHandler;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.storage.prefs.user.UserStore;
import com.vellaria.transflonowplus.v2.mvvm.model.BaseModel;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.Message;
import com.vellaria.transflonowplus.v2.mvvm.model.component.message.MessageID;

import javax.inject.Inject;

import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Publishes the bypass login and vehicle, read again whenever the menu is told to update (the
 * bypass screens send that on login and logout).
 */
public class DrivewyzeModel extends BaseModel {

    @Inject
    UserStore userStore;

    private final BehaviorSubject<Drivewyze> drivewyze;

    public DrivewyzeModel() {
        // Injection has to come first: the next line reads userStore through getDrivewyzeData, and
        // it would still be null here otherwise.
        AppComponentProvider.getAppComponent().inject(this);
        drivewyze = BehaviorSubject.create(getDrivewyzeData());
    }

    public Observable<Drivewyze> getDrivewyze() {
        return drivewyze;
    }

    /**
     * The state as stored now.
     */
    public Drivewyze getDrivewyzeData() {
        return new Drivewyze(userStore.isDrivewyzeLoggedIn(), getVehicleNumber());
    }

    private String getVehicleNumber() {
        String vehicleJson = userStore.getVehicle();
        // With no stored vehicle the number is "" and no JSON is parsed.
        if (vehicleJson == null || vehicleJson.isEmpty()) {
            return "";
        }
        DWVehicleModel vehicle = new JsonHandler<DWVehicleModel>().fromJsonString(vehicleJson, DWVehicleModel.class);
        // A vehicle that fails to parse, or has no number, also gives "", so callers never see
        // null.
        return vehicle == null || vehicle.getNumber() == null ? "" : vehicle.getNumber();
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        // menu update
        if (message.id == MessageID.MENU_UPDATE) {
            // Emits on every menu update, even when nothing changed, so subscribers may get equal
            // states in a row.
            drivewyze.onNext(getDrivewyzeData());
        }
    }
}
