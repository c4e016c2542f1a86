/*
 * Starts or stops the breadcrumb foreground service when a load's status changes. Statuses are
 * compared without regard to case. Moving from available to accepted, or from available or
 * accepted to intransit, sends a start intent carrying the tracking options. Moving from intransit
 * to delivered asks LoadsModel whether any load is still in transit, and sends a stop intent only
 * when none is. The injected LoadsModel is read only in that last case.
 */
package com.vellaria.transflonowplus.v2.mvvm.model.breadcrumbs;

import android.content.Intent;
import android.os.Build;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.services.breadcrumb.BreadcrumbForegroundService;
import com.vellaria.transflonowplus.v2.inject.application.AppComponentProvider;
import com.vellaria.transflonowplus.v2.mvvm.model.loads.LoadsModel;
import com.vellaria.transflonowplus.v2.utils.StringUtils;
import com.vellaria.transflonowplus.v3.domain.loads.model.load.TrackingOptions;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BreadcrumbLauncher {

  @Inject LoadsModel loadsModel;

  public BreadcrumbLauncher() {

    AppComponentProvider.getAppComponent().inject(this);
  }

  public void handleBreadcrumbsForLoad(
      String previousStatus, String currentStatus, TrackingOptions trackingOptions) {
    // Null options or an empty status means no action: the start intent needs the options, and the
    // comparisons below need both strings.
    if (trackingOptions == null) {
      return;
    }

    if (StringUtils.isEmpty(previousStatus) || StringUtils.isEmpty(currentStatus)) {
      return;
    }

    if (isAccepted(previousStatus, currentStatus) || isInTransit(previousStatus, currentStatus)) {
      Intent intent = new Intent(TransFloApp.instance, BreadcrumbForegroundService.class);
      intent.setAction("startBreadcrumb");
      intent.putExtra("trackLength", trackingOptions.getTrackingTime());
      intent.putExtra("collect", trackingOptions.getTrackingInterval());
      intent.putExtra("sync", trackingOptions.getServerInterval());

      // From API 26 (Android O) the service is started with startForegroundService; earlier
      // versions use startService.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        TransFloApp.instance.startForegroundService(intent);
      } else {
        TransFloApp.instance.startService(intent);
      }
    } else if (previousStatus.equalsIgnoreCase("intransit")
        && currentStatus.equalsIgnoreCase("delivered")) {
      // The check runs on the io scheduler and its result is handled on the main thread. The
      // returned Subscription is not kept, so it lasts until the Observable finishes.
      loadsModel
          .hasInTransitLoad()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(
              hasInTransit -> {
                // A delivered load stops tracking only when no other load is still in transit.
                if (!hasInTransit) {
                  Intent intent =
                      new Intent(TransFloApp.instance, BreadcrumbForegroundService.class);
                  intent.setAction("stopBreadcrumb");

                  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    TransFloApp.instance.startForegroundService(intent);
                  } else {
                    TransFloApp.instance.startService(intent);
                  }
                }
              });
    }
  }

  private boolean isAccepted(String previousStatus, String currentStatus) {
    return previousStatus.equalsIgnoreCase("available")
        && currentStatus.equalsIgnoreCase("accepted");
  }

  private boolean isInTransit(String previousStatus, String currentStatus) {
    return (previousStatus.toLowerCase().equalsIgnoreCase("accepted")
            || previousStatus.toLowerCase().equalsIgnoreCase("available"))
        && currentStatus.toLowerCase().equalsIgnoreCase("intransit");
  }
}
