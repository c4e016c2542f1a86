/*
 * On each NotificationsModel metadata emission, builds a CountSummary for the current fleet,
 * filtered by the feature function's notification types. The style's hasBadge and counter flags
 * then pick one of three outputs: a blank count with the zero unread description, the unread
 * count, or the total count. Each output sets a plural description on the style before success
 * publishes the DataV3. loadData only asks the model to refresh.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group;

import com.vellaria.transflonowplus.R;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.model.framework.strings.StringStore;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.FleetModel;
import com.vellaria.transflonowplus.v2.mvvm.model.fleet.menu.FleetMenuItem;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.CountSummary;
import com.vellaria.transflonowplus.v2.mvvm.model.notification.NotificationsModel;
import com.vellaria.transflonowplus.v2.mvvm.viewmodel._common.FeatureLiveData;

import javax.inject.Inject;

public class NotificationLiveDataV3
    extends FeatureLiveData {

   @Inject
   FleetModel fleetModel;

   @Inject
   StringStore strings;

   @Inject
   NotificationsModel notificationsModel;

   public NotificationLiveDataV3(FleetMenuItem feature) {
      super(feature);
      AppComponentProvider.getAppComponent().inject(this);

      addSubscription(notificationsModel.getMetaDataObs().subscribe(data -> {
         CountSummary count =
             data.getCountSummary(
                 fleetModel.getCurrentFleet().getFleetId(),
                 feature.getFunction().getFilterByNotificationTypeIn());
         DataV3 dataV3 = new DataV3();

         // The test is true when both flags match, whether both true or both false. hasBadge alone
         // shows the unread count, and counter alone shows the total.
         if (this.feature.style.hasBadge == this.feature.style.counter) {
            dataV3.setCount("");
            setUnreadDescription(0);
         } else if (this.feature.style.hasBadge) {
            dataV3.setCount(count.getUnread().getDisplayCount());
            setUnreadDescription(count.getUnread().count);
         } else {
            dataV3.setCount(count.getTotal().getDisplayCount());
            setTotalDescription(count.getTotal().count);
         }
         success(dataV3);
      }));
   }

   /**
    * The count both chooses the plural form and fills the format, so 3 gives the plural text with
    * 3 in it.
    */
   private void setUnreadDescription(int count){
      feature.style.setDescription(
         String.format(
            strings.getString(R.plurals.feature_unread_notifications_description_v3, count
            ),
            count
         )
      );
   }

   private void setTotalDescription(int count){
      feature.style.setDescription(
         String.format(
            strings.getString(R.plurals.feature_total_notifications_description_v3,
               count
            ),
            count
         )
      );
   }

   @Override
   public void loadData() {
      notificationsModel.refreshNotifications();
   }
}
