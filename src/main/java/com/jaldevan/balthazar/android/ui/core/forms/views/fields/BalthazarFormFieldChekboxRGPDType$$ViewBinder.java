/*
 * Binds a BalthazarFormFieldChekboxRGPDType to its radio group and its yes and no radio buttons by
 * id. No click listeners are set here, so the unbinder only nulls the three fields. It throws if
 * unbind is called a second time.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class BalthazarFormFieldChekboxRGPDType$$ViewBinder<T extends BalthazarFormFieldChekboxRGPDType> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.radio_yes, "field 'radioYes'");
    target.radioYes = finder.castView(view, R.id.radio_yes, "field 'radioYes'");
    view = finder.findRequiredView(source, R.id.radio_no, "field 'radioNo'");
    target.radioNo = finder.castView(view, R.id.radio_no, "field 'radioNo'");
    return unbinder;
  }

  /**
   * Because this method is protected, a subclass binder can return its own InnerUnbinder that
   * clears extra fields by overriding unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BalthazarFormFieldChekboxRGPDType> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper @Override public final void unbind() {
      // The target is set to null after the first call, so any repeated unbind stops here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.radioGroup = null;
      target.radioYes = null;
      target.radioNo = null;
    }
  }
}
