/*
 * Binds the five views of the personal-info fragment's layout to its package-visible fields, and
 * clears them again on unbind. bind looks up each view by id, casts it to the field's type and
 * stores it. It then returns an InnerUnbinder that keeps the fragment until unbind is called. A
 * second unbind call throws instead of clearing again.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact.editInfo;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.forms.views.BalthazarFormView;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

// Generated code from Butter Knife. Do not modify!
public class EditPersonalInfoFragment$$ViewBinder<T extends EditPersonalInfoFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from the source, and the quoted field
    // description names the field in the message.
    view = finder.findRequiredView(source, R.id.formview, "field 'formView'");
    target.formView = finder.<BalthazarFormView>castView(view, R.id.formview, "field 'formView'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.<ProgressBar>castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.progress_overlay, "field 'progressOverlay'");
    // progressOverlay is declared as a plain View, so it is assigned without a cast.
    target.progressOverlay = view;
    view = finder.findRequiredView(source, R.id.signup_errorview, "field 'errorView'");
    target.errorView = finder.<ErrorView>castView(view, R.id.signup_errorview, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.btn_validate, "field 'btnValidate'");
    target.btnValidate = finder.<TextView>castView(view, R.id.btn_validate, "field 'btnValidate'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EditPersonalInfoFragment> implements Unbinder {
    /**
     * Set to null after the first unbind, so this field also records that the bindings were
     * already cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference releases the fragment and makes any later unbind fail fast with the
      // exception above.
      target = null;
    }

    /**
     * Protected, so a subclass can override it to clear further fields alongside these five.
     */
    protected void unbind(T target) {
      target.formView = null;
      target.progressBar = null;
      target.progressOverlay = null;
      target.errorView = null;
      target.btnValidate = null;
    }
  }
}
