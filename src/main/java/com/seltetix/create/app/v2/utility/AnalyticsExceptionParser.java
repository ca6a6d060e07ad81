package com.seltetix.create.app.v2.utility;

import com.google.analytics.tracking.android.ExceptionParser;

/**
 * Describes an uncaught exception for the analytics report: the thread, the root cause and where
 * it was thrown, e.g. "main: java.lang.IllegalStateException: no home at HomeBaseActivity.java:120".
 */
public class AnalyticsExceptionParser implements ExceptionParser {

    @Override
    public String getDescription(String threadName, Throwable throwable) {
        Throwable cause = throwable;
        // Walks to the deepest cause; the self-check stops at a throwable that returns itself as
        // its cause.
        while (cause.getCause() != null && cause.getCause() != cause) {
            cause = cause.getCause();
        }
        StringBuilder description = new StringBuilder();
        description.append(threadName).append(": ").append(cause.toString());
        StackTraceElement[] trace = cause.getStackTrace();
        // With an empty trace the description ends at the exception text.
        if (trace != null && trace.length > 0) {
            description.append(" at ").append(trace[0].getFileName()).append(':').append(trace[0].getLineNumber());
        }
        return description.toString();
    }
}
