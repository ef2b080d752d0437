package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

/** Stand-in for Google's data transport (not served here, its servers not reached): the job service of its upload scheduler. Events stay on the device, so a job has nothing to upload and ends at once. */
public final class JobInfoSchedulerService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
