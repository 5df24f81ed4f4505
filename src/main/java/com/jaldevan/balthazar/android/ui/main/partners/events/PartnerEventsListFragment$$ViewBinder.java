/*
 * Binds the fragment's error view, recycler view and progress bar from an inflated layout, and
 * returns an unbinder that later clears those same three fields. bind looks up each required id
 * through the finder, casts it where the field type needs it, and stores it on the target.
 */
package com.jaldevan.balthazar.android.ui.main.partners.events;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

public class PartnerEventsListFragment$$ViewBinder<T extends PartnerEventsListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_errorview, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.list_errorview, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.list_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.list_progressbar, "field 'progressBar'");
    // The progress bar field is a plain View, so it is stored without a cast.
    target.progressBar = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PartnerEventsListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after the first unbind, so any later call throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses can override this to clear more fields; it runs only through the final unbind().
     */
    protected void unbind(T target) {
      target.errorView = null;
      target.recyclerView = null;
      target.progressBar = null;
    }
  }
}
