/*
 * Connects one required view's clicks to the activity's doClick and undoes this on unbind. bind
 * looks up the view by resource id and installs a debouncing click listener that forwards to
 * target.doClick. It keeps the view in an InnerUnbinder so unbind can later remove the listener.
 * The unbinder can be cleared once; a second unbind throws.
 */
package com.ixratec.betax.model.loan;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ApplyResultActivity$$ViewBinder<T extends ApplyResultActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, 2131296427, "method 'doClick'");
    unbinder.doClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends ApplyResultActivity> implements Unbinder {
    private T target;

    View doClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    protected void unbindViews(T target) {
      doClickView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      // Setting target to null below marks the bindings as cleared, so a repeated call ends up
      // here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
