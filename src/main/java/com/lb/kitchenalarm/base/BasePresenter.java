/*
 * Keeps its view only through a WeakReference, so a presenter that outlives its screen does not
 * hold the screen in memory. Because of that, getView returns null once the view is detached or
 * collected, and callers must check for null.
 */
package com.lb.kitchenalarm.base;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.ObservableTransformer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

public class BasePresenter<VIEW> {
    private WeakReference<VIEW> mViews;

    protected void attachView(VIEW view) {
        mViews = new WeakReference<>(view);
    }

    /**
     * 线程管理
     */
    public <T> ObservableTransformer<T, T> setThread() {
        // Work subscribes on the scheduler returned by Schedulers.io() and results are delivered on
        // the Android main thread.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public VIEW getView() {
        return isViewAttached() ? mViews.get() : null;
    }

    private boolean isViewAttached() {
        return mViews != null && mViews.get() != null;
    }

    /**
     * Safe to call repeatedly: after the first call mViews is null and the check skips the rest.
     */
    protected void detachView() {
        if (mViews != null) {
            mViews.clear();
            mViews = null;
        }
    }
}
