/*
 * Connects WelcomeVideoFragment to its inflated view: bind looks up the video view into the
 * fragment's field and attaches click listeners on the sign-up and sign-in buttons that call the
 * fragment's handlers. The returned unbinder keeps both button views so it can later clear the
 * field and detach the listeners. It can be used only once.
 */
package com.jaldevan.balthazar.android.ui.login.welcome;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class WelcomeVideoFragment$$ViewBinder<T extends WelcomeVideoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // source here is the fragment's root view, so lookups search that view tree; the description
    // string names the field if the view is missing.
    view = finder.findRequiredView(source, R.id.video_view, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.video_view, "field 'videoView'");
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

  protected static class InnerUnbinder<T extends WelcomeVideoFragment> implements Unbinder {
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
      // Clearing the field and listeners drops the references between the destroyed view and the
      // fragment.
      target.videoView = null;

      signUpView.setOnClickListener(null);
      signInView.setOnClickListener(null);
    }
  }
}
