// Stand-in for the MoPub ad SDK: the native ad the app would render; this no-fill stand-in never delivers one.
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public interface NativeAd {

    View createAdView(Context context, ViewGroup parent);

    void prepare(View view);

    void renderAdView(View view);
}
