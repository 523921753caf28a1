// Stand-in for Novate (com.tamic.novate), not the real library: receives a call's reply on the
// main thread.
package com.tamic.novate;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {
    public abstract void onError(Throwable e);

    @Override
    public void onError(java.lang.Throwable e) {
        onError(e instanceof Throwable ? (Throwable) e : new Throwable(e));
    }

    @Override
    public void onCompleted() {
    }
}
