package io.talrivo;

/**
 * Prints the stack trace of uncaught exceptions.
 */
class ThreadHandeling implements Thread.UncaughtExceptionHandler{

    /**
     * Only prints the trace to standard error and does nothing else.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        e.printStackTrace();
    }
}
