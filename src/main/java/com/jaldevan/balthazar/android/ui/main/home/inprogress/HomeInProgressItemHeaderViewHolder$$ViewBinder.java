/*
 * Connects HomeInProgressItemHeaderViewHolder to its layout: bind looks up the header TextView by
 * id, assigns it to titleTextView and returns an InnerUnbinder that holds the target until its
 * unbind clears that field.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class HomeInProgressItemHeaderViewHolder$$ViewBinder<T extends HomeInProgressItemHeaderViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from source, and the quoted field name only
    // labels that failure; castView then checks that the view is a TextView.
    view = finder.findRequiredView(source, R.id.item_header_home_in_progress_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.item_header_home_in_progress_textview, "field 'titleTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeInProgressItemHeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleTextView = null;
    }
  }
}
