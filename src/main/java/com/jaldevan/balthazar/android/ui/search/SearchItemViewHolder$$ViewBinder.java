/*
 * Binds the three views of a search result row (disciplineIcon, searchTitle and searchSubTitle) by
 * view id and returns an unbinder that nulls those fields again. findRequiredView fails when an id
 * is missing from the inflated layout, and castView converts the found view to the field's type.
 * The unbinder may be used once; a second unbind throws.
 */
package com.jaldevan.balthazar.android.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class SearchItemViewHolder$$ViewBinder<T extends SearchItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.discipline_icon, "field 'disciplineIcon'");
    target.disciplineIcon = finder.castView(view, R.id.discipline_icon, "field 'disciplineIcon'");
    view = finder.findRequiredView(source, R.id.search_title, "field 'searchTitle'");
    target.searchTitle = finder.castView(view, R.id.search_title, "field 'searchTitle'");
    view = finder.findRequiredView(source, R.id.search_sub_title, "field 'searchSubTitle'");
    target.searchSubTitle = finder.castView(view, R.id.search_sub_title, "field 'searchSubTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, so a repeated call is rejected here instead of
      // clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the three fields that bind set, so the holder no longer keeps its views.
     */
    protected void unbind(T target) {
      target.disciplineIcon = null;
      target.searchTitle = null;
      target.searchSubTitle = null;
    }
  }
}
