// Stand-in for the Firebase JobDispatcher: a service that runs its job when started, as the dispatcher would.
package com.firebase.jobdispatcher;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class JobService extends Service {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        boolean moreWork = onStartJob(new JobParameters() {
        });
        if (!moreWork) {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }
}
