// Stand-in for Google Analytics v3's ExceptionParser: turns an uncaught exception into the
// description the exception reporter records.
package com.google.analytics.tracking.android;

public interface ExceptionParser {
    String getDescription(String threadName, Throwable throwable);
}
