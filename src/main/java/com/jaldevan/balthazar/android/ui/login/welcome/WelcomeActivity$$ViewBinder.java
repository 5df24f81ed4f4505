/*
 * Connects WelcomeActivity to its layout: bind looks up the description pager and page indicator
 * into the activity's fields and attaches click listeners on the sign-up and sign-in buttons that
 * call the activity's handlers. The returned unbinder keeps both button views so it can later
 * detach their listeners and clear the fields. That unbinder can be used only once.
 */
package com.jaldevan.balthazar.android.ui.login.welcome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string lets a missing view be reported by field name; castView converts the
    // found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.welcome_description_viewpager, "field 'descriptionViewPager'");
    target.descriptionViewPager = finder.castView(view, R.id.welcome_description_viewpager, "field 'descriptionViewPager'");
    view = finder.findRequiredView(source, R.id.welcome_indicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = finder.castView(view, R.id.welcome_indicator, "field 'viewPagerIndicator'");
    view = finder.findRequiredView(source, R.id.welcome_sign_up_button, "method 'onSignUpButtonClicked'");
    unbinder.signUpView = view;
    // A debouncing listener keeps rapid repeated taps from each reaching the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignUpButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.welcome_sign_in_button, "method 'onSignInButtonClicked'");
    unbinder.signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSignInButtonClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends WelcomeActivity> implements Unbinder {
    private T target;

    View signUpView;

    View signInView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call fails because target is set to null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.descriptionViewPager = null;
      target.viewPagerIndicator = null;

      // Removing the listeners drops the anonymous classes' references to the activity.
      signUpView.setOnClickListener(null);
      signInView.setOnClickListener(null);
    }
  }
}
