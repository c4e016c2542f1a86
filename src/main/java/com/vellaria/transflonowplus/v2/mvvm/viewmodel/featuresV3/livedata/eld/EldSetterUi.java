package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld;

import com.vellaria.transflonowplus.v2.mvvm.model.dot.DOTViewState;

/**
 * Maps a DOTViewState to the EldData shown on the dial.
 */
public class EldSetterUi {

   /**
    * Create the most up to date data
    */
   public EldData toEld(DOTViewState state){
      int dialStatus;
      EldData eld;

      //Get the first modification to the status
      dialStatus = getDialStatus(state);

      eld = new EldData(state.getTimerLabel(), dialStatus, state.getDutyStatus());

      //Modify the eld, adding the violation status
      setData(eld, state);

      return eld;
   }

   /**
    * Derive the dial status from the view state
    */
   private int getDialStatus(DOTViewState state){
      // Order matters: first launch wins over not connected, then offline, then logged out. Only
      // when none of these hold is the user online.
      if(state.isFirstLaunch()){
         return EldData.STATUS_FIRST_TIME;
      }else if(state.isNotConnected()){
         return EldData.STATUS_NOT_CONNECTED;
      }else if(state.isOffline()){
         return EldData.STATUS_OFFLINE;
      }else if(state.isLoggedOut()){
         return EldData.STATUS_LOGGED_OUT;
      }else{
         return EldData.STATUS_ONLINE;
      }
   }

   /**
    * Set the DOT Data according to the current status
    */
   private void setData(EldData eld, DOTViewState values){
      // Formats the timer first, so every status gets one, including first time and logged out.
      // The branches below may overwrite it.
      formatTime(eld, values);
      switch (eld.userStatus) {
         case EldData.STATUS_OFFLINE:
            // Duty codes 1, 3 and 9 get a countdown colour, while 0, 2, 8 and 10 are greyed. Any
            // other code leaves dotStatus at 0 and keeps the timer from the first formatTime.
            switch (values.getDutyStatus()) {
               case 1:
               case 3:
               case 9:
                  setDOTStatus(eld, values);
                  // This runs after setDOTStatus, so a "< 1 MIN" text set there is replaced by the
                  // formatted time.
                  formatTime(eld, values);
                  break;
               case 0:
               case 2:
               case 8:
               case 10:
                  eld.setDotStatus(EldData.GREYED);
                  // Above 34 hours the greyed timer reads "34+" instead of the formatted hours.
                  if (values.getTimeInSeconds() > EldData.TIME_MAX_DISPLAY) {
                     eld.setViolationTimer("34+");
                  }
                  break;
            }
            break;
         case EldData.STATUS_NOT_CONNECTED:
            eld.setDotStatus(EldData.GREYED);
            eld.setViolationTimer(EldData.NO_TIME);
            break;
         case EldData.STATUS_ONLINE:
            switch (values.getDutyStatus()) {
               case 1:
               case 3:
               case 9:
                  setDOTStatus(eld, values);
                  formatTime(eld, values);
                  break;
               case 0:
               case 2:
               case 8:
               case 10:
                  eld.setDotStatus(EldData.GREYED);
                  if (values.getTimeInSeconds() > EldData.TIME_MAX_DISPLAY) {
                     eld.setViolationTimer("34+");
                  }
                  break;
            }
       }
   }

   /**
    * Set the display according to the current status
    */
   private void setDOTStatus(EldData eld, DOTViewState values){
      // Boundaries: 7200 s counts as OVER_2_HOURS and exactly 1800 s counts as OVER_30_MINUTES,
      // since both tests are inclusive. Anything below 60 s is EXPIRED.
      if (values.getTimeInSeconds() >= EldData.TIME_2_HOURS) {
         eld.setDotStatus(EldData.OVER_2_HOURS);
      } else if (values.getTimeInSeconds() >= EldData.TIME_30_MINUTES) {
         eld.setDotStatus(EldData.OVER_30_MINUTES);
      }  else if (values.getTimeInSeconds() >= EldData.TIME_1_MINUTE) {
         eld.setDotStatus(EldData.OVER_1_MINUTE);
         eld.setViolationTimer("< 1 MIN");
      } else {
         eld.setDotStatus(EldData.EXPIRED);
         // EXPIRED shows NO_TIME_LABEL in place of the state's own timer label.
         eld.setTimerLabel(EldData.NO_TIME_LABEL);
      }
   }

   /***
    * Set the violation timer to match the seconds in the values
    */
   private void formatTime(EldData eld, DOTViewState values){
      //Get Minutes
      long totalMinutes = values.getTimeInSeconds() / 60;
      //mins as remainder
      long mins = totalMinutes % 60;
      //Hours is the result of the division
      long hrs = (totalMinutes / 60);
      //Format it as H:mm
      String time = String.format("%2d:%02d", hrs, mins);
      // Integer division drops leftover seconds. For example, 3725 s gives 62 minutes, which is 1
      // hour and 2 minutes, shown as " 1:02". The %2d pads single-digit hours with a space.
      eld.setViolationTimer(time);
   }

}
