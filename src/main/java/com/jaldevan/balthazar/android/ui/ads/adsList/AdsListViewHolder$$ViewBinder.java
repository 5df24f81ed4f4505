/*
 * Binds the ad list row's views into an AdsListViewHolder with ButterKnife. bind looks up the ad
 * image and the progress view in the source by id, assigns them to the holder's fields, and
 * returns an InnerUnbinder that holds the target. Calling unbind on it nulls those fields and
 * drops the target, so a second unbind throws IllegalStateException.
 */
package com.jaldevan.balthazar.android.ui.ads.adsList;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class AdsListViewHolder$$ViewBinder<T extends AdsListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing, and the quoted field name appears in that
    // failure message.
    view = finder.findRequiredView(source, R.id.item_list_ad_imageview, "field 'adImageView'");
    target.adImageView = (ImageView) finder.castView(view, R.id.item_list_ad_imageview, "field 'adImageView'");
    view = finder.findRequiredView(source, R.id.progress, "field 'progress'");
    target.progress = view;
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AdsListViewHolder> implements Unbinder {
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
      target.progress = null;
    }
  }
}
