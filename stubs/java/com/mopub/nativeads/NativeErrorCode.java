// Stand-in for the MoPub ad SDK: the one error this no-fill stand-in reports.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL
}
