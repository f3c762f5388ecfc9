/*
 * Empty interface for presenters, implemented by BasePresenter with its view type.
 */
package com.ixratec.betax.common.mvp.presenter;

public interface Presenter<T> {
}
