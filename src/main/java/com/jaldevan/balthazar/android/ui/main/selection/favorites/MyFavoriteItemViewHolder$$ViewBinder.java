/*
 * Connects MyFavoriteItemViewHolder to its layout for ButterKnife. bind resolves three required
 * views by id, casts them into the holder's fields and routes clicks on the remove button to
 * onRemoveButtonClicked. The returned unbinder reverses this once, clearing the fields and the
 * click listener.
 */
package com.jaldevan.balthazar.android.ui.main.selection.favorites;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class MyFavoriteItemViewHolder$$ViewBinder<T extends MyFavoriteItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_home_favorite_discipline_icon_imageview, "field 'disciplineIconImageView'");
    target.disciplineIconImageView = (ImageView) finder.castView(view, R.id.item_home_favorite_discipline_icon_imageview, "field 'disciplineIconImageView'");
    view = (View) finder.findRequiredView(source, R.id.item_home_favorite_content_title_textview, "field 'contextTitleTextView'");
    target.contextTitleTextView = (TextView) finder.castView(view, R.id.item_home_favorite_content_title_textview, "field 'contextTitleTextView'");
    // The remove button is both the imgFavorite field and the click target. The same view is kept
    // in the unbinder so its listener can be detached later.
    view = (View) finder.findRequiredView(source, R.id.remove_button, "field 'imgFavorite' and method 'onRemoveButtonClicked'");
    target.imgFavorite = (ImageView) finder.castView(view, R.id.remove_button, "field 'imgFavorite'");
    unbinder.removeButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not call
    // onRemoveButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRemoveButtonClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyFavoriteItemViewHolder> implements Unbinder {
    private T target;

    View removeButtonView;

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
      target.disciplineIconImageView = null;
      target.contextTitleTextView = null;
      // The listener is cleared through the saved button view, so it is detached even though the
      // holder's field is set to null right after.
      removeButtonView.setOnClickListener(null);
      target.imgFavorite = null;
    }
  }
}
