// Stand-in for the MoPub ad SDK: only the log level the app passes.
package com.mopub.common.logging;

public class MoPubLog {

    public enum LogLevel {
        INFO
    }
}
