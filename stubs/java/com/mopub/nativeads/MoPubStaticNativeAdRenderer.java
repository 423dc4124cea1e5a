// Stand-in for the MoPub ad SDK: the renderer the app registers; with no fill it renders nothing.
package com.mopub.nativeads;

public class MoPubStaticNativeAdRenderer {

    public MoPubStaticNativeAdRenderer(ViewBinder viewBinder) {
    }
}
