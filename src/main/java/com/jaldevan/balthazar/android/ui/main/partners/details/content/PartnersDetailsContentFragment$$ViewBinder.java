/*
 * Connects a PartnersDetailsContentFragment to the views of an inflated layout. bind() looks up
 * four required views by id, assigns them to the fragment's fields and hooks the events button to
 * onEventButtonClicked. The returned unbinder later clears those same fields and that listener.
 * bind must run before unbind, and each binding can be unbound only once.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.content;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;

public class PartnersDetailsContentFragment$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.partners.details.content.PartnersDetailsContentFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source; the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.partners_details_content_webview, "field 'contentWebView'");
    target.contentWebView = finder.castView(view, R.id.partners_details_content_webview, "field 'contentWebView'");
    view = finder.findRequiredView(source, R.id.btn_contact, "field 'btnContact'");
    target.btnContact = finder.castView(view, R.id.btn_contact, "field 'btnContact'");
    view = finder.findRequiredView(source, R.id.bg_bottom_buttons, "field 'bgBottomButtons'");
    target.bgBottomButtons = view;
    view = finder.findRequiredView(source, R.id.btn_events, "field 'btnRegisterEvent' and method 'onEventButtonClicked'");
    target.btnRegisterEvent = finder.castView(view, R.id.btn_events, "field 'btnRegisterEvent'");
    // The events view is kept here so unbind can detach its listener without going through the
    // target's field.
    unbinder.btnEventsView = view;
    // The debouncing listener drops clicks that come in quick succession, so a double tap calls
    // onEventButtonClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEventButtonClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.partners.details.content.PartnersDetailsContentFragment> implements Unbinder {
    private T target;

    View btnEventsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null afterwards makes a second unbind throw here instead of touching
      // cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.contentWebView = null;
      target.btnContact = null;
      target.bgBottomButtons = null;
      btnEventsView.setOnClickListener(null);
      target.btnRegisterEvent = null;
    }
  }
}
