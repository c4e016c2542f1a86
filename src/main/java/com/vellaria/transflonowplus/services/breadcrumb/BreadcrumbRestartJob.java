/*
 * Job service that, when run, starts BreadcrumbForegroundService with the restart action so a
 * stored session resumes or ends.
 */
package com.vellaria.transflonowplus.services.breadcrumb;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;
import android.os.Build;

import com.vellaria.transflonowplus.TransFloApp;

public class BreadcrumbRestartJob extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        TransFloApp.FileLogger.appendBCLog("[BREADCRUMB RESTART JOB] [JOB SERVICE] onStartJob");
        final Intent jobService = new Intent(getBaseContext(), BreadcrumbForegroundService.class);
        jobService.setAction(BreadcrumbForegroundService.RESTART_BREADCRUMB);
        // From Android O a service started from the background must be a foreground service, which
        // the service meets by calling startForeground at once in onStartCommand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getBaseContext().startForegroundService(jobService);
        } else {
            getBaseContext().startService(jobService);
        }
        TransFloApp.FileLogger.appendBCLog("[BREADCRUMB RESTART JOB] [JOB SERVICE] BreadcrumbForegroundService called to restart");
        // The service has been asked to restart, so the job has no further work to do.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        // Returning false asks the scheduler not to retry the job when it is stopped early.
        return false;
    }
}
