package com.allalin.articlelibrary.kits.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.allalin.articlelibrary.data.model.TWXReaderSettings;
import com.allalin.articlelibrary.kits.TWXDebugKit;
import com.allalin.articlelibrary.kits.TWXFileKit;

import io.sentry.Sentry;
import io.sentry.event.BreadcrumbBuilder;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * <p>
 * Kit with common logging operations.
 */
public final class TWXLogger {

    private TWXLogger() {
        //Not called
    }

    private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    private static BufferedWriter writer = null;
    private static String logPath;
    private static File logFile;
    private static String appIdentifier;

    /**
     * Sets up the log file path and the app identifier.
     *
     * @param context - the context
     */
    public static void performStartupTasks(Context context) {

        logPath = context.getFilesDir() + "/twixl-reader.log";
        appIdentifier = TWXReaderSettings.appIdentifier(context);
    }

    /**
     * Gets the TAG for this message.
     *
     * @return The tag.
     */
    private static String getTag() {
        StackTraceElement[] ste = new Throwable().getStackTrace();
        StackTraceElement callerClass = ste[2];
        return callerClass.getClassName().replace(appIdentifier + ".", "");
    }

    /**
     * Log message when in debug mode.
     *
     * @param message The message to print.
     */
    public static void debug(String message) {
        if (TWXDebugKit.isDebugMode()) {
            Log.d(getTag(), message);
            logToFile("DEBUG", message);
        }
    }

    /**
     *  Log message when in debug mode.
     *
     * @param message The message (format)
     * @param args The args for format
     */
    public static void debug(String message, Object... args) {
        debug(String.format(message, args));
    }

    /**
     * Log a message in its own format.
     *
     * @param secretInfo Log as a warning instead of info.
     * @param tag The tag for the log message.
     * @param singleLine The single line to print.
     */
    public static void databaseInfo(boolean secretInfo, String tag, String singleLine) {

        if (tag != null) {
            tag = tag.replace("com.allalin.articlelibrary.", "");
            tag = tag.replace(appIdentifier != null ? appIdentifier : "", "");
        } else {
            tag = getTag();
        }

        if (!secretInfo) {
            Log.i(tag, singleLine);
            logToFile("INFO ", singleLine);
        } else {
            Log.w(tag, singleLine);
            logToFile("WARNING ", singleLine);
        }
    }

    /**
     * Prints an info message.
     *
     * @param message The message.
     */
    public static void info(String message) {
        Log.i(getTag(), message);
        logToFile("INFO ", message);
    }

    /**
     *  Log info message.
     *
     * @param message The message (format)
     * @param args The args for format
     */
    public static void info(String message, Object... args) {
        info(String.format(message, args));
    }

    /**
     * Print a warning message
     *
     * @param message The message to print.
     */
    public static void warn(String message) {
        Log.w(getTag(), message);
        logToFile("WARN ", message);
    }

    /**
     *  Log warning message.
     *
     * @param message The message (format)
     * @param args The args for format
     */
    public static void warn(String message, Object... args) {
        warn(String.format(message, args));
    }

    /**
     * Prints the error message.
     *
     * @param message The message.
     */
    public static void error(String message) {
        Log.e(getTag(), message);
        logToFile("ERROR", message);
    }

    /**
     *  Log error message.
     *
     * @param message The message (format)
     * @param args The args for format
     */
    public static void error(String message, Object... args) {
        error(String.format(message, args));
    }

    /**
     * Log an exception message.
     *
     * @param message The message.
     * @param exception The Exception.
     */
    public static void error(String message, Throwable exception) {
        error(message);
        error(formatThrowable(exception));
    }

    /**
     * Log an exception message.
     *
     * @param exception The Exception.
     */
    public static void error(Exception exception) {
        error(formatException(exception));
    }

    /**
     * Log an exception message.
     *
     * @param message The message.
     * @param exception The Exception.
     */
    public static void error(String message, Exception exception) {
        error(message);
        error(formatException(exception));
    }

    /**
     * Gets the dateTimeStamp for the log format.
     *
     * @return The date timestamp.
     */
    private static String getDateTimeStamp() {
        Date cal = Calendar.getInstance().getTime();
        return dateFormat.format(cal);
    }

