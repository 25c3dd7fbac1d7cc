/*
 * Tagged logger whose level filter combines a process-wide minimum with a per-instance minimum, so
 * a level is loggable only when it reaches both. Output goes to a global StLogWriter when one is
 * installed, otherwise to android.util.Log at the matching priority. The isXxxEnabled checks are
 * separate from the write methods, which never test levels, so callers check first, as FulongTask
 * does.
 */
package com.galsario.remote.fulong.logger;

import android.util.Log;

public class StLogger {
    public final static int LEVEL_ALL = 1;
    public final static int LEVEL_VERBOSE = 2;
    public final static int LEVEL_DEBUG = 3;
    public final static int LEVEL_INFO = 4;
    public final static int LEVEL_WARN = 5;
    public final static int LEVEL_ERROR = 6;
    public final static int LEVEL_ASSERT = 7;
    /**
     * Starts at LEVEL_ALL, so by default only each instance's minLevel filters; setting
     * LEVEL_ASSERT (7) disables every check, since all of them ask for 6 or less.
     */
    private static int globalLevel = LEVEL_ALL;
    /**
     * Shared by every instance; while null, messages go to android.util.Log.
     */
    private static StLogWriter writer = null;

    /**
     * The initial value is always replaced by the tag passed to the constructor.
     */
    private String tag = "ST-Fulong";
    private int minLevel;

    public static interface StLogWriter {
        public void write(int level, String tag, String message);
    }

    private StLogger(String tag, int minLevel) {
        this.tag = tag;
        this.minLevel = minLevel;
    }

    public static StLogger create(String tag, int minLevel) {
        return new StLogger(tag, minLevel);
    }

    public static void setGlobalLevel(int level) {
        StLogger.globalLevel = level;
    }

    public static int getGlobalLevel() {
        return StLogger.globalLevel;
    }

    public static void setWriter(StLogWriter writter) {
        StLogger.writer = writter;
    }

    private boolean isLoggable(int level) {
        // Example: with global LEVEL_ALL (1) and an instance at LEVEL_DEBUG (3), verbose (2) fails
        // because 3 > 2, while debug (3) passes.
        if (globalLevel > level || minLevel > level){
            return false;
        }
        return true;
    }

    public boolean isVerboseEnabled() {
        return isLoggable(LEVEL_VERBOSE);
    }

    public boolean isDebugEnabled() {
        return isLoggable(LEVEL_DEBUG);
    }

    public boolean isInfoEnabled() {
        return isLoggable(LEVEL_INFO);
    }

    public boolean isWarnEnabled() {
        return isLoggable(LEVEL_WARN);
    }

    public boolean isErrorEnabled() {
        return isLoggable(LEVEL_ERROR);
    }

    public void verbose(String message) {
        if (writer != null) {
            writer.write(LEVEL_VERBOSE, tag, message);
        } else {
            Log.v(tag, message);
        }
    }

    /**
     * Joins the message, a newline and the throwable's stack trace text into one verbose entry.
     */
    public void verbose(String message, Throwable t) {
        verbose(message + '\n' + Log.getStackTraceString(t));
    }

    public void debug(String message) {
        if (writer != null) {
            writer.write(LEVEL_DEBUG, tag, message);
        } else {
            Log.d(tag, message);
        }
    }

    public void debug(String message, Throwable t) {
        debug(message + '\n' + Log.getStackTraceString(t));
    }

    public void info(String message) {
        if (writer != null) {
            writer.write(LEVEL_INFO, tag, message);
        } else {
            Log.i(tag, message);
        }
    }

    public void info(String message, Throwable t) {
        info(message + '\n' + Log.getStackTraceString(t));
    }

    public void warn(String message) {
        if (writer != null) {
            writer.write(LEVEL_WARN, tag, message);
        } else {
            Log.w(tag, message);
        }
    }

    public void warn(String message, Throwable t) {
        warn(message + '\n' + Log.getStackTraceString(t));
    }

    public void error(String message) {
        if (writer != null) {
            writer.write(LEVEL_ERROR, tag, message);
        } else {
            Log.e(tag, message);
        }
    }

    public void error(String message, Throwable t) {
        error(message + '\n' + Log.getStackTraceString(t));
    }

}
