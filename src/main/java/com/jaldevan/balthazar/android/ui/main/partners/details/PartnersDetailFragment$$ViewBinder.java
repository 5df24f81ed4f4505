/*
 * Binds the partner detail fragment's view fields by finding each required id in the given source,
 * casting it when the field is narrower than View, and wiring the more-info button to the
 * fragment's click handler. It returns an InnerUnbinder that holds the fragment and that button.
 * Calling unbind on it nulls every bound field and removes the click listener. Unbinding is
 * allowed only once; a second call throws.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;

public class PartnersDetailFragment$$ViewBinder<T extends PartnersDetailFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that the more-info button view can be stored on it before
    // it is returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from the source; the quoted field description
    // is used in that failure message.
    view = finder.findRequiredView(source, R.id.partner_details_errorview, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.partner_details_errorview, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.partners_details_content_webview, "field 'contentWebView'");
    target.contentWebView = finder.castView(view, R.id.partners_details_content_webview, "field 'contentWebView'");
    view = finder.findRequiredView(source, R.id.partner_image, "field 'partnerImage'");
    target.partnerImage = finder.castView(view, R.id.partner_image, "field 'partnerImage'");
    view = finder.findRequiredView(source, R.id.partner_header_container, "field 'partnerHeaderContainer'");
    // Fields declared as plain View take the found view directly, with no cast.
    target.partnerHeaderContainer = view;
    view = finder.findRequiredView(source, R.id.partner_more_info_container, "field 'partnerMoreInfoContainer'");
    target.partnerMoreInfoContainer = view;
    view = finder.findRequiredView(source, R.id.partner_direct_chat_container, "field 'partnerDirectChatContainer'");
    target.partnerDirectChatContainer = view;
    view = finder.findRequiredView(source, R.id.partner_messenger_button, "field 'partnerMessengerButton'");
    target.partnerMessengerButton = view;
    view = finder.findRequiredView(source, R.id.partner_whatsapp_button, "field 'partnerWhatsappButton'");
    target.partnerWhatsappButton = view;
    view = finder.findRequiredView(source, R.id.partner_chat_title, "field 'partnerChatTitle'");
    target.partnerChatTitle = finder.castView(view, R.id.partner_chat_title, "field 'partnerChatTitle'");
    view = finder.findRequiredView(source, R.id.partners_details_more_infos_button, "field 'moreInfoButton' and method 'onMoreInfosButtonClicked'");
    target.moreInfoButton = finder.castView(view, R.id.partners_details_more_infos_button, "field 'moreInfoButton'");
    // The button is kept on the unbinder so its listener can still be removed after the fragment's
    // field has been cleared.
    unbinder.moreInfoButtonView = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive before the previous click
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreInfosButtonClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PartnersDetailFragment> implements Unbinder {
    private T target;

    View moreInfoButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings that were already released, so a second unbind is rejected.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.errorView = null;
      target.contentWebView = null;
      target.partnerImage = null;
      target.partnerHeaderContainer = null;
      target.partnerMoreInfoContainer = null;
      target.partnerDirectChatContainer = null;
      target.partnerMessengerButton = null;
      target.partnerWhatsappButton = null;
      target.partnerChatTitle = null;
      // The listener is cleared through the stored view, so the button no longer holds a reference
      // to the fragment.
      moreInfoButtonView.setOnClickListener(null);
      target.moreInfoButton = null;
    }
  }
}
