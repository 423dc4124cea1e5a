// Stand-in for the MoPub ad SDK: the one error this no-fill stand-in reports.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
