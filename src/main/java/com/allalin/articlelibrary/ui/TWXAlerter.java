/*
 * Static helpers that build and show themed AlertDialogs for plain messages, errors and OK/Cancel
 * choices. Each dialog takes its theme from TWXThemeKit, and each button click hands the optional
 * callback to Needle to run on the main thread, so callers can pass null when they need no
 * notification. Only button clicks trigger callbacks, because no cancel or dismiss listener is
 * set. The variants differ in whether the text is translated from a resource and whether a failure
 * in show() is caught and logged.
 */
package com.allalin.articlelibrary.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.callbacks.TWXCallbackCompletion;
import com.allalin.articlelibrary.kits.TWXThemeKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.kits.core.TWXLogger;

import needle.Needle;

/**
 * com.allalin.articlelibrary.ui.TWXAlerter.java
 *
 * <p>
 * Convenience class to invoke AlertDialogs.
 * </p>
 */
public final class TWXAlerter {

    /**
     * Private, so the class is used only through its static methods.
     */
    private TWXAlerter() {

    }

    /**
     * The shorter overloads fill in an empty title and a null callback; an empty title is skipped,
     * so the dialog then has no title.
     */
    public static void showMessage(String title, @StringRes int message, Context context) {
        showMessage(title, message, context, null);
    }

    public static void showMessage(@StringRes int message, Context context) {
        showMessage("", message, context, null);
    }

    public static void showMessage(@StringRes int message, Context context, final TWXCallback completionCallback) {
        showMessage("", message, context, completionCallback);
    }

    public static void showMessage(String title, @StringRes int message, Context context, final TWXCallback completionCallback) {
        // Translated through TWXTranslationKit; an empty result leaves the dialog without a
        // message.
        String translation = TWXTranslationKit.translate(context, message);
        int theme = TWXThemeKit.dialogTheme();

        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        if (!TextUtils.isEmpty(title)) builder.setTitle(title);
        if (!TextUtils.isEmpty(translation)) builder.setMessage(translation);
        // The button label is the literal OK, not a translated string.
        builder.setPositiveButton("OK", new AlertDialog.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Posted to the main thread instead of called inline, so the callback runs after
                // the click handler has returned.
                Needle.onMainThread().execute(new Runnable() {
                    @Override public void run() {
                        if (completionCallback != null) {
                            completionCallback.callback();
                        }
                    }
                });
            }
        });
        AlertDialog dialog = builder.create();
        // Unlike the other methods here, an exception from show() is not caught and reaches the
        // caller.
        dialog.show();
    }

    /**
     * Takes text that is already translated and sets title and message even when they are empty,
     * unlike showMessage.
     */
    public static void showOpenMessage(String title, String translation, Context context, final TWXCallback completionCallback) {
        int theme = TWXThemeKit.dialogTheme();

        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        builder.setTitle(title);
        builder.setMessage(translation);
        builder.setPositiveButton("OK", new AlertDialog.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                Needle.onMainThread().execute(new Runnable() {
                    @Override public void run() {
                        if (completionCallback != null) {
                            completionCallback.callback();
                        }
                    }
                });
            }
        });
        AlertDialog dialog = builder.create();
        // An exception from show() is logged instead of thrown; the dialog then never appears and
        // the callback never runs.
        try {
            dialog.show();
        } catch (Exception e) {
            TWXLogger.error(e);
        }

    }

    public static void showError(String message, Context context) {
        showError(message, context, null);
    }

    /**
     * Resolves the resource through TWXTranslationKit, then shows it like a plain string error
     * with no callback.
     */
    public static void showError(@StringRes int translationCode, Context context) {
        String message = TWXTranslationKit.translate(context, translationCode);
        showError(message, context, null);
    }

    /**
     * Error dialogs always take the translated error_alert_title as their title; the message is
     * shown exactly as passed.
     */
    public static void showError(CharSequence translation, Context context, final TWXCallback completionCallback) {
        int theme = TWXThemeKit.dialogTheme();

        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        builder.setTitle(TWXTranslationKit.translate(context, R.string.error_alert_title));
        builder.setMessage(translation);
        builder.setPositiveButton("OK", new AlertDialog.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                Needle.onMainThread().execute(new Runnable() {
                    @Override public void run() {
                        if (completionCallback != null) {
                            completionCallback.callback();
                        }
                    }
                });
            }
        });
        AlertDialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }

    /**
     * The choice is reported as the string OK or CANCEL through complete(), whatever titles the
     * two buttons were given.
     */
    public static void showOkCancel(String title, String message, Context context,
                                    String okayButtonTitle,
                                    String cancelButtonTitle,
                                    final TWXCallbackCompletion completionCallback) {
        int theme = TWXThemeKit.dialogTheme();

        AlertDialog.Builder builder = new AlertDialog.Builder(context, theme);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(okayButtonTitle, new AlertDialog.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                Needle.onMainThread().execute(new Runnable() {
                    @Override public void run() {
                        if (completionCallback != null) {
                            completionCallback.complete("OK");
                        }
                    }
                });
            }
        });
        // The negative button runs the same main-thread hand-off as the positive one, differing
        // only in the string passed to complete().
        builder.setNegativeButton(cancelButtonTitle, new AlertDialog.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                Needle.onMainThread().execute(new Runnable() {
                    @Override public void run() {
                        if (completionCallback != null) {
                            completionCallback.complete("CANCEL");
                        }
                    }
                });
            }
        });
        AlertDialog dialog = builder.create();
        try {
            dialog.show();
        } catch (Exception e) {
            TWXLogger.error(e);
        }
    }
}
