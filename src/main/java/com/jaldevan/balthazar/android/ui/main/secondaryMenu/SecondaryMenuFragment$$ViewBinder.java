/*
 * Binds the fragment's recyclerView field to the list view found by id in the given source. It
 * returns an unbinder that clears that field again. An unbinder works once, and a second unbind
 * throws IllegalStateException.
 */
package com.jaldevan.balthazar.android.ui.main.secondaryMenu;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class SecondaryMenuFragment$$ViewBinder<T extends SecondaryMenuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The lookup is required, so a layout without this id fails with the quoted field description
    // in the message.
    view = finder.findRequiredView(source, R.id.secondary_menu_category_list_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.secondary_menu_category_list_recyclerview, "field 'recyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SecondaryMenuFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target marks this unbinder as used, so a repeated call hits the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
    }
  }
}
