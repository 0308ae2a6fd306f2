/*
 * Holds four public flags, which setDebug and setEnabled set together, plus a default log tag.
 * Every logging method checks only the debug flag, so writing one of the other flags directly does
 * not turn logging on. Messages pass through String.valueOf, so a null message prints as "null".
 */
package oms.mmc.util;

import android.util.Log;

/**
 * The debug switch and debug log. The switch is read under several names (debug, isDebug, DEBUG,
 * enabled); the setters keep them equal. Nothing is logged while it is off.
 */
public class DebugConfig {
    public static boolean debug = false;
    public static boolean isDebug = false;
    public static boolean DEBUG = false;
    public static boolean enabled = false;
    /**
     * Used by log(msg), e, error and printError; setTag ignores null, so the tag never becomes
     * null.
     */
    private static String tag = "DebugConfig";

    public static void setDebug(boolean on) {
        debug = on;
        isDebug = on;
        DEBUG = on;
        enabled = on;
    }

    public static void setEnabled(boolean on) {
        setDebug(on);
    }

    /**
     * Reads the debug flag only, like the loggers.
     */
    public static boolean isDebug() {
        return debug;
    }

    public static void setTag(String newTag) {
        if (newTag != null) tag = newTag;
    }

    public static void log(String msg) {
        log(tag, msg);
    }

    /**
     * The tag parameter hides the field here.
     */
    public static void log(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable e) {
        if (debug) Log.d(tag, String.valueOf(msg), e);
    }

    public static void logError(String tag, String msg) {
        if (debug) Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, Throwable e) {
        if (debug) Log.e(tag, String.valueOf(e), e);
    }

    public static void logError(String tag, String msg, Throwable e) {
        if (debug) Log.e(tag, String.valueOf(msg), e);
    }

    /**
     * Logs the throwable's text as the message, at debug level.
     */
    public static void d(String tag, Throwable e) {
        if (debug) Log.d(String.valueOf(tag), String.valueOf(e), e);
    }

    public static void e(String msg, Throwable e) {
        if (debug) Log.e(tag, String.valueOf(msg), e);
    }

    public static void error(String msg) {
        logError(tag, msg);
    }

    public static void printError(String msg) {
        logError(tag, msg);
    }
}
