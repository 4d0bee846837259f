package com.meltara.speech.network;

/**
 * Fire-and-forget callback: the result is ignored.
 */
public class EmptyCallback<T> extends ResponseCallback<T> {

    /**
     * Errors also fall to the base class's empty onError.
     */
    @Override
    public void onSuccess(T data) {
    }
}
