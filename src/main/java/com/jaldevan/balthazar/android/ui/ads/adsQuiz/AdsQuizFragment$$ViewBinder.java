/*
 * Binds the quiz ad fragment's views with ButterKnife. bind looks up the ad image, its progress
 * bar and the click progress view by id and assigns them to the fragment, then returns an
 * InnerUnbinder that holds the target. unbind nulls all three fields and drops the target, so
 * calling it a second time throws IllegalStateException.
 */
package com.jaldevan.balthazar.android.ui.ads.adsQuiz;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class AdsQuizFragment$$ViewBinder<T extends AdsQuizFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.quiz_ad_imageview, "field 'adImageView'");
    target.adImageView = (ImageView) finder.castView(view, R.id.quiz_ad_imageview, "field 'adImageView'");
    view = finder.findRequiredView(source, R.id.quiz_ad_progressbar, "field 'progressBar'");
    // The ad image and the progress bar are cast, so their layout views must be an ImageView and a
    // ProgressBar.
    target.progressBar = (ProgressBar) finder.castView(view, R.id.quiz_ad_progressbar, "field 'progressBar'");
    // progressAdClicked comes from R.id.progress and is kept as a plain View without a cast, so
    // any view type works there.
    view = finder.findRequiredView(source, R.id.progress, "field 'progressAdClicked'");
    target.progressAdClicked = view;
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AdsQuizFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.adImageView = null;
      target.progressBar = null;
      target.progressAdClicked = null;
    }
  }
}
