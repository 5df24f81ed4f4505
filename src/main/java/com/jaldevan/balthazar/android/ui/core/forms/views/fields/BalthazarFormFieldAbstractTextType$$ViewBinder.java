/*
 * Butter Knife binder that finds the required edit text in the source view and assigns it to the
 * target's valueEditText. bind returns an InnerUnbinder that clears that field on unbind.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

/**
 * Binds the edit text shared by the text-like fields. Subclass binders call this first.
 */
public class BalthazarFormFieldAbstractTextType$$ViewBinder<T extends BalthazarFormFieldAbstractTextType> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is missing from the bound layout.
    view = finder.findRequiredView(source, R.id.form_field_text_edittext, "field 'valueEditText'");
    target.valueEditText = finder.castView(view, R.id.form_field_text_edittext, "field 'valueEditText'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can return its own InnerUnbinder that also clears its extra
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BalthazarFormFieldAbstractTextType> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper @Override public final void unbind() {
      // A second unbind throws, because target is set to null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.valueEditText = null;
    }
  }
}