    private static synchronized void logToFile(String channel, String message) {
        try {
            if (TextUtils.isEmpty(message)) return;

            if (!TWXDebugKit.isDebugMode()) {
                Sentry.getContext().recordBreadcrumb(
                        new BreadcrumbBuilder()
                                .setMessage(channel + " | " + message)
                                .build()
                );
            }

            if (logFile == null && logPath != null) {
                logFile = new File(logPath);
            }

            if (logFile != null) {

                if (logFile.exists() && logFile.length() > 1000000) {
                    // Reopen the writer on the new file after deleting the old one
                    if (writer != null) {
                        BufferedWriter oldWriter = writer;
                        writer = null;
                        oldWriter.close();
                    }
                    logFile.delete();
                }

                if (!logFile.exists()) {
                    Log.i("TWXLogger", "Creating log file: " + logFile);
                    logFile.createNewFile();
                }

                if (writer == null) {
                    writer = new BufferedWriter(new FileWriter(logFile, true));
                }

                writer.write(String.format("%1s | %2s | %3s\r\n", getDateTimeStamp(), channel, message));
                flush();
            }
        } catch (IOException exc) {
            Log.e("TWXLogger", "Unable to flush the logfile.", exc);
        } catch (Exception exc) {
            Log.e("TWXLogger", Log.getStackTraceString(exc));
        }
    }

    /**
     * Flushes to the disk
     */
    public static synchronized void flush() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException exc) {
                Log.e("TWXLogger", "Unable to flush the logfile.", exc);
            }
        }
    }

    /**
     * Gets the log text.
     *
     * @return The log text.
     */
    public static String getLogText() {
        try {
            flush();
            return TWXFileKit.readTextFile(logFile.getAbsolutePath());
        } catch (Exception exc) {
            Log.e("TWXLogger", "Failed to get log text.", exc);
        }
        return "";
    }

    /**
     * Returns stacktrace
     *
     * @param throwable The throwable
     * @return Stack trace as a String
     */
    private static String formatThrowable(Throwable throwable) {

        if (null == throwable) {
            return "";
        }

        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);

            throwable.printStackTrace(printWriter);
            return stringWriter.toString();
        } catch (Exception ignored) {
        }

        return "";
    }

    /**
     * Returns stacktrace
     *
     * @param exception The throwable
     * @return Stack trace as a String
     */
    public static String formatException(Exception exception) {

        if (null == exception) {
            return "";
        }

        try {
            StringWriter stringWriter = new StringWriter();
            PrintWriter printWriter = new PrintWriter(stringWriter);
            exception.printStackTrace(printWriter);
            return stringWriter.toString();
        } catch (Exception ignored) {
        }

        return "";
    }

    /**
     * Logs a billing response code with its description.
     */
    public static void paywallLog(String message, int responseCode) {
        switch (responseCode) {
            case 3:
                TWXLogger.error(message + " (code: " + responseCode + ") BILLING UNAVAILABLE");
                break;
            case 5:
                TWXLogger.error(message + " (code: " + responseCode + ") DEVELOPER ERROR");
                break;
            case 6:
                TWXLogger.error(message + " (code: " + responseCode + ") ERROR");
                break;
            case -2:
                TWXLogger.error(message + " (code: " + responseCode + ") FEATURE NOT SUPPORTED");
                break;
            case 7:
                TWXLogger.info(message + " (code: " + responseCode + ") ITEM ALREADY OWNED");
                break;
            case 8:
                TWXLogger.error(message + " (code: " + responseCode + ") ITEM NOT OWNED");
                break;
            case 4:
                TWXLogger.error(message + " (code: " + responseCode + ") ITEM UNAVAILABLE");
                break;
            case 0:
                TWXLogger.info(message + " (code: " + responseCode + ") SUCCESS");
                break;
            case -1:
                TWXLogger.error(message + " (code: " + responseCode + ") SERVICE DISCONNECTED");
                break;
            case 2:
                TWXLogger.error(message + " (code: " + responseCode + ") SERVICE UNAVAILABLE");
                break;
            case 1:
                TWXLogger.error(message + " (code: " + responseCode + ") USER CANCELED");
                break;
        }
    }
}
