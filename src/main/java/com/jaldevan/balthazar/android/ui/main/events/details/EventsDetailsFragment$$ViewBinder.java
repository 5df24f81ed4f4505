/*
 * Binds the event details fragment's web view, address header, address label, more-infos button
 * and its container, add-to-calendar button and content container from the inflated view, and
 * wires three of them to click handlers on the fragment. The unbinder keeps its own references to
 * those three clickable views. This lets unbind remove their listeners before it clears the
 * fragment's fields.
 */
package com.jaldevan.balthazar.android.ui.main.events.details;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;

public class EventsDetailsFragment$$ViewBinder<T extends EventsDetailsFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.events_details_content_webview, "field 'contentWebView'");
    target.contentWebView = finder.castView(view, R.id.events_details_content_webview, "field 'contentWebView'");
    view = finder.findRequiredView(source, R.id.events_details_address_container, "field 'addressContainer' and method 'onAddressClicked'");
    target.addressContainer = view;
    // The unbinder keeps this view so it can still detach the listener after the fragment's field
    // has been set to null.
    unbinder.addressContainerView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a quick double tap reaches onAddressClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddressClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.events_details_address_textview, "field 'addressTextView'");
    target.addressTextView = finder.castView(view, R.id.events_details_address_textview, "field 'addressTextView'");
    // The same view serves as both the field and the click source; castView checks that it is a
    // TextView.
    view = finder.findRequiredView(source, R.id.events_details_more_infos_button, "field 'moreInfosButton' and method 'onMoreInfosButtonClicked'");
    target.moreInfosButton = finder.castView(view, R.id.events_details_more_infos_button, "field 'moreInfosButton'");
    unbinder.moreInfosButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreInfosButtonClicked();
      }
    });
    // The field named subscribeButtonContainer is bound to the more-infos button container id, and
    // hideBottomBar hides it.
    view = finder.findRequiredView(source, R.id.events_details_more_infos_button_container, "field 'subscribeButtonContainer'");
    target.subscribeButtonContainer = view;
    view = finder.findRequiredView(source, R.id.btn_add_to_calendar, "field 'btnAddToCalendar' and method 'onAddToCalendarButtonClicked'");
    target.btnAddToCalendar = finder.castView(view, R.id.btn_add_to_calendar, "field 'btnAddToCalendar'");
    unbinder.addToCalendarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddToCalendarButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.content_container, "field 'contentContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EventsDetailsFragment> implements Unbinder {
    private T target;

    View addressContainerView;

    View moreInfosButtonView;

    View addToCalendarView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a second call, since target is set to null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.contentWebView = null;
      // Listeners are removed through the stored views, so bind must have set all three before
      // unbind runs.
      addressContainerView.setOnClickListener(null);
      target.addressContainer = null;
      target.addressTextView = null;
      moreInfosButtonView.setOnClickListener(null);
      target.moreInfosButton = null;
      target.subscribeButtonContainer = null;
      addToCalendarView.setOnClickListener(null);
      target.btnAddToCalendar = null;
      target.contentContainer = null;
    }
  }
}
