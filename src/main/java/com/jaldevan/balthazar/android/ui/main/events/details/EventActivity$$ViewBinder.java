/*
 * Binds EventActivity's toolbar title and date labels, its details container and its error view by
 * resource id, and returns an unbinder that later sets those four fields back to null. bind must
 * run once the layout is in place, because every lookup is required.
 */
package com.jaldevan.balthazar.android.ui.main.events.details;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

public class EventActivity$$ViewBinder<T extends EventActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so it can be returned once all four fields are
    // set; a subclass can supply its own through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from the source, and the quoted text names the
    // field in that error; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.event_toolbar_event_title_textview, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.event_toolbar_event_title_textview, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.event_toolbar_event_date_textview, "field 'toolbarDateTextView'");
    target.toolbarDateTextView = finder.castView(view, R.id.event_toolbar_event_date_textview, "field 'toolbarDateTextView'");
    view = finder.findRequiredView(source, R.id.event_details_fragment_container, "field 'contentView'");
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.event_details_errorview, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.event_details_errorview, "field 'errorView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends EventActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call finds target already null and throws instead of clearing the fields
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.toolbarTitleTextView = null;
      target.toolbarDateTextView = null;
      target.contentView = null;
      target.errorView = null;
    }
  }
}
