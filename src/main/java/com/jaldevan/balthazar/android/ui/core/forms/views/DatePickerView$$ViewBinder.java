/*
 * Wires a DatePickerView to its inflated children. bind looks up the text input layout and the
 * edit text by id, stores them in the target's fields, and routes debounced clicks on the edit
 * text to onFieldClick. The returned InnerUnbinder keeps the edit text so unbind can detach that
 * click listener and clear both fields.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views;

import android.support.annotation.CallSuper;
import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class DatePickerView$$ViewBinder<T extends DatePickerView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.form_field_text_input_layout, "field 'textInputLayout'");
    target.textInputLayout = finder.castView(view, R.id.form_field_text_input_layout, "field 'textInputLayout'");
    view = finder.findRequiredView(source, R.id.form_field_text_edittext, "field 'valueEditText' and method 'onFieldClick'");
    target.valueEditText = finder.castView(view, R.id.form_field_text_edittext, "field 'valueEditText'");
    // The view is kept on the unbinder because unbind sets target.valueEditText to null, yet the
    // click listener still has to be removed from this same view.
    unbinder.valueEditTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFieldClick();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends DatePickerView> implements Unbinder {
    private T target;

    View valueEditTextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper @Override public final void unbind() {
      // target is set to null after the first unbind, so any second call fails here instead of
      // touching views that were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.textInputLayout = null;
      valueEditTextView.setOnClickListener(null);
      target.valueEditText = null;
    }
  }
}
