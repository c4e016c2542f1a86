/*
 * Reports whether Drivewyze is logged in as the on flag of a DataV3. This happens both when the
 * injected model's stream emits and when loadData reads the model's current data. Both paths go
 * through reportData, so they build identical objects from the same flag.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.drivewyze.DrivewyzeModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;

import javax.inject.Inject;

public class DrivewyzeFeatureLiveDataV3 extends FeatureLiveData<DataV3> {

   @Inject
   DrivewyzeModel drivewyzeModel;

   public DrivewyzeFeatureLiveDataV3(FleetMenuItem feature){
      super(feature);
      AppComponentProvider.getAppComponent().inject(this);
      addSubscription(drivewyzeModel.getDrivewyze().subscribe(wyze -> {
         reportData(wyze.isLoggedIn);
        }));
   }

   @Override
   public void loadData() {
      // Publishes at once from getDrivewyzeData instead of waiting for the stream to emit.
      reportData(drivewyzeModel.getDrivewyzeData().isLoggedIn);
   }

   private void reportData(boolean isLoggedIn){
      DataV3 wyzeData = new DataV3();
      wyzeData.setOn(isLoggedIn);
      success(wyzeData);
   }
}
