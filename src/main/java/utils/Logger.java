/*
 * Every call ends in the static log, which builds one message and writes it with Log.println at
 * the given level; the other static and instance methods only fix the level or the tag. Instance
 * calls use the logger's tag, and the ones that take no level log at DEBUG.
 */
package utils;

import android.util.Log;

import java.util.Arrays;

/**
 * The app's logger: a tag per component, and static calls that take the level, the tag, a format
 * with its argument (one value or an Object[]) and an optional Throwable. write and print are the
 * same call as log; the error calls log at ERROR.
 */
public class Logger {

    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }

    public static void log(int level, String tag, String format, Object arg, Throwable t) {
        String message = format;
        if (arg != null) {
            // An Object[] argument is spread over the format, and any other value is the single
            // argument: log(DEBUG, tag, "%d of %d", new Object[] {2, 5}, null) writes "2 of 5".
            Object[] args = arg instanceof Object[] ? (Object[]) arg : new Object[] {arg};
            try {
                message = String.format(format, args);
            } catch (RuntimeException e) {
                // A format that doesn't fit its arguments still logs: "%d items" with "x" throws
                // IllegalFormatConversionException, and "%d items [x]" is written instead.
                message = format + " " + Arrays.toString(args);
            }
        }
        // A Throwable adds its stack trace after a line break.
        Log.println(level, tag, t == null ? message : message + '\n' + Log.getStackTraceString(t));
    }

    public static void write(int level, String tag, String format, Object arg, Throwable t) {
        log(level, tag, format, arg, t);
    }

    public static void print(int level, String tag, String format, Object arg, Throwable t) {
        log(level, tag, format, arg, t);
    }

    public static void error(String tag, String message, Throwable t) {
        log(Log.ERROR, tag, message, null, t);
    }

    public static void logError(String tag, String message, Throwable t) {
        error(tag, message, t);
    }

    public static void logException(String tag, String message, Throwable t) {
        error(tag, message, t);
    }

    public static void printError(String tag, String message, Throwable t) {
        error(tag, message, t);
    }

    public static void reportError(String tag, String message, Throwable t) {
        error(tag, message, t);
    }

    public static void warn(String tag, String message, Throwable t) {
        log(Log.WARN, tag, message, null, t);
    }

    /** Logs the message followed by the key, under the logger's tag. */
    public static void debug(String message, Object key, Logger logger) {
        // The key is appended with no separator, as its toString() or "null"; the logger must not
        // be null.
        log(Log.DEBUG, logger.tag, message + key, null, null);
    }

    public void log(String message) {
        log(Log.DEBUG, tag, message, null, null);
    }

    public void debug(String message) {
        log(message);
    }

    public void d(String message) {
        log(message);
    }

    public void print(String message) {
        log(message);
    }

    public void error(String message) {
        log(Log.ERROR, tag, message, null, null);
    }

    public void warn(String message) {
        log(Log.WARN, tag, message, null, null);
    }

    public void error(String message, Throwable t) {
        log(Log.ERROR, tag, message, null, t);
    }

    public void reportError(String message, Throwable t) {
        error(message, t);
    }
}
