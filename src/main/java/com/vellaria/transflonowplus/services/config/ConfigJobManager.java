/*
 * Schedules the periodic config-refresh job that runs ConfigJobService through the system
 * JobScheduler. A lazily created singleton holds the scheduler and the service component.
 * schedulePeriodicConfigUpdateJob compares the interval saved in Chest with the current one from
 * BehaviorHelper. It schedules when isJobAlreadyScheduled reports false or the two differ, then
 * saves the interval it used, so a later call with an unchanged interval does nothing.
 */
package com.vellaria.transflonowplus.services.config;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.vellaria.transflonowplus.TransFloApp;
import com.vellaria.transflonowplus.data.Chest;
import com.vellaria.transflonowplus.services.JobManager;
import com.vellaria.transflonowplus.util.BehaviorHelper;
import com.vellaria.transflonowplus.util.Log;

public class ConfigJobManager extends JobManager {

  private final static String TAG = ConfigJobManager.class.getSimpleName();

  /**
   * Created on the first getInstance call; later calls return it and ignore their context
   * argument.
   */
  private static ConfigJobManager instance;
  private final ComponentName configComponent;

  private ConfigJobManager(Context context, JobScheduler jobScheduler) {
    super(jobScheduler);
    configComponent = new ComponentName(context, ConfigJobService.class);
  }

  public static ConfigJobManager getInstance(Context context) {
    if (instance == null) {
      final JobScheduler jobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
      instance = new ConfigJobManager(context, jobScheduler);
    }
    return instance;
  }

  public void schedulePeriodicConfigUpdateJob() {
    final int savedConfigRefresh = Chest.RegistrationInfo.getLastConfigRefreshValue();
    final int behaviorConfigRefresh = BehaviorHelper.getConfigsRefreshInMillis();

    Log.d(TAG, "saved: " + savedConfigRefresh);
    Log.d(TAG, "behaved: " + behaviorConfigRefresh);

    // Example: saved 900000 and behavior 3600000 reschedules even if the job exists, because
    // scheduling with the same CONFIG_UPDATE_ID replaces the existing job.
    if (!isJobAlreadyScheduled(CONFIG_UPDATE_ID)
        || savedConfigRefresh != behaviorConfigRefresh) {
      Log.d(TAG, "scheduling and saving timer");
      TransFloApp.FileLogger.appendLog("scheduling and saving timer", "configRefresh.txt");

      JobInfo jobInfo = new JobInfo.Builder(CONFIG_UPDATE_ID, configComponent)
                            .setPersisted(true)
                            .setPeriodic(behaviorConfigRefresh)
                            .build();
      jobScheduler.schedule(jobInfo);

      // Saved only after scheduling, so the next call compares against the interval the scheduled
      // job actually uses.
      Chest.RegistrationInfo.setLastConfigRefreshValue(behaviorConfigRefresh);
    }
  }
}
