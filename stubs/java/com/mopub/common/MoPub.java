// Stand-in for the MoPub ad SDK: no ads are served here, so initialisation completes at once.
package com.mopub.common;

import android.content.Context;

public class MoPub {

    public static void initializeSdk(Context context, SdkConfiguration configuration, SdkInitializationListener listener) {
        listener.onInitializationFinished();
    }
}
