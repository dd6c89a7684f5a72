package com.allalin.articlelibrary.kits;

/**
 * Kit that starts the PDF library.
 */
public final class TWXFoxitPDFKit {

    private TWXFoxitPDFKit() {
        //Not called
    }

    /**
     * Starts the PDF library. The renderer in use here (the stand-in in stubs/) needs no start-up and
     * no licence key is shipped with the app, so there is nothing to do.
     */
    public static void performStartupTasks() {
    }
}
