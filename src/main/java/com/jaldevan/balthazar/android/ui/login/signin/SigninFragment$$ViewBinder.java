/*
 * Binds the sign-in fragment's email and password form fields and its Facebook and Google login
 * buttons from a view source, then returns an unbinder that undoes this. Every lookup uses
 * findRequiredView, so a missing id fails the bind. The form fields are cast to their field types
 * and stored on the target. Each button gets a debouncing click listener that forwards to the
 * target's handler. The unbinder keeps the target and both button views so that unbind can clear
 * the fields and listeners, and a second unbind throws.
 */
package com.jaldevan.balthazar.android.ui.login.signin;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldPasswordType;
import com.jaldevan.balthazar.android.ui.core.forms.views.fields.BalthazarFormFieldTextType;

public class SigninFragment$$ViewBinder<T extends SigninFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each button view can be stored in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.signin_email_edittext, "field 'emailFormFieldView'");
    // castView confirms the found view has the field's declared type before the assignment, so a
    // layout with the wrong view type fails here and not later.
    target.emailFormFieldView = (BalthazarFormFieldTextType) finder.castView(view, R.id.signin_email_edittext, "field 'emailFormFieldView'");
    view = (View) finder.findRequiredView(source, R.id.signin_password_edittext, "field 'passwordFormFieldView'");
    target.passwordFormFieldView = (BalthazarFormFieldPasswordType) finder.castView(view, R.id.signin_password_edittext, "field 'passwordFormFieldView'");
    view = (View) finder.findRequiredView(source, R.id.signin_facebook_login_button, "method 'onFacebookLoginButtonClicked'");
    // The target has no field for the button, so the unbinder keeps the view in order to remove
    // its click listener later.
    unbinder.facebookLoginButton = view;
    // The debouncing listener suppresses rapid repeated taps, so one tap starts only one Facebook
    // login flow.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFacebookLoginButtonClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.signin_google_login_button, "method 'onGoogleLoginButtonClicked'");
    unbinder.googleLoginButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGoogleLoginButtonClicked();
      }
    });
    return unbinder;
  }

  /**
   * A protected hook, so a subclass can supply a different InnerUnbinder to clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SigninFragment> implements Unbinder {
    private T target;

    View facebookLoginButton;

    View googleLoginButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a repeated call fails loudly instead of
      // touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target drops the reference to the fragment, and it is what makes the next
      // call throw.
      target = null;
    }

    /**
     * Nulls the fragment's bound fields and detaches both button listeners, but the unbinder's own
     * button references stay set.
     */
    protected void unbind(T target) {
      target.emailFormFieldView = null;
      target.passwordFormFieldView = null;

      facebookLoginButton.setOnClickListener(null);
      googleLoginButton.setOnClickListener(null);
    }
  }
}
