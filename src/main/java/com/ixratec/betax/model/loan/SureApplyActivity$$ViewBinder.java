/*
 * Binds SureApplyActivity's fields and click handlers to views found by resource id, and clears
 * them again on unbind. bind sets the layout and checkbox fields and attaches debouncing listeners
 * that forward clicks on two views to target.doClick. It also collects eight TextViews into
 * infoTxts in a fixed order. InnerUnbinder keeps the two clickable views so unbind can detach
 * their listeners and set the activity's fields to null; it works once and throws on a repeat
 * call.
 */
package com.ixratec.betax.model.loan;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

public class SureApplyActivity$$ViewBinder<T extends SureApplyActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView converts the found view to the declared type of the target field.
    target.tempLayout = finder.castView(finder.findRequiredView(source, 2131296535, "field 'tempLayout'"), 2131296535, "field 'tempLayout'");
    target.agree_cbx = finder.castView(finder.findRequiredView(source, 2131296303, "field 'agree_cbx'"), 2131296303, "field 'agree_cbx'");
    view = finder.findRequiredView(source, 2131296305, "method 'doClick'");
    unbinder.agreementLinkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    view = finder.findRequiredView(source, 2131296619, "method 'doClick'");
    unbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.doClick(p0);
      }
    });
    // bindApplyInfo depends on this order: indexes 0 to 7 each receive one field of the page data,
    // so reordering these lookups changes which text lands in which view.
    target.infoTxts = Utils.listOf(
        (TextView) finder.findRequiredView(source, 2131296853, "field 'infoTxts'"),
        (TextView) finder.findRequiredView(source, 2131296469, "field 'infoTxts'"),
        (TextView) finder.findRequiredView(source, 2131296314, "field 'infoTxts'"),
        (TextView) finder.findRequiredView(source, 2131296565, "field 'infoTxts'"),
        (TextView) finder.findRequiredView(source, 2131296566, "field 'infoTxts'"),
        (TextView) finder.findRequiredView(source, 2131296733, "field 'infoTxts'"),
        (TextView) finder.findRequiredView(source, 2131296688, "field 'infoTxts'"),
        (TextView) finder.findRequiredView(source, 2131296697, "field 'infoTxts'"));
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SureApplyActivity> implements Unbinder {
    private T target;

    View agreementLinkView;

    View submitView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Setting the fields to null drops the activity's references to the views, while the listeners
     * are removed from the views themselves.
     */
    protected void unbindViews(T target) {
      target.tempLayout = null;
      target.agree_cbx = null;
      agreementLinkView.setOnClickListener(null);
      submitView.setOnClickListener(null);
      target.infoTxts = null;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }
  }
}
