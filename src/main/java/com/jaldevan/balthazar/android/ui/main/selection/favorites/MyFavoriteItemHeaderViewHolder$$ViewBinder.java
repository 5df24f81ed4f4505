/*
 * Wires the header holder's title field to its TextView for ButterKnife. bind looks up the
 * required view by id and casts it, then returns an unbinder that sets the field back to null.
 */
package com.jaldevan.balthazar.android.ui.main.selection.favorites;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class MyFavoriteItemHeaderViewHolder$$ViewBinder<T extends MyFavoriteItemHeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the layout lacks this id, and the description string names the
    // field in that error.
    view = (View) finder.findRequiredView(source, R.id.item_header_my_favorite_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.item_header_my_favorite_textview, "field 'titleTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyFavoriteItemHeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works only once. target is cleared afterwards, so a second call throws instead
      // of touching a released holder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleTextView = null;
    }
  }
}
