/*
 * Binds two fields of the category row by id from the given source: the icon ImageView and the
 * title TextView. It returns an unbinder that sets both back to null. The unbinder can run once,
 * and a second unbind throws IllegalStateException.
 */
package com.jaldevan.balthazar.android.ui.main.secondaryMenu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class SecondaryMenuViewHolder$$ViewBinder<T extends SecondaryMenuViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a missing id fails with the quoted field description. castView
    // converts the found view to the field's type, and a view of the wrong class fails there.
    view = finder.findRequiredView(source, R.id.item_secondary_menu_category_icon_imageview, "field 'categoryIconImageView'");
    target.categoryIconImageView = finder.castView(view, R.id.item_secondary_menu_category_icon_imageview, "field 'categoryIconImageView'");
    view = finder.findRequiredView(source, R.id.item_secondary_menu_category_title_textview, "field 'categoryTitleTextView'");
    target.categoryTitleTextView = finder.castView(view, R.id.item_secondary_menu_category_title_textview, "field 'categoryTitleTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SecondaryMenuViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target marks this unbinder as used, so calling unbind again throws instead of
      // touching a released holder.
      target = null;
    }

    /**
     * Both fields are cleared together because bind sets both.
     */
    protected void unbind(T target) {
      target.categoryIconImageView = null;
      target.categoryTitleTextView = null;
    }
  }
}
