/*
 * Connects the three sign-up choice buttons in the fragment's layout to its click handlers, and
 * returns an unbinder that later removes those listeners. bind finds each required view by id,
 * keeps it on the unbinder and gives it a debounced listener that calls the matching fragment
 * method. The unbinder works once: after the first unbind its target is null, so a second call
 * throws.
 */
package com.jaldevan.balthazar.android.ui.login.signup;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class SignupChoiceFragment$$ViewBinder<T extends SignupChoiceFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is not in the layout, and this text names the handler in
    // that error.
    view = finder.findRequiredView(source, R.id.signup_facebook_button, "method 'onFacebookButtonClicked'");
    unbinder.facebookButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.signup_google_button, "method 'onGoogleButtonClicked'");
    unbinder.googleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.signup_mail_button, "method 'onEmailButtonClicked'");
    unbinder.emailButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEmailButtonClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the button views because the fragment has no fields for them, and unbind needs them to
   * clear the listeners.
   */
  protected static class InnerUnbinder<T extends SignupChoiceFragment> implements Unbinder {
    View facebookButton;
    View googleButton;
    View emailButton;
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      facebookButton.setOnClickListener(null);
      googleButton.setOnClickListener(null);
      emailButton.setOnClickListener(null);
    }
  }
}
