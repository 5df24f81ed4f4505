/*
 * Extends the text-field binder so the select-list field also gets its input layout and a click
 * callback on its text input. The parent bind does the parent's bindings first. This class then
 * adds textInputLayout and routes debounced clicks on the edit text to onFieldClick, keeping that
 * view on its own InnerUnbinder. On unbind, the parent's clearing runs first, then this class
 * nulls the layout field and detaches the click listener.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jaldevan.balthazar.android.R;

public class BalthazarFormFieldSelectListType$$ViewBinder<T extends BalthazarFormFieldSelectListType> extends BalthazarFormFieldAbstractTextType$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The cast relies on the parent's bind returning the unbinder made by createUnbinder, which
    // this class overrides to build the subclass type.
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.form_field_text_input_layout, "field 'textInputLayout'");
    target.textInputLayout = (TextInputLayout) finder.castView(view, R.id.form_field_text_input_layout, "field 'textInputLayout'");
    // Only a listener is attached here; the edit text's field is left to the parent binding.
    view = finder.findRequiredView(source, R.id.form_field_text_edittext, "method 'onFieldClick'");
    unbinder.fieldClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFieldClick();
      }
    });
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BalthazarFormFieldSelectListType> extends BalthazarFormFieldAbstractTextType$$ViewBinder.InnerUnbinder<T> {
    View fieldClickView;

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The parent's unbind runs first and clears its own bindings; this override then clears what
     * this binder added.
     */
    @Override
    protected void unbind(T target) {
      super.unbind(target);
      target.textInputLayout = null;
      fieldClickView.setOnClickListener(null);
    }
  }
}
