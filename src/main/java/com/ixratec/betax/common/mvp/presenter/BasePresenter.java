/*
 * Presenter base holding the view and a CompositeSubscription created on first use. subscribe runs
 * an observable on the io scheduler, delivers its results to the subscriber on the Android main
 * thread, and records the subscription. detachView clears the view and unsubscribes everything
 * recorded.
 */
package com.ixratec.betax.common.mvp.presenter;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T> implements Presenter<T> {

    public T view;
    public CompositeSubscription subscriptions;

    public BasePresenter(T view) {
        attachView(view);
    }

    public void attachView(T view) {
        this.view = view;
    }

    public void unsubscribe() {
        // Once unsubscribe has run on a non-empty composite, RxJava 1 unsubscribes anything added
        // to it later right away, so later subscribe calls on this presenter deliver nothing.
        if (subscriptions != null && subscriptions.hasSubscriptions()) {
            subscriptions.unsubscribe();
        }
    }

    public void detachView() {
        this.view = null;
        unsubscribe();
    }

    /**
     * 封装的订阅方法
     *
     * @param ob
     * @param subscriber
     */
    @SuppressWarnings("unchecked")
    public void subscribe(Observable ob, Subscriber subscriber) {
        if (subscriptions == null) {
            subscriptions = new CompositeSubscription();
        }
        // subscribeOn keeps the work off the main thread, and observeOn lets subscriber callbacks
        // touch views.
        subscriptions.add(ob.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
