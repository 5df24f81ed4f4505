/*
 * Binds EventsListFragment's eventsRecyclerView field to the view with that id in the given
 * layout. The returned unbinder nulls the field, and a second unbind throws.
 */
package com.jaldevan.balthazar.android.ui.main.events.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class EventsListFragment$$ViewBinder<T extends EventsListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The string names the field in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.events_list_events_recyclerview, "field 'eventsRecyclerView'");
    target.eventsRecyclerView = finder.castView(view, R.id.events_list_events_recyclerview, "field 'eventsRecyclerView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EventsListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a repeat call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.eventsRecyclerView = null;
    }
  }
}
