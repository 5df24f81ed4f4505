/*
 * Binds the forgotten-password email field for ForgottenPasswordFragment: bind finds the required
 * view by id, casts it into the fragment's emailEditText field, and returns an unbinder that later
 * sets that field back to null.
 */
package com.jaldevan.balthazar.android.ui.login.password;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class ForgottenPasswordFragment$$ViewBinder<T extends ForgottenPasswordFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the layout lacks this id, and the string names the field in that
    // failure.
    view = finder.findRequiredView(source, R.id.forgotten_password_email_edittext, "field 'emailEditText'");
    target.emailEditText = finder.castView(view, R.id.forgotten_password_email_edittext, "field 'emailEditText'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ForgottenPasswordFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding works only once: the first call clears target, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.emailEditText = null;
    }
  }
}
