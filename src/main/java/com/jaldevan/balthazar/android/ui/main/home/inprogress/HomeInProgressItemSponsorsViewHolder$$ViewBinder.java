/*
 * Connects HomeInProgressItemSponsorsViewHolder to its layout: bind finds the close_button view,
 * stores it uncast in closeButton and returns an InnerUnbinder that keeps the holder until unbind.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class HomeInProgressItemSponsorsViewHolder$$ViewBinder<T extends HomeInProgressItemSponsorsViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.close_button, "field 'closeButton'");
    target.closeButton = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeInProgressItemSponsorsViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clearing closeButton drops the holder's reference to the inflated view; unbind above calls
     * this once and then forgets target, so a repeat call throws.
     */
    protected void unbind(T target) {
      target.closeButton = null;
    }
  }
}
