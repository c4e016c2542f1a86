/*
 * Publishes a DataV3 whose on flag copies isInRoute each time the injected AlkModel's flow emits
 * data. loadData is empty, so values arrive only through that flow.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.alk.AlkModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;

import javax.inject.Inject;

public class AlkLiveDataFeatureV3 extends FeatureLiveData<DataV3> {

   @Inject
   AlkModel alkModel;

   public AlkLiveDataFeatureV3(FleetMenuItem feature){
      super(feature);
      AppComponentProvider.getAppComponent().inject(this);
      addSubscription(alkModel.getFlowAlk().data().subscribe(data->{
          // A new DataV3 is made on each emission, so count and both load descriptions stay empty
          // strings.
          DataV3 dataV3 = new DataV3();
          dataV3.setOn(data.isInRoute());
          success(dataV3);
      }));
   }

   @Override
   public void loadData() {
   }
}
