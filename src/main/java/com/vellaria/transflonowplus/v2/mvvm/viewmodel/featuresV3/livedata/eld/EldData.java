/*
 * Value object for the ELD dial. userStatus holds a STATUS_ constant, dotStatus holds one of the
 * band constants from OVER_2_HOURS to HOS_EXPIRED, and timerLabel and violationTimer hold the two
 * strings. userStatus and dutyStatus are fixed at construction; the other three change through
 * setters. equals and hashCode use only timerLabel, violationTimer and dotStatus, so two instances
 * that differ only in userStatus or dutyStatus compare equal.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.eld;

public class EldData{

   public static final int STATUS_OFFLINE = 0;
   public static final int STATUS_LOGGED_OUT = 1;
   public static final int STATUS_ONLINE = 2;
   public static final int STATUS_FIRST_TIME = 3;
   public static final int STATUS_NOT_CONNECTED = 4;

   public static final int OVER_2_HOURS = 0;
   public static final int OVER_30_MINUTES = 1;
   public static final int OVER_1_MINUTE = 2;
   public static final int EXPIRED = 3;
   public static final int GREYED = 4;
   public static final int HOS_OVER_2_HOURS = 5;
   public static final int HOS_EXPIRED = 6;

   public static final String NO_TIME_LABEL = "NO TIME";
   public static final String NO_TIME = "-:--";
   /**
    * Counted in seconds like the three constants below, 122400 seconds equals 34 hours.
    */
   public static final int TIME_MAX_DISPLAY = 122400;
   /**
    * These thresholds are seconds, not milliseconds: 7200 is 2 hours, 1800 is 30 minutes and 60 is
    * 1 minute.
    */
   public static final long TIME_2_HOURS = 7200L;
   public static final long TIME_30_MINUTES = 1800L;
   public static final long TIME_1_MINUTE = 60L;


   private String timerLabel;
   public final int userStatus;
   private String violationTimer;
   public final int dutyStatus;
   /**
    * Until a setter runs, dotStatus is 0, the same value as OVER_2_HOURS, so an unset instance
    * reads as that band.
    */
   private int dotStatus;

   public EldData(String timerLabel, int userStatus, int dutyStatus) {
      this.timerLabel = timerLabel;
      this.userStatus = userStatus;
      this.dutyStatus = dutyStatus;
   }

   @Override
   public boolean equals( Object o){
      if (this == o) return true;

      if (o == null || getClass() != o.getClass()) return false;

      EldData o1 = (EldData) o;
      //If timerLabel and violation timer is not NULL use String.equals
      boolean timerEq = (this.timerLabel != null && o1.timerLabel != null) ?
          this.timerLabel.equals(o1.timerLabel):
          (this.timerLabel == null && o1.timerLabel== null);

      boolean violationTimerEq = (this.violationTimer != null && o1.violationTimer != null) ?
          this.violationTimer.equals(o1.violationTimer):
          (this.violationTimer == null && o1.violationTimer == null);

      return (this.dotStatus == o1.dotStatus) && timerEq && violationTimerEq;
   }

   @Override
   public int hashCode(){
      // Hashes the same three fields that equals compares, with a null string counting as 0, so
      // equal objects give equal hashes.
      int result = timerLabel != null ? timerLabel.hashCode() : 0;
      result = 31 * result + (violationTimer != null ? violationTimer.hashCode() : 0);
      return 31 * result + dotStatus;
   }

   public int getDotStatus() {
      return dotStatus;
   }

   public void setDotStatus(int dotStatus) {
      this.dotStatus = dotStatus;
   }

   public String getTimerLabel() {
      return timerLabel;
   }

   public void setTimerLabel(String timerLabel) {
      this.timerLabel = timerLabel;
   }

   public String getViolationTimer() {
      return violationTimer;
   }

   public void setViolationTimer(String violationTimer) {
      this.violationTimer = violationTimer;
   }
}
