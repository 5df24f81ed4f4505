/*
 * Connects the contact fragment's layout views to its fields by id and attaches two click
 * handlers, then returns an unbinder that undoes this. bind looks up each id in the source, casts
 * the view where the field's type is narrower than View, and stores it on the target. For the two
 * clickable views it also keeps the view on the InnerUnbinder, so the listeners can be detached
 * later. The fragment calls ButterKnife.bind in onCreateView and unbind in onDestroyView, and the
 * unbinder can be used only once.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class PartnerContactFragment$$ViewBinder<T extends PartnerContactFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that clickable views can be recorded on it as
    // they are found.
    final InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is only used to name the field in the error raised when the id is
    // absent from the inflated layout.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
    view = finder.findRequiredView(source, R.id.card_brochure, "field 'cardBrochure'");
    // The field is a plain View, so no cast is needed.
    target.cardBrochure = view;
    view = finder.findRequiredView(source, R.id.btn_brochure, "field 'btnBrochure'");
    target.btnBrochure = finder.castView(view, R.id.btn_brochure, "field 'btnBrochure'");
    view = finder.findRequiredView(source, R.id.btn_call, "field 'btnCall'");
    target.btnCall = finder.castView(view, R.id.btn_call, "field 'btnCall'");
    view = finder.findRequiredView(source, R.id.card_call, "field 'cardCall'");
    target.cardCall = view;
    // The card_social id is bound to the cardChat field.
    view = finder.findRequiredView(source, R.id.card_social, "field 'cardChat'");
    target.cardChat = view;
    view = finder.findRequiredView(source, R.id.btn_whatsapp, "field 'btnWhatsApp'");
    target.btnWhatsApp = view;
    view = finder.findRequiredView(source, R.id.btn_messenger, "field 'btnMessenger'");
    target.btnMessenger = view;
    view = finder.findRequiredView(source, R.id.group_selection, "field 'groupAppointmentsSelectedDates'");
    target.groupAppointmentsSelectedDates = finder.castView(view, R.id.group_selection, "field 'groupAppointmentsSelectedDates'");
    view = finder.findRequiredView(source, R.id.card_rdv, "field 'cardEditAppointments'");
    target.cardEditAppointments = finder.castView(view, R.id.card_rdv, "field 'cardEditAppointments'");
    // A single lookup serves both the field and the click method, which is why the description
    // names both.
    view = finder.findRequiredView(source, R.id.card_rdv_not_yet, "field 'cardRequestAppointments' and method 'onCardAppointmentsClicked'");
    target.cardRequestAppointments = finder.castView(view, R.id.card_rdv_not_yet, "field 'cardRequestAppointments'");
    // The view is kept so that unbind can remove this listener.
    unbinder.cardRequestAppointmentsClickView = view;
    // ButterKnife's debouncing listener ignores a second tap that arrives before the first has
    // been handled, so the fragment method is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCardAppointmentsClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.icon_alarm, "field 'iconAlarm'");
    target.iconAlarm = view;
    // btn_rdv has no field on the fragment, only a click method, so it is reachable only through
    // the unbinder.
    view = finder.findRequiredView(source, R.id.btn_rdv, "method 'onButtonEditAppointmentsClicked'");
    unbinder.btnEditAppointmentsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonEditAppointmentsClicked();
      }
    });
    return unbinder;
  }

  /**
   * This hook lets a subclass binder supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PartnerContactFragment> implements Unbinder {
    private T target;

    View cardRequestAppointmentsClickView;

    View btnEditAppointmentsClickView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the fields are cleared, so a second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This clears every bound field so the fragment no longer holds views once its view is gone.
     * It also removes both click listeners, including the one on btn_rdv, which has no field.
     */
    protected void unbind(T target) {
      target.scrollView = null;
      target.contentContainer = null;
      target.cardBrochure = null;
      target.btnBrochure = null;
      target.btnCall = null;
      target.cardCall = null;
      target.cardChat = null;
      target.btnWhatsApp = null;
      target.btnMessenger = null;
      target.groupAppointmentsSelectedDates = null;
      target.cardEditAppointments = null;
      cardRequestAppointmentsClickView.setOnClickListener(null);
      target.cardRequestAppointments = null;
      target.iconAlarm = null;
      btnEditAppointmentsClickView.setOnClickListener(null);
    }
  }
}
