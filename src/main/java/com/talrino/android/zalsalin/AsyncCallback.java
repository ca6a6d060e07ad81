package com.talrino.android.zalsalin;

/**
 * Outcome of an asynchronous call: onFailure with an F, or onSuccess with an S. It is also a
 * ScanCallback, so it can be handed to ScanManager directly.
 */
public abstract class AsyncCallback<F, S> implements ScanCallback<S, F> {

    public abstract void onFailure(F failure);

    public abstract void onSuccess(S result);

    @Override
    public void onResult(S result) {
        onSuccess(result);
    }

    @Override
    public void onError(F error) {
        onFailure(error);
    }
}
