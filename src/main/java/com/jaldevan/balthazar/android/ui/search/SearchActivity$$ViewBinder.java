/*
 * Binds the five views that the search screen needs to its fields. bind finds each id as a
 * required view in the source; the search view, the list and the error view are cast to their
 * field types. The progress bar and the error container are stored as plain View. The returned
 * unbinder keeps the activity and nulls all five fields once; a second call throws.
 */
package com.jaldevan.balthazar.android.ui.search;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first, but it reaches the caller only if every required view was found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.search_view, "field 'searchView'");
    target.searchView = finder.castView(view, R.id.search_view, "field 'searchView'");
    view = finder.findRequiredView(source, R.id.content_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.content_list, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.list_error_view, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.list_error_view, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.list_progress_bar, "field 'progressBar'");
    // The field is declared as View, so the found view is assigned without a cast.
    target.progressBar = view;
    view = finder.findRequiredView(source, R.id.list_error_view_container, "field 'errorViewContainer'");
    // The container, not the ErrorView inside it, is the view that the activity fades in and out.
    target.errorViewContainer = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so any later call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.searchView = null;
      target.recyclerView = null;
      target.errorView = null;
      target.progressBar = null;
      target.errorViewContainer = null;
    }
  }
}
