// Stand-in for the Firebase JobDispatcher: the parameters a job is run with; the app reads none of them.
package com.firebase.jobdispatcher;

public interface JobParameters {
}
