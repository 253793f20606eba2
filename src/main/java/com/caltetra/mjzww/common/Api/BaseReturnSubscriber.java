package com.caltetra.mjzww.common.Api;

/**
 * Hands every body to onDone, whatever its success flag: the caller reads the envelope itself.
 * onFailed gets only a body that could not be read.
 */
public abstract class BaseReturnSubscriber<T> extends BaseSubscriber<T> {

    @Override
    public void onNext(T t) {
        String response = readBody(t);
        if (response == null) {
            onFailed("");
            return;
        }
        onDone(response);
    }
}
