/*
 * Looks up the four child views of an ErrorView by resource id through Butter Knife's Finder and
 * assigns them to the view's package-visible fields. It also sends clicks on the retry button to
 * onRetryButtonClicked through a debouncing listener. bind returns an InnerUnbinder that keeps the
 * retry button view, so unbind can detach the listener and null every field. Each unbinder can be
 * used once.
 */
package com.jaldevan.balthazar.android.ui.core.views.errors;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class ErrorView$$ViewBinder<T extends ErrorView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so it can record the retry button view as soon as
    // it is found. createUnbinder is protected so a subclass can supply its own unbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.error_icon_imageview, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.error_icon_imageview, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.error_title_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.error_title_textview, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.error_description_textview, "field 'errorTextView'");
    target.errorTextView = finder.castView(view, R.id.error_description_textview, "field 'errorTextView'");
    // findRequiredView fails when the id is absent from the inflated layout. The message names
    // both the field and the click method that need this view.
    view = finder.findRequiredView(source, R.id.error_retry_button, "field 'retryButton' and method 'onRetryButtonClicked'");
    target.retryButton = finder.castView(view, R.id.error_retry_button, "field 'retryButton'");
    // Keeping the raw view lets unbind remove the click listener without going through
    // target.retryButton.
    unbinder.retryButtonView = view;
    // Butter Knife's debouncing listener collapses rapid repeat clicks into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onRetryButtonClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ErrorView> implements Unbinder {
    private T target;

    View retryButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call reaches this check and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.iconImageView = null;
      target.titleTextView = null;
      target.errorTextView = null;
      retryButtonView.setOnClickListener(null);
      target.retryButton = null;
    }
  }
}
