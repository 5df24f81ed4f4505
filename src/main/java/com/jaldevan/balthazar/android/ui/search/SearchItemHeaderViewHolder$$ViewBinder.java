/*
 * Binds the header holder's titleTextView to the item_header view and returns an unbinder that
 * later clears it. bind finds the required view through the Finder, casts it and stores it on the
 * target, and the unbinder keeps that target until unbind runs once.
 */
package com.jaldevan.balthazar.android.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class SearchItemHeaderViewHolder$$ViewBinder<T extends SearchItemHeaderViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_header, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.item_header, "field 'titleTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchItemHeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because the first call sets target to null after clearing the
      // fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected hook, so a subclass can clear extra fields while keeping the once-only check in
     * unbind().
     */
    protected void unbind(T target) {
      target.titleTextView = null;
    }
  }
}
