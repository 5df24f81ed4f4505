/*
 * Binds the header row's title TextView by id from the given source. It returns an unbinder that
 * sets that field back to null. The unbinder can run once, and a second unbind throws
 * IllegalStateException.
 */
package com.jaldevan.balthazar.android.ui.main.secondaryMenu;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class SecondaryMenuHeaderViewHolder$$ViewBinder<T extends SecondaryMenuHeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup is required, so a layout without this id fails with a message naming field
    // 'title'. castView then converts the view to the field's type.
    view = finder.findRequiredView(source, R.id.item_menu_header_title, "field 'title'");
    target.title = finder.castView(view, R.id.item_menu_header_title, "field 'title'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SecondaryMenuHeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Nulling target makes the next unbind call hit the already-cleared check.
      target = null;
    }

    protected void unbind(T target) {
      target.title = null;
    }
  }
}
