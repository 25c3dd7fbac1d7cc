/*
 * Wraps a native logging library behind per-tag logger objects. Each logger has its own level, and
 * a single static global level is pushed to native code and announced to one listener. A message
 * prints only when both levels allow it. Static state also holds the log directory and file name
 * that are handed to native code when file logging is toggled.
 */
package com.galsario.remote.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;

import proguard.annotation.KeepName;

@KeepName
public class StLogger {
    /**
     * Levels ascend in severity; a check passes when the threshold is less than or equal to the
     * message's level, so LEVEL_ALL lets everything through and LEVEL_OFF, above LEVEL_ERROR,
     * blocks everything.
     */
    public static final int LEVEL_ALL = 1;
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_INFO = 4;
    public static final int LEVEL_WARN = 5;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_OFF = 7;
    private static int globalLevel = StLogger.LEVEL_ALL;
    private static String logDirectory = "/mnt/sdcard";
    private static String logFileName = "Galsario.log";
    /**
     * Only one listener is kept; setting another replaces it, and null removes it.
     */
    private static OnGlobalLogLevelChangedListener globalLevelListener;
    private String tag = "ST-Main";
    private int level;

    static {
        try {
            // If loading fails, the error is only logged, and every native method below then
            // throws UnsatisfiedLinkError when called.
            System.loadLibrary("stlog");
        } catch (UnsatisfiedLinkError e) {
            Log.e("StLog", "StLogger load library failed.", e);
        }
    }

    private StLogger(String tag, int level) {
        this.tag = tag;
        this.level = level;
    }

    public static void setOnGlobalLogLevelChangedListener(OnGlobalLogLevelChangedListener listener) {
        StLogger.globalLevelListener = listener;
    }

    /**
     * Each call builds a new instance, so loggers with the same tag do not share level state.
     */
    public static StLogger create(String tag, int level) {
        return new StLogger(tag, level);
    }

    public static StLogger getLogger(String tag, int level) {
        return create(tag, level);
    }

    /**
     * The order is store, then native, then listener, so the listener sees the level already in
     * effect on both sides.
     */
    public static void setGlobalLevel(int level) {
        globalLevel = level;
        nativeSetLogLevel(globalLevel);
        if (globalLevelListener != null) {
            globalLevelListener.onGlobalLogLevelChanged(globalLevel);
        }
    }

    public static int getGlobalLevel() {
        return globalLevel;
    }

    public static void log(int level, String tag, String message) {
        nativePrintLog(level, tag, message);
    }

    private static native void nativePrintLog(int level, String tag, String message);

    /**
     * Prefers the external storage root when storage is mounted, then the app's external cache
     * dir, then a hard-coded path. Without mounted storage it uses the internal cache dir.
     */
    public static void initLogDirectory(Context context) {
        boolean hasSDCard = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        File dir;
        if (hasSDCard) {
            File logFolder = Environment.getExternalStorageDirectory();
            if (logFolder.exists()) {
                logDirectory = logFolder.getPath();
            } else {
                logFolder = context.getExternalCacheDir();
                if (logFolder.exists()) {
                    logDirectory = logFolder.getPath();
                } else {
                    Log.e("StLog","StLogger cannot find mounted storage path, force fallback to hardcoded /mnt/sdcard");
                    logDirectory = "/mnt/sdcard";
                }
            }
        } else {
            dir = context.getCacheDir();
            logDirectory = dir.getPath();
        }
    }

    private static native void nativeSetExternalLogEnable(boolean enabled, String dir, String filename);

    /**
     * Reads logDirectory at call time, so initLogDirectory must run first for the chosen directory
     * to reach native code.
     */
    public static void setExternalLogEnabled(boolean enabled) {
        nativeSetExternalLogEnable(enabled, logDirectory, logFileName);
    }

    private static native void nativeSetLogLevel(int level);

    public static String getLogDirectory() {
        return logDirectory;
    }

    public static String getLogFileName() {
        // Example: "Galsario.log" is reported as "Galsario.log.0".
        return logFileName + ".0";
    }

    public boolean isVerboseEnabled () {
        // Both the global and the per-logger threshold must allow the level. For example, with
        // global INFO (4) and this logger at DEBUG (3), debug is off because 4 > 3, while info is
        // on.
        return (globalLevel <= LEVEL_VERBOSE && level <= LEVEL_VERBOSE);
    }
    public boolean isDebugEnabled () {
        return (globalLevel <= LEVEL_DEBUG && level <= LEVEL_DEBUG);
    }
    public boolean isInfoEnabled () {
        return (globalLevel <= LEVEL_INFO && level <= LEVEL_INFO);
    }
    public boolean isWarnEnabled () {
        return (globalLevel <= LEVEL_WARN && level <= LEVEL_WARN);
    }
    public boolean isErrorEnabled () {
        return (globalLevel <= LEVEL_ERROR && level <= LEVEL_ERROR);
    }

    public void verbose(String message) {
        if (globalLevel <= LEVEL_VERBOSE && level <= LEVEL_VERBOSE)
            nativePrintLog(LEVEL_VERBOSE, tag, message);
    }

    public void verbose(String message, Throwable tr) {
        // The stack trace string is built before the level check, so it is built even when the
        // message is then dropped.
        verbose(message + '\n' + Log.getStackTraceString(tr));
    }

    public void debug(String message) {
        if (globalLevel <= LEVEL_DEBUG && level <= LEVEL_DEBUG)
            nativePrintLog(LEVEL_DEBUG, tag, message);
    }

    public void debug(String message, Throwable tr) {
        debug(message + '\n' + Log.getStackTraceString(tr));
    }

    public void info(String message) {
        if (globalLevel <= LEVEL_INFO && level <= LEVEL_INFO)
            nativePrintLog(LEVEL_INFO, tag, message);
    }

    public void info(String message, Throwable tr) {
        info(message + '\n' + Log.getStackTraceString(tr));
    }

    public void warn(String message) {
        if (globalLevel <= LEVEL_WARN && level <= LEVEL_WARN)
            nativePrintLog(LEVEL_WARN, tag, message);
    }

    public void warn(String message, Throwable tr) {
        warn(message + '\n' + Log.getStackTraceString(tr));
    }

    public void error(String message) {
        if (globalLevel <= LEVEL_ERROR && level <= LEVEL_ERROR)
            nativePrintLog(LEVEL_ERROR, tag, message);
    }

    public void error(String message, Throwable tr) {
        error(message + '\n' + Log.getStackTraceString(tr));
    }

    public interface OnGlobalLogLevelChangedListener {
    	public void onGlobalLogLevelChanged(int newLevel);
    }
}
