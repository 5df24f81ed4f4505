/*
 * Binds the jobs fragment's list, error view and progress bar from its layout, on top of the
 * domain-list views bound by the superclass binder. The matching unbinder clears these fields
 * after the superclass has cleared its own.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.main.domains.AbstractDomainList$$ViewBinder;

public class JobListFragment$$ViewBinder<T extends JobListFragment> extends AbstractDomainList$$ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The superclass binds first, and its unbinder comes from the createUnbinder override below,
    // which is why the cast to this InnerUnbinder holds.
    InnerUnbinder unbinder = (InnerUnbinder) super.bind(finder, target, source);

    View view;
    // findRequiredView fails when the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.list_recyclerview, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.list_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.list_errorview, "field 'errorView'");
    target.errorView = (ErrorView) finder.castView(view, R.id.list_errorview, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.list_progressbar, "field 'progressBar'");
    // The progress bar is stored as a plain View, so no cast is needed.
    target.progressBar = view;

    return unbinder;
  }

  @Override protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends JobListFragment> extends AbstractDomainList$$ViewBinder.InnerUnbinder<T> {

    protected InnerUnbinder(T target) {
      super(target);
    }

    /**
     * The superclass fields are cleared first, then this class's three views, so the fragment
     * keeps no view references after unbinding.
     */
    @Override protected void unbind(T target) {
      super.unbind(target);

      target.recyclerView = null;
      target.errorView = null;
      target.progressBar = null;
    }
  }
}
