/*
 * Firebase JobDispatcher service whose job only logs a line; returning false from onStartJob marks
 * the work finished at once, and false from onStopJob asks for no reschedule.
 */
package com.example.videodownloader.tik.fcm;

import android.util.Log;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.JobService;

public class MyJobService extends JobService {

    private static final String TAG = "MyJobService";

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        Log.d(TAG, "Performing long running task in scheduled job");
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        return false;
    }
}
