/*
 * Wires a LoginActivity to its layout: bind looks up each required view in the source, assigns
 * four of them to the activity's fields and gives five views a debouncing click listener that
 * calls the activity's onClick. The returned InnerUnbinder keeps the five clickable views so that
 * unbind can later detach their listeners and null the activity's fields. Each binding can be
 * unbound once; a second unbind throws.
 */
package com.ixratec.betax.model.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.ixratec.betax.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * Protected, so a subclass binder can return its own InnerUnbinder subclass. bind calls it
   * before any lookup so that each view can be recorded as it is found.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> innerUnbinder = createUnbinder(target);
    target.toolbar_title = finder.castView(finder.findRequiredView(source, R.id.toolbar_title, "field 'toolbar_title'"), R.id.toolbar_title, "field 'toolbar_title'");
    target.phone_edt = finder.castView(finder.findRequiredView(source, R.id.phone_edt, "field 'phone_edt'"), R.id.phone_edt, "field 'phone_edt'");
    target.agree_cbx = finder.castView(finder.findRequiredView(source, R.id.agree_cbx, "field 'agree_cbx'"), R.id.agree_cbx, "field 'agree_cbx'");
    View view;
    // txt_info is both a field and a click target, so the view found here serves three uses: the
    // field cast, the unbinder record and the listener.
    view = finder.findRequiredView(source, R.id.txt_info, "field 'txt_info' and method 'onClick'");
    target.txt_info = finder.castView(view, R.id.txt_info, "field 'txt_info'");
    innerUnbinder.infoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining four views are click targets only: no activity field is set, but each is
    // recorded so its listener can be cleared on unbind.
    view = finder.findRequiredView(source, R.id.submit, "method 'onClick'");
    innerUnbinder.submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.help, "method 'onClick'");
    innerUnbinder.helpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.terms, "method 'onClick'");
    innerUnbinder.termsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attention, "method 'onClick'");
    innerUnbinder.attentionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return innerUnbinder;
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View infoView;

    View submitView;

    View helpView;

    View termsView;

    View attentionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulls the four activity fields and clears all five listeners. Each recorded view is used
     * without a null check, so this relies on bind having set every one of them.
     */
    protected void clearFields(T target) {
      target.toolbar_title = null;
      target.phone_edt = null;
      target.agree_cbx = null;
      infoView.setOnClickListener(null);
      target.txt_info = null;
      submitView.setOnClickListener(null);
      helpView.setOnClickListener(null);
      termsView.setOnClickListener(null);
      attentionView.setOnClickListener(null);
    }

    /**
     * Copying target to a local and nulling the field afterwards makes a second unbind throw
     * IllegalStateException instead of clearing again.
     */
    @Override public final void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }
  }
}
