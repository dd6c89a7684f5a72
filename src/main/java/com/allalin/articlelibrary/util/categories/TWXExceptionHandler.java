package com.allalin.articlelibrary.util.categories;

import com.allalin.articlelibrary.kits.core.TWXLogger;

/**
 * Logs uncaught exceptions, then hands them on to the previous handler.
 */
public final class TWXExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final String name;
    private final Thread.UncaughtExceptionHandler previousHandler;

    private TWXExceptionHandler(String name, Thread.UncaughtExceptionHandler previousHandler) {
        this.name = name;
        this.previousHandler = previousHandler;
    }

    /**
     * Installs the handler once as the default uncaught exception handler.
     *
     * @param name The name used in the log.
     */
    public static void init(String name) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current instanceof TWXExceptionHandler) return;
        Thread.setDefaultUncaughtExceptionHandler(new TWXExceptionHandler(name, current));
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        TWXLogger.error(name + ": uncaught exception in thread " + thread.getName(), throwable);
        TWXLogger.flush();
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, throwable);
        }
    }
}
