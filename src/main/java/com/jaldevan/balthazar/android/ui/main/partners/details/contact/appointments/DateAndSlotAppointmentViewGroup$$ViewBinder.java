/*
 * Looks up the four child views of a DateAndSlotAppointmentViewGroup by id, stores them in its
 * package-visible fields, and returns an unbinder that clears those fields again.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact.appointments;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.forms.views.DatePickerView;

public class DateAndSlotAppointmentViewGroup$$ViewBinder<T extends DateAndSlotAppointmentViewGroup> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and castView checks that the view fits the
    // field type; btnRemove is a plain View, so it is not cast.
    view = finder.findRequiredView(source, R.id.view_date, "field 'datePickerView'");
    target.datePickerView = finder.castView(view, R.id.view_date, "field 'datePickerView'");
    view = finder.findRequiredView(source, R.id.radio_group, "field 'radioGroup'");
    target.radioGroup = finder.castView(view, R.id.radio_group, "field 'radioGroup'");
    view = finder.findRequiredView(source, R.id.txt_error, "field 'txtError'");
    target.txtError = finder.castView(view, R.id.txt_error, "field 'txtError'");
    view = finder.findRequiredView(source, R.id.remove_button, "field 'btnRemove'");
    target.btnRemove = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends DateAndSlotAppointmentViewGroup> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is allowed once; target is nulled afterward, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that nulls each field set in bind.
     */
    protected void unbind(T target) {
      target.datePickerView = null;
      target.radioGroup = null;
      target.txtError = null;
      target.btnRemove = null;
    }
  }
}
