/*
 * On each ChatModel metadata emission, takes the Count for the current fleet. Its display value
 * goes into a DataV3, and its raw value fills a plural description on the feature style, before
 * success publishes the DataV3. loadData only calls loadMetadata.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.ChatModel;
import com.vellaria.transflonowplus.v2.mvvm.model.chat.Count;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;

import javax.inject.Inject;

public class ChatLiveDataFeatureV3 extends FeatureLiveData<DataV3> {
   @Inject
   FleetModel fleetModel;
   @Inject
   ChatModel chatModel;

   @Inject
   StringStore strings;

   public ChatLiveDataFeatureV3(FleetMenuItem feature){
      super(feature);
      AppComponentProvider.getAppComponent().inject(this);

      addSubscription(chatModel.metadataFlow().data().subscribe(data->{
         DataV3 dataV3 = new DataV3();
         // The fleet id is read on every emission, so a fleet change takes effect at the next
         // metadata event.
         Count count = data.getCountForFleet(fleetModel.getCurrentFleet().getFleetId());
         dataV3.setCount(count.getDisplayValue());

         // The raw count is used twice: once to choose the plural form and once as the format
         // argument.
         this.feature.style.setDescription(String.format(strings.getString(R.plurals.feature_chat_description_v3, count.getRawValue()), count.getRawValue()));
         success(dataV3);
      }));


   }

   @Override
   public void loadData() {
      chatModel.loadMetadata();
   }
}
