package com.allalin.articlelibrary.kits;

import android.content.Context;

import com.allalin.articlelibrary.kits.core.TWXLogger;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.dsn.Dsn;

/**
 * Kit with crash reporting (Sentry) operations.
 */
public final class TWXCrashKit {

    private TWXCrashKit() {
        //Not called
    }

    /**
     * Starts crash reporting when a DSN is configured (sentry.properties, the system property
     * "sentry.dsn" or the environment variable SENTRY_DSN); without one it does nothing.
     *
     * @param context - the Context
     */
    public static void performStartupTasks(Context context) {
        String dsn = Dsn.dsnLookup();
        if (dsn == null || dsn.equals(Dsn.DEFAULT_DSN)) {
            TWXLogger.debug("Crash reporting: no DSN configured");
            return;
        }
        try {
            Sentry.init(dsn, new AndroidSentryClientFactory(context.getApplicationContext()));
        } catch (Exception e) {
            TWXLogger.error("Crash reporting: failed to start", e);
        }
    }
}
