/*
 * Binds a BalthazarFormFieldCheckboxType to its checkbox and label text view by id, and makes
 * debounced clicks on the checkbox call onCheckboxClicked. The returned unbinder holds the
 * checkbox view so that unbind can remove that listener before clearing both fields. It refuses a
 * second unbind.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class BalthazarFormFieldCheckboxType$$ViewBinder<T extends BalthazarFormFieldCheckboxType> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.form_field_checkbox_checkbox, "field 'checkBox' and method 'onCheckboxClicked'");
    target.checkBox = finder.castView(view, R.id.form_field_checkbox_checkbox, "field 'checkBox'");
    // The view is stored separately because unbind sets target.checkBox to null, while the
    // listener still has to be detached from this same view.
    unbinder.checkBoxView = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a burst of taps
    // does not report the value repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onCheckboxClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.form_field_checkbox_label_textview, "field 'labelTextView'");
    target.labelTextView = finder.castView(view, R.id.form_field_checkbox_label_textview, "field 'labelTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BalthazarFormFieldCheckboxType> implements Unbinder {
    private T target;

    View checkBoxView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper @Override public final void unbind() {
      // After the first unbind, target is null, so a repeated call ends in this exception rather
      // than in a NullPointerException on the cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      checkBoxView.setOnClickListener(null);
      target.checkBox = null;
      target.labelTextView = null;
    }
  }
}
