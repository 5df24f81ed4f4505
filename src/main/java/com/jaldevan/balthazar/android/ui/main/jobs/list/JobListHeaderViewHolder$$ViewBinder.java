/*
 * Binds the header holder's title TextView and returns an unbinder that clears it. A second unbind
 * throws.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class JobListHeaderViewHolder$$ViewBinder<T extends JobListHeaderViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before the view lookup so that it refers to the same target.
    InnerUnbinder unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.item_header_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.item_header_textview, "field 'titleTextView'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends JobListHeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a repeated call reaches this check and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so that a subclass can clear extra fields after calling super.
     */
    protected void unbind(T target) {
      target.titleTextView = null;
    }
  }
}
