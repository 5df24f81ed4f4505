/*
 * Looks up the favorites fragment's recycler view, error view and progress bar in a source by
 * resource id, casts them where needed and stores them in the target's fields. The returned
 * unbinder later nulls those same three fields. bind must run once the views exist, and each
 * unbinder works only once.
 */
package com.jaldevan.balthazar.android.ui.main.selection.favorites;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

public class MyFavoritesFragment$$ViewBinder<T extends MyFavoritesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted string names the
    // field in that failure message.
    view = (View) finder.findRequiredView(source, R.id.list_recyclerview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.list_recyclerview, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.list_errorview, "field 'errorView'");
    target.errorView = (ErrorView) finder.castView(view, R.id.list_errorview, "field 'errorView'");
    view = (View) finder.findRequiredView(source, R.id.list_progressbar, "field 'progressBar'");
    // progressBar is declared as a plain View, so it needs no cast.
    target.progressBar = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyFavoritesFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first call makes a second unbind throw rather than clear the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.recyclerView = null;
      target.errorView = null;
      target.progressBar = null;
    }
  }
}
