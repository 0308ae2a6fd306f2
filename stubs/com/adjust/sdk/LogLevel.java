// Stand-in for the Adjust SDK (com.adjust.sdk, not served): how much the stand-in logs.
package com.adjust.sdk;

public enum LogLevel {
    VERBOSE,
    INFO
}
