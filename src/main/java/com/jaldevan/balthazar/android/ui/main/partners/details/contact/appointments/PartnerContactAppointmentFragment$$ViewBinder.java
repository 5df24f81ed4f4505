/*
 * Binds PartnerContactAppointmentFragment's view fields to the views with matching ids in its
 * layout, and routes clicks on the two buttons to the fragment's handlers. bind returns an
 * InnerUnbinder, which later clears those fields and detaches the two click listeners. The
 * unbinder holds its own references to the two clickable views, so it can still reach them after
 * the fragment fields are nulled.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact.appointments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class PartnerContactAppointmentFragment$$ViewBinder<T extends PartnerContactAppointmentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the source, and names the field in the
    // error. castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.btn_rdv, "field 'btnValidateAppointment' and method 'onButtonRDVClicked'");
    target.btnValidateAppointment = finder.castView(view, R.id.btn_rdv, "field 'btnValidateAppointment'");
    // Kept on the unbinder so that unbind can remove this listener later.
    unbinder.btnRdvView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap runs
    // onButtonRDVClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonRDVClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_add_date, "field 'btnAddAppointmentDate' and method 'onClickAddFieldDateAppointment'");
    target.btnAddAppointmentDate = finder.castView(view, R.id.btn_add_date, "field 'btnAddAppointmentDate'");
    unbinder.btnAddDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAddFieldDateAppointment();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_error_fields, "field 'txtErrorAppointments'");
    target.txtErrorAppointments = finder.castView(view, R.id.txt_error_fields, "field 'txtErrorAppointments'");
    view = finder.findRequiredView(source, R.id.group_dates_fields, "field 'groupDateFields'");
    target.groupDateFields = finder.castView(view, R.id.group_dates_fields, "field 'groupDateFields'");
    return unbinder;
  }

  /**
   * A protected factory, so a subclass of this binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Owns the undo side of bind. The target is nulled after the first unbind, which makes a second
   * call fail instead of running twice.
   */
  protected static class InnerUnbinder<T extends PartnerContactAppointmentFragment> implements Unbinder {
    private T target;

    View btnRdvView;

    View btnAddDateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws here, because target was cleared on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.scrollView = null;
      target.contentContainer = null;
      // Listeners are removed through the stored views, because the matching fragment fields are
      // being nulled in this same method.
      btnRdvView.setOnClickListener(null);
      target.btnValidateAppointment = null;
      btnAddDateView.setOnClickListener(null);
      target.btnAddAppointmentDate = null;
      target.txtErrorAppointments = null;
      target.groupDateFields = null;
    }
  }
}
