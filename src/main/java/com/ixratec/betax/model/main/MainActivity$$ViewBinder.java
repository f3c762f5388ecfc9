/*
 * Copies the views of MainActivity's layout into the activity's fields and connects eight
 * clickable views to its single doClick handler. It then returns an Unbinder that undoes both
 * steps. bind looks up each view as a required view, so every listed id must exist in source. The
 * unbinder keeps its own reference to each clickable view, because three of them (refresh,
 * description, help) have no field on the activity, and it needs those references to detach
 * listeners later. Calling unbind a second time is rejected.
 */
package com.ixratec.betax.model.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixratec.betax.R;

/**
 * The bound T extends MainActivity, so a subclass of the activity can reuse this binder unchanged.
 */
public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be stored on it
    // right after its listener is attached.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with the quoted description if the id is not under source; castView
    // then casts the result to the declared type of the target field.
    target.tempLayout = finder.castView(finder.findRequiredView(source, R.id.tempLayout, "field 'tempLayout'"), R.id.tempLayout, "field 'tempLayout'");
    target.main_dl = finder.castView(finder.findRequiredView(source, R.id.main_dl, "field 'main_dl'"), R.id.main_dl, "field 'main_dl'");
    target.nav_view = finder.castView(finder.findRequiredView(source, R.id.nav_view, "field 'nav_view'"), R.id.nav_view, "field 'nav_view'");
    // Reused as a holder for each view that needs both a field and a click listener, so the same
    // instance can be stored in three places.
    View view;
    // The description names both the field and the method, so a lookup failure says which binding
    // required the view.
    view = finder.findRequiredView(source, R.id.phone_txt, "field 'phone_txt' and method 'doClick'");
    target.phone_txt = finder.castView(view, R.id.phone_txt, "field 'phone_txt'");
    // Stored so that unbind can clear this view's listener after the activity field has been
    // nulled.
    unbinder.phoneView = view;
    // Each listener only forwards to target.doClick, which tells the views apart by id. The
    // debouncing base class filters rapid repeated clicks first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.apply_ll = finder.castView(finder.findRequiredView(source, R.id.apply_ll, "field 'apply_ll'"), R.id.apply_ll, "field 'apply_ll'");
    target.result_ll = finder.castView(finder.findRequiredView(source, R.id.result_ll, "field 'result_ll'"), R.id.result_ll, "field 'result_ll'");
    target.refuse_status_ll = finder.castView(finder.findRequiredView(source, R.id.refuse_status_ll, "field 'refuse_status_ll'"), R.id.refuse_status_ll, "field 'refuse_status_ll'");
    target.repay_status_ll = finder.castView(finder.findRequiredView(source, R.id.repay_status_ll, "field 'repay_status_ll'"), R.id.repay_status_ll, "field 'repay_status_ll'");
    target.highest_loan = finder.castView(finder.findRequiredView(source, R.id.highest_loan, "field 'highest_loan'"), R.id.highest_loan, "field 'highest_loan'");
    target.money_num = finder.castView(finder.findRequiredView(source, R.id.money_num, "field 'money_num'"), R.id.money_num, "field 'money_num'");
    view = finder.findRequiredView(source, R.id.loan_btn, "field 'loan_btn' and method 'doClick'");
    target.loan_btn = finder.castView(view, R.id.loan_btn, "field 'loan_btn'");
    unbinder.loanButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.customer_txt, "field 'customer_txt' and method 'doClick'");
    target.customer_txt = finder.castView(view, R.id.customer_txt, "field 'customer_txt'");
    unbinder.customerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.order_no_txt = finder.castView(finder.findRequiredView(source, R.id.order_no_txt, "field 'order_no_txt'"), R.id.order_no_txt, "field 'order_no_txt'");
    target.apply_amount_txt = finder.castView(finder.findRequiredView(source, R.id.apply_amount_txt, "field 'apply_amount_txt'"), R.id.apply_amount_txt, "field 'apply_amount_txt'");
    target.loan_days_title = finder.castView(finder.findRequiredView(source, R.id.loan_days_title, "field 'loan_days_title'"), R.id.loan_days_title, "field 'loan_days_title'");
    target.loan_days_txt = finder.castView(finder.findRequiredView(source, R.id.loan_days_txt, "field 'loan_days_txt'"), R.id.loan_days_txt, "field 'loan_days_txt'");
    target.refuse_status_txt = finder.castView(finder.findRequiredView(source, R.id.refuse_status_txt, "field 'refuse_status_txt'"), R.id.refuse_status_txt, "field 'refuse_status_txt'");
    target.repay_status_txt = finder.castView(finder.findRequiredView(source, R.id.repay_status_txt, "field 'repay_status_txt'"), R.id.repay_status_txt, "field 'repay_status_txt'");
    target.option_rg = finder.castView(finder.findRequiredView(source, R.id.option_rg, "field 'option_rg'"), R.id.option_rg, "field 'option_rg'");
    target.option1_rb = finder.castView(finder.findRequiredView(source, R.id.option1_rb, "field 'option1_rb'"), R.id.option1_rb, "field 'option1_rb'");
    target.option2_rb = finder.castView(finder.findRequiredView(source, R.id.option2_rb, "field 'option2_rb'"), R.id.option2_rb, "field 'option2_rb'");
    view = finder.findRequiredView(source, R.id.repay_btn, "field 'repay_btn' and method 'doClick'");
    target.repay_btn = finder.castView(view, R.id.repay_btn, "field 'repay_btn'");
    unbinder.repayButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    target.remind_tip_txt = finder.castView(finder.findRequiredView(source, R.id.remind_tip_txt, "field 'remind_tip_txt'"), R.id.remind_tip_txt, "field 'remind_tip_txt'");
    target.agree_cbx = finder.castView(finder.findRequiredView(source, R.id.agree_cbx, "field 'agree_cbx'"), R.id.agree_cbx, "field 'agree_cbx'");
    view = finder.findRequiredView(source, R.id.imageMemu, "field 'imageMemu' and method 'doClick'");
    target.imageMemu = finder.castView(view, R.id.imageMemu, "field 'imageMemu'");
    unbinder.imageMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    // refreshView has no activity field, so the unbinder's reference is the only one kept for it.
    view = finder.findRequiredView(source, R.id.refreshView, "method 'doClick'");
    unbinder.refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.description_cbx, "method 'doClick'");
    unbinder.descriptionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.help_btn, "method 'doClick'");
    unbinder.helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.doClick(v);
      }
    });
    // The caller must keep this unbinder; it is the only object that can clear these bindings and
    // listeners.
    return unbinder;
  }

  /**
   * Overridable hook, so a subclass binder can return its own InnerUnbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, so it also serves as the "already cleared" flag.
     */
    private T target;

    /**
     * Package-private so bind can assign it directly; it is read only to detach the listener.
     */
    View phoneView;

    View loanButtonView;

    View customerView;

    View repayButtonView;

    View imageMenuView;

    View refreshView;

    View descriptionView;

    View helpView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Relies on bind having finished, because all eight stored views are dereferenced here. Each
     * listener is set to null, so a click after unbinding no longer reaches the old activity.
     */
    protected void unbind(T target) {
      target.tempLayout = null;
      target.main_dl = null;
      target.nav_view = null;
      phoneView.setOnClickListener(null);
      target.phone_txt = null;
      target.apply_ll = null;
      target.result_ll = null;
      target.refuse_status_ll = null;
      target.repay_status_ll = null;
      target.highest_loan = null;
      target.money_num = null;
      loanButtonView.setOnClickListener(null);
      target.loan_btn = null;
      customerView.setOnClickListener(null);
      target.customer_txt = null;
      target.order_no_txt = null;
      target.apply_amount_txt = null;
      target.loan_days_title = null;
      target.loan_days_txt = null;
      target.refuse_status_txt = null;
      target.repay_status_txt = null;
      target.option_rg = null;
      target.option1_rb = null;
      target.option2_rb = null;
      repayButtonView.setOnClickListener(null);
      target.repay_btn = null;
      target.remind_tip_txt = null;
      target.agree_cbx = null;
      imageMenuView.setOnClickListener(null);
      target.imageMemu = null;
      refreshView.setOnClickListener(null);
      descriptionView.setOnClickListener(null);
      helpView.setOnClickListener(null);
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second call throws instead of clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Cleared only after unbind(target) returns, so an exception thrown there leaves the
      // unbinder still holding the target.
      this.target = null;
    }
  }
}
