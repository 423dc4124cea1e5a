package core.helper.app.event.tracking;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Records the paste screen's events: each tap on Download and each finished download is logged
 * and counted in the "EventTracking" preferences.
 */
public class DownloadHelper {

    private final SharedPreferences events;

    public DownloadHelper(Activity activity) {
        events = activity.getSharedPreferences("EventTracking", Context.MODE_PRIVATE);
    }

    public void trackClick() {
        record("download_click");
    }

    public void notifyDownloadComplete() {
        record("download_complete");
    }

    private void record(String event) {
        Log.d("DownloadHelper", event);
        events.edit().putInt(event, events.getInt(event, 0) + 1).apply();
    }
}
