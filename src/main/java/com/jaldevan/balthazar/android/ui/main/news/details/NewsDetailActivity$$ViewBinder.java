/*
 * Connects the news detail activity's annotated fields and its more-infos click handler to views
 * in the inflated layout, and returns an unbinder that undoes this. bind looks up each view by id
 * and casts it where the field has a narrower type. The more-infos button is kept in the unbinder
 * so that its listener can be removed later.
 */
package com.jaldevan.balthazar.android.ui.main.news.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;

public class NewsDetailActivity$$ViewBinder<T extends NewsDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field name in its message when the id is absent, so a
    // layout without this view fails at bind time.
    view = finder.findRequiredView(source, R.id.activity_toolbar_title_textview, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.activity_toolbar_title_textview, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.news_details_content_view, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.news_details_content_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.news_details_content_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.news_details_more_infos_button_container, "field 'moreInfosButtonContainer'");
    target.moreInfosButtonContainer = view;
    view = finder.findRequiredView(source, R.id.news_details_errorview, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.news_details_errorview, "field 'errorView'");
    // This view has no field on the activity; only the unbinder keeps a reference to it.
    view = finder.findRequiredView(source, R.id.news_details_more_infos_button, "method 'onMoreInfosButtonClicked'");
    viewBinding.moreInfosButton = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreInfosButtonClicked();
      }
    });
    return viewBinding;
  }

  /**
   * Overridable hook, for example for a subclass that needs a wider unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends NewsDetailActivity> implements Unbinder {
    private T target;

    View moreInfosButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled below after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbarTitleTextView = null;
      target.contentView = null;
      target.webView = null;
      target.moreInfosButtonContainer = null;
      target.errorView = null;
      // Removes the listener so the button no longer reaches the activity through the click
      // handler.
      moreInfosButton.setOnClickListener(null);
    }
  }
}
