/*
 * Gathers the restrictions reported by four device managers, one each for activity, connectivity,
 * power and location, and adds a check of the fine-location permission. isRestricted gives a yes
 * or no, getRestrictions lists a summary for each active restriction, and getHighestRestriction
 * picks one of them. The managers and the permission manager are created once in the constructor
 * and queried afresh on every call, so results follow the current device state.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs;

import android.Manifest;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.util.permissions.PermissionManager;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.activity.DeviceActivityManagerImpl;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.location.DeviceLocationManagerImpl;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.network.DeviceConnectivityManagerImpl;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.power.DevicePowerManagerImpl;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions.IRestrictable;
import com.vellaria.transflonowplus.v2.mvvm.model.component.device.restrictions.RestrictionSummary;

import java.util.ArrayList;
import java.util.List;

public class BreadcrumbRestrictions {

  private final IRestrictable activityRestriction;

  private final IRestrictable connectivityRestriction;

  private final IRestrictable powerRestriction;

  private final IRestrictable locationRestriction;

  private final PermissionManager permissionManager;

  private final List<IRestrictable> restrictables;

  public BreadcrumbRestrictions() {
    this.activityRestriction = new DeviceActivityManagerImpl();
    this.connectivityRestriction = new DeviceConnectivityManagerImpl();
    this.powerRestriction = new DevicePowerManagerImpl();
    this.locationRestriction = new DeviceLocationManagerImpl();
    this.permissionManager = new PermissionManager();
    // List order sets priority: location, activity, connectivity, power. getRestrictions reports
    // in this order, and getHighestRestriction takes the first restricted entry.
    this.restrictables = new ArrayList<>();
    this.restrictables.add(locationRestriction);
    this.restrictables.add(activityRestriction);
    this.restrictables.add(connectivityRestriction);
    this.restrictables.add(powerRestriction);
  }

  /**
   * Short-circuits at the first true check, so managers after it and the permission are not
   * queried.
   */
  public boolean isRestricted() {
    return activityRestriction.isRestricted()
        || connectivityRestriction.isRestricted()
        || powerRestriction.isRestricted()
        || locationRestriction.isRestricted()
        || !permissionManager.hasSpecificPermission(
            TransFloApp.instance, Manifest.permission.ACCESS_FINE_LOCATION);
  }

  public List<RestrictionSummary> getRestrictions() {
    List<RestrictionSummary> summaries = new ArrayList<>();
    // A missing permission is listed first, ahead of the managers' summaries. The list is empty
    // when nothing is restricted.
    if (!permissionManager.hasSpecificPermission(
        TransFloApp.instance, Manifest.permission.ACCESS_FINE_LOCATION)) {
      summaries.add(createPermissionSummary());
    }
    for (IRestrictable restrictable : restrictables) {
      if (restrictable.isRestricted()) {
        summaries.add(restrictable.getRestrictionSummary());
      }
    }
    return summaries;
  }

  /**
   * Maps a type code to its manager: 0 to activity, 1 to power, 2 to connectivity, 4 to location.
   * Any other code, such as 3, returns null.
   */
  public IRestrictable getRestrictable(int type) {
    switch (type) {
      case 2:
        return connectivityRestriction;
      case 1:
        return powerRestriction;
      case 4:
        return locationRestriction;
      case 0:
        return activityRestriction;
      default:
        return null;
    }
  }

  /**
   * Returns null when nothing is restricted. Otherwise the first restricted manager in list order
   * wins. The permission summary is the result only when the permission is missing and no manager
   * is restricted, because the loop replaces it whenever a manager reports a restriction.
   */
  public RestrictionSummary getHighestRestriction() {
    RestrictionSummary restriction = null;
    if (isRestricted()) {
      if (!permissionManager.hasSpecificPermission(
          TransFloApp.instance, Manifest.permission.ACCESS_FINE_LOCATION)) {
        restriction = createPermissionSummary();
      }
      for (IRestrictable restrictable : restrictables) {
        if (restrictable.isRestricted()) {
          restriction = restrictable.getRestrictionSummary();
          break;
        }
      }
    }
    return restriction;
  }

  /**
   * A new summary object is built on every call, so callers never share one instance.
   */
  private RestrictionSummary createPermissionSummary() {
    return new RestrictionSummary(
        3,
        0,
        true,
        "Location permission is not granted. Tap below to open App Settings. Open Permission section.");
  }
}
