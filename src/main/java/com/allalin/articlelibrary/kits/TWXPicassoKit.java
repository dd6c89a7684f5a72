package com.allalin.articlelibrary.kits;

import android.content.Context;

import com.allalin.articlelibrary.kits.core.TWXLogger;
import com.allalin.pdflibrary.handler.TWXPicassoHandler;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

/**
 * Kit that sets up the shared Picasso instance.
 */
public final class TWXPicassoKit {

    private TWXPicassoKit() {
        //Not called
    }

    /**
     * Builds the Picasso instance that Picasso.get() returns, with TWXPicassoHandler registered so
     * PDF pages and image regions load through it, and one downloader shared by both.
     *
     * @param context - the Context
     */
    public static void performStartupTasks(Context context) {
        try {
            OkHttp3Downloader downloader = new OkHttp3Downloader(context.getApplicationContext());
            TWXPicassoHandler handler = TWXPicassoHandler.getInstance(context);
            handler.setDownloader(downloader);
            Picasso picasso = new Picasso.Builder(context.getApplicationContext())
                    .downloader(downloader)
                    .addRequestHandler(handler)
                    .build();
            Picasso.setSingletonInstance(picasso);
        } catch (RuntimeException e) {
            // E.g. Picasso.get() was already set up: the existing instance stays.
            TWXLogger.error("Picasso not set up", e);
        }
    }
}
