package com.allalin.articlelibrary.util;

/**
 * Constants of the app.
 */
public final class TWXAppConstants {

    private TWXAppConstants() {
        //Not called
    }

    /**
     * The secret joined to the project id to derive the password of protected PDFs. Its value is not
     * part of this source, so it is empty: unprotected PDFs open, protected ones don't.
     */
    public static final String kTwixlUUID = "";
}
