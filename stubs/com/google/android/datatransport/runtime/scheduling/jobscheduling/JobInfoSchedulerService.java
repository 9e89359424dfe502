// Stand-in for Google's datatransport runtime: its upload job service (there is nothing to upload; jobs finish at once).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    /** Shared state of the SDK's job task (R8 name); unused here. */
    public static int a;

    @Override
    public boolean onStartJob(JobParameters params) { return false; }

    @Override
    public boolean onStopJob(JobParameters params) { return false; }
}
