package io.realm;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for io.realm.RealmConfiguration (Realm Java): names the Realm file. The default file is
 * "default.realm" in the app's files folder.
 */
public class RealmConfiguration {

    private static final String DEFAULT_REALM_NAME = "default.realm";

    private final File file;

    private RealmConfiguration(File file) {
        this.file = file;
    }

    /**
     * Absolute path of the Realm file.
     */
    public String getPath() {
        return file.getAbsolutePath();
    }

    public static class Builder {

        private final File directory;

        /**
         * Needs {@link Realm#init(Context)} to have run.
         */
        public Builder() {
            Context context = Realm.getApplicationContext();
            if (context == null) {
                throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
            }
            this.directory = context.getFilesDir();
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(new File(directory, DEFAULT_REALM_NAME));
        }
    }
}
