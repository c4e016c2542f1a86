/*
 * Runs the scheduled config job by asking GeotabManager to refresh the user session. onStartJob
 * keeps the job parameters and returns true so the job stays active while the refresh runs
 * asynchronously. The observer caches each session it receives and broadcasts
 * "geotab:refresh:session". Both completion and error call finishJob, which ends the job.
 */
package com.vellaria.transflonowplus.services.config;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.eld.geotab.GeotabManager;
import com.vellaria.transflonowplus.eld.geotab.model.ELDSessionData;
import com.vellaria.transflonowplus.processor.SimpleObserver;
import com.vellaria.transflonowplus.util.Log;

import rx.Observer;

public class ConfigJobService extends JobService {

  private static final String TAG = "OreoScheduling";

  /**
   * Set in onStartJob before the refresh starts; finishJob passes it back to jobFinished, so it
   * must be set first.
   */
  private JobParameters jobParameters;

  private final Observer<ELDSessionData> geoTabSessionRefreshObserver = new SimpleObserver<ELDSessionData>() {

    @Override
    public void onCompleted() {
      Log.i(TAG, "GeoTab refreshed successfully");
      finishJob();
    }

    @Override
    public void onError(Throwable e) {
      Log.e(TAG, "Error on GeoTab refresh = " + e);
      e.printStackTrace();
      finishJob();
    }

    @Override
    public void onNext(ELDSessionData sessionModel) {
      GeotabManager.getInstance(getApplicationContext()).cacheSession(sessionModel);
      final Intent sessionIntent = new Intent();
      sessionIntent.setAction("geotab:refresh:session");
      sendBroadcast(sessionIntent);
    }
  };

  @Override
  public boolean onStartJob(JobParameters jobParameters) {
    Log.d(TAG, "start job");
    TransFloApp.FileLogger.appendLog("start job", "configRefresh.txt");
    this.jobParameters = jobParameters;
    handleGeoTagSessionRefresh();
    // True tells the system the work continues after this call, and the job holds until
    // jobFinished is called.
    return true;
  }

  @Override
  public boolean onStopJob(JobParameters jobParameters) {
    Log.d(TAG, "job cancelled");
    // Returning true asks the system to reschedule a job that was stopped before it finished.
    return true;
  }

  private void finishJob() {
    Log.d(TAG, "job finished");
    TransFloApp.FileLogger.appendLog("finish job", "configRefresh.txt");
    // False requests no retry; as a periodic job it still runs again at its next interval.
    jobFinished(jobParameters, false);
  }

  private void handleGeoTagSessionRefresh() {
    final Context context = getApplicationContext();
    GeotabManager.getInstance(context).refreshUserSession(geoTabSessionRefreshObserver);
  }
}
