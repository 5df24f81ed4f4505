/*
 * Binds the sign-up fragment's form view, progress bar and error view from its layout into the
 * fragment's fields, and returns an unbinder that sets them back to null. Each view is required,
 * and the unbinder can be used only once: a second unbind throws.
 */
package com.jaldevan.balthazar.android.ui.login.signup;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.forms.views.BalthazarFormView;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

public class SignupFragment$$ViewBinder<T extends SignupFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.signup_formview, "field 'formView'");
    // castView checks the found view against the field's type and throws with the field name when
    // they do not match.
    target.formView = finder.castView(view, R.id.signup_formview, "field 'formView'");
    view = finder.findRequiredView(source, R.id.signup_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.signup_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.signup_errorview, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.signup_errorview, "field 'errorView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SignupFragment> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      // A null target marks this unbinder as already used.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // Setting the fields to null stops the fragment from holding the destroyed view tree after
      // onDestroyView.
      target.formView = null;
      target.progressBar = null;
      target.errorView = null;
    }
  }
}
