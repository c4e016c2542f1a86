/*
 * Mutable holder for a feature tile's values: an on flag and three strings. The constructor sets
 * all three strings to empty, so their getters return an empty string rather than null until a
 * setter runs.
 */
package com.vellaria.transflonowplus.v2.mvvm.viewmodel.featuresV3.livedata.group;

public class DataV3 {
   /**
    * isOn is not set in the constructor, so it starts false.
    */
   private boolean isOn;

   public DataV3(){
      this.count = "";
      this.loadsExpDesc = "";
      this.loadsCollDesc = "";
   }

   private String count;

   private String loadsExpDesc;
   private String loadsCollDesc;

   public boolean isOn() {
      return isOn;
   }

   public void setOn(boolean on) {
      isOn = on;
   }

   public String getCount() {
      return count;
   }

   public void setCount(String count) {
      this.count = count;
   }

   public String getLoadsExpDesc() {
      return loadsExpDesc;
   }

   public void setLoadsExpDesc(String loadsExpDesc) {
      this.loadsExpDesc = loadsExpDesc;
   }

   public String getLoadsCollDesc() {
      return loadsCollDesc;
   }

   public void setLoadsCollDesc(String loadsCollDesc) {
      this.loadsCollDesc = loadsCollDesc;
   }
}
