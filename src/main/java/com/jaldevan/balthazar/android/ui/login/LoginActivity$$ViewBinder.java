/*
 * Wires the login screen's views and the validate button click into a LoginActivity, and returns
 * an Unbinder that later undoes that wiring. bind looks up each required view by id, casts it and
 * stores it in the target's fields. It attaches a debouncing click listener that forwards to
 * onValidateButtonClicked. The InnerUnbinder keeps the clickable view so that unbind can detach
 * the listener and null the fields.
 */
package com.jaldevan.balthazar.android.ui.login;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so the validate button's view can be recorded on it for listener removal
    // during unbind.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field and the method, so a missing id reports both in the
    // error.
    view = finder.findRequiredView(source, R.id.login_validate_button, "field 'validateButton' and method 'onValidateButtonClicked'");
    target.validateButton = finder.castView(view, R.id.login_validate_button, "field 'validateButton'");
    unbinder.validateButtonView = view;
    // ButterKnife's debouncing listener drops rapid repeated clicks, so the validate action is not
    // fired twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.login_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.login_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_toolbar_title, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.activity_toolbar_title, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.login_appbar, "field 'appBar'");
    // No cast is needed because appBar is declared as a plain View.
    target.appBar = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    private T target;

    View validateButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed once; target is nulled afterwards, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Uses the stored view because target.validateButton is cleared right after.
      validateButtonView.setOnClickListener(null);
      target.validateButton = null;
      target.toolbar = null;
      target.toolbarTitleTextView = null;
      target.appBar = null;
    }
  }
}
