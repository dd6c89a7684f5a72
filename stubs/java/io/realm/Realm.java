package io.realm;

import android.content.Context;

/**
 * Stand-in for io.realm.Realm (Realm Java), whose native core runs only on a device. Holds the
 * application context that {@link RealmConfiguration.Builder} needs for the default file.
 */
public final class Realm {

    private static Context applicationContext;

    private Realm() { }

    /**
     * Must run before a {@link RealmConfiguration.Builder} is made.
     */
    public static synchronized void init(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("Non-null context required.");
        }
        Context app = context.getApplicationContext();
        applicationContext = (app != null) ? app : context;
    }

    static synchronized Context getApplicationContext() {
        return applicationContext;
    }
}
