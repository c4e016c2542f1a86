/*
 * Turns each DOT view state emitted by the injected DOTModel into an EldData through an
 * EldSetterUi and passes it to success. loadData is empty, so updates come only from that
 * subscription.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld;

import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;

import javax.inject.Inject;

public class ELDLiveDataV3 extends FeatureLiveData<EldData> {

   @Inject
   DOTModel dotModel;

   public ELDLiveDataV3(FleetMenuItem feature){
      super(feature);
      AppComponentProvider.getAppComponent().inject(this);
      EldSetterUi eldSetterUi = new EldSetterUi();
      addSubscription(dotModel.getDotState().subscribe(state->success(eldSetterUi.toEld(state))));
   }

   @Override
   public void loadData() {

   }
}
