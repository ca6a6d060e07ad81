package com.talrino.android.zalsalin;

/**
 * Outcome of a scan started by ScanManager: a result of type R, or an error code of type E.
 */
public interface ScanCallback<R, E> {
    void onResult(R result);

    void onError(E error);
}
