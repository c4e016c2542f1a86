/*
 * Wraps a JobScheduler for subclasses and checks whether a job id is already pending, using a
 * direct lookup where the platform offers one.
 */
package com.vellaria.transflonowplus.services;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Build;

import java.util.List;

public class JobManager {

    protected static final int CONFIG_UPDATE_ID = 1410;
    public static final String RECIPIENT_ID_EXTRA = "recipIdExtra";

    protected final JobScheduler jobScheduler;

    protected JobManager(final JobScheduler jobScheduler) {
        this.jobScheduler = jobScheduler;
    }

    /**
     * On API 24 and later getPendingJob answers directly; older versions lack that call, so each
     * pending job is scanned for a matching id.
     */
    protected boolean isJobAlreadyScheduled(final int jobId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return jobScheduler.getPendingJob(jobId) != null;
        } else {
            final List<JobInfo> pendingJobs = jobScheduler.getAllPendingJobs();
            for (final JobInfo job : pendingJobs) {
                if (job.getId() == jobId) {
                    return true;
                }
            }
            return false;
        }
    }
}
