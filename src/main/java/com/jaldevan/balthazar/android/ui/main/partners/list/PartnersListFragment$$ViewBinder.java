/*
 * Connects the fragment's error view, list and progress bar fields to views of the inflated
 * layout, after the parent binder has bound its own fields. bind and the unbinder work as a pair:
 * bind fills the fields and returns the unbinder. That unbinder's unbind first lets the parent
 * clear its fields, then nulls these three.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.main.domains.AbstractDomainList$$ViewBinder;

public class PartnersListFragment$$ViewBinder<T extends PartnersListFragment> extends AbstractDomainList$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);

    View view;
    // Each lookup requires the id to be present in the layout; castView then converts the view to
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.list_errorview, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.list_errorview, "field 'errorView'");
    view = finder.findRequiredView(source, R.id.list_recyclerview, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.list_recyclerview, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.list_progressbar, "field 'progressBar'");
    // progressBar is declared as a plain View, so no cast is needed.
    target.progressBar = view;
    return unbinder;
  }

  @Override
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PartnersListFragment> extends AbstractDomainList$$ViewBinder.InnerUnbinder<T> {
    protected InnerUnbinder(T target) {
      super(target);
    }

    @Override
    protected void unbind(T target) {
      // Parent fields are cleared first, then this class's own.
      super.unbind(target);

      target.errorView = null;
      target.recyclerView = null;
      // After this runs, fragment code that outlives the view, such as animation end callbacks,
      // sees these fields as null.
      target.progressBar = null;
    }
  }
}
