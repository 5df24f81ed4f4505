/*
 * Wires the interstitial ad screen's views into its activity. bind looks up the ad image, the
 * progress view and the close button in the source, stores the first two on the target, and gives
 * the close button a click listener that calls the activity's close handler. The returned unbinder
 * keeps the close button, so unbind can null the target's fields and remove that listener; it
 * works once per bind.
 */
package com.jaldevan.balthazar.android.ui.ads.interstitial;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class InterstitialAdActivity$$ViewBinder<T extends InterstitialAdActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.interstitial_ad_imageview, "field 'adImageView'");
    target.adImageView = finder.castView(view, R.id.interstitial_ad_imageview, "field 'adImageView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = view;
    view = finder.findRequiredView(source, R.id.interstitial_ad_close_button, "method 'onAdCloseButtonClicked'");
    unbinder.adCloseButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAdCloseButtonClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends InterstitialAdActivity> implements Unbinder {
    private T target;

    View adCloseButton;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.adImageView = null;
      target.progress = null;

      adCloseButton.setOnClickListener(null);
    }
  }
}
