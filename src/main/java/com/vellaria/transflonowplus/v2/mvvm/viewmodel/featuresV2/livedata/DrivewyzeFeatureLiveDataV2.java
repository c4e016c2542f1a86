/*
 * Maps Drivewyze state into a menu entry with a vehicle subtitle and an on/off badge. The model's
 * getDrivewyze subscription and a direct loadData read of getDrivewyzeData both end in reportData.
 * Updates and explicit loads therefore produce the same DataV2 shape.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV2.livedata;

import com.vellaria.transflodocscan.zrefactor.c_model.StringUtil;
import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.drivewyze.Drivewyze;
import com.vellaria.transflonowplus.v2.mvvm.model.drivewyze.DrivewyzeModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;

import javax.inject.Inject;

public class DrivewyzeFeatureLiveDataV2 extends FeatureLiveData {
    @Inject DrivewyzeModel drivewyzeModel;
    @Inject StringStore strings;

    public DrivewyzeFeatureLiveDataV2(FleetMenuItem fi) {
        super(fi);
        // Injection must come before the subscription, whose callback uses drivewyzeModel and
        // strings.
        AppComponentProvider.getAppComponent().inject(this);

        addSubscription(
            drivewyzeModel.getDrivewyze().subscribe(dw -> reportData(dw))
        );
    }

    @Override public void loadData() {
        // Uses the model's current value directly instead of waiting for the next emission.
        reportData(drivewyzeModel.getDrivewyzeData());
    }

    private void reportData(Drivewyze dw) {
        String title = feature.style.text;

        String subtitle = null;
        // An empty number leaves the subtitle null; a number of 42 gives the vehicle label, a
        // space, then 42.
        if (!StringUtil.isEmpty(dw.number)) {
            subtitle = strings.getString(R.string.vehicle) + " " + dw.number;
        }

        DataV2 d = new DataV2(title, subtitle);

        boolean isOn = dw.isLoggedIn;
        String stateText =
                dw.isLoggedIn ?
                        strings.getString(R.string.on) :
                        strings.getString(R.string.off);
        // The active flag and its on/off text both come from isLoggedIn, so they always agree.
        d.setBadge(new DataV2.Badge(isOn, stateText));

        success(d);
    }
}
