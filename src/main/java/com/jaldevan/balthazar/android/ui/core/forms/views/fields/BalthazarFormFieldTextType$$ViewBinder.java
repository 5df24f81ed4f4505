/*
 * Adds the text form field's own bindings on top of those its parent binder makes. It fills
 * textInputLayout and forwards editor actions from the edit text to the field's onEditorAction.
 * Its InnerUnbinder keeps the edit text so that unbinding, after the parent's own cleanup, can
 * clear the field and detach that listener.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldevan.balthazar.android.R;

public class BalthazarFormFieldTextType$$ViewBinder<T extends BalthazarFormFieldTextType> extends BalthazarFormFieldAbstractTextType$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast holds only if the parent bind gets its unbinder through createUnbinder, which this
    // class overrides to return its own InnerUnbinder.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.form_field_text_input_layout, "field 'textInputLayout'");
    target.textInputLayout = finder.castView(view, R.id.form_field_text_input_layout, "field 'textInputLayout'");
    view = finder.findRequiredView(source, R.id.form_field_text_edittext, "method 'onEditorAction'");
    // Kept on the unbinder so that unbind can reach the same view and remove the listener.
    unbinder.editTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The target's return value tells the TextView whether the action was consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BalthazarFormFieldTextType> extends BalthazarFormFieldAbstractTextType$$ViewBinder.InnerUnbinder<T> {
    View editTextView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override protected void unbind(T target) {
      super.unbind(target);

      target.textInputLayout = null;

      ((TextView) editTextView).setOnEditorActionListener(null);
    }
  }
}
