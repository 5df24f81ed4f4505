/*
 * Binds the static text field's staticTextTextView to the view with id
 * form_field_statictext_textview found in the source, which findRequiredView requires to exist,
 * and returns an unbinder that later clears that reference.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

// Generated code from Butter Knife. Do not modify!
public class BalthazarFormFieldStaticTextType$$ViewBinder<T extends BalthazarFormFieldStaticTextType> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.form_field_statictext_textview, "field 'staticTextTextView'");
    target.staticTextTextView = finder.castView(view, R.id.form_field_statictext_textview, "field 'staticTextTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target only until unbind, so the bound view is no longer referenced afterwards.
   */
  protected static class InnerUnbinder<T extends BalthazarFormFieldStaticTextType> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The reference is cleared once; a second call throws because target is already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.staticTextTextView = null;
    }
  }
}
