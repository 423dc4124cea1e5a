// Stand-in for the MoPub ad SDK: a native ad request that never fills; makeRequest reports NETWORK_NO_FILL.
package com.mopub.nativeads;

import android.content.Context;

public class MoPubNative {

    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final MoPubNativeNetworkListener listener;

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void registerAdRenderer(MoPubStaticNativeAdRenderer renderer) {
    }

    public void makeRequest(RequestParameters requestParameters) {
        listener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
    }
}
