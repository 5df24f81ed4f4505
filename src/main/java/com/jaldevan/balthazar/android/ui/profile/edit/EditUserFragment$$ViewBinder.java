/*
 * Binds the four view fields of EditUserFragment by resource ID and returns an unbinder that later
 * nulls the same four fields exactly once. The binding step fails if any of the views is missing
 * from the source.
 */
package com.jaldevan.balthazar.android.ui.profile.edit;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.forms.views.BalthazarFormView;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

public class EditUserFragment$$ViewBinder<T extends EditUserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and keeps the target so it can clear these fields later.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the ID is absent; the description string names the field in that
    // error, and castView then casts to the field's type.
    view = finder.findRequiredView(source, R.id.formview, "field 'formView'");
    target.formView = finder.castView(view, R.id.formview, "field 'formView'");
    view = finder.findRequiredView(source, R.id.signup_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.signup_progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.signup_errorview, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.signup_errorview, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.btn_validate, "field 'btnValidate'");
    target.btnValidate = finder.castView(view, R.id.btn_validate, "field 'btnValidate'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EditUserFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() call throws because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target stops the unbinder from holding the fragment and marks the bindings as
      // cleared.
      target = null;
    }

    /**
     * Subclasses can override this to clear further fields; it is only reached through unbind().
     */
    protected void unbind(T target) {
      target.formView = null;
      target.progressBar = null;
      target.errorView = null;
      target.btnValidate = null;
    }
  }
}
