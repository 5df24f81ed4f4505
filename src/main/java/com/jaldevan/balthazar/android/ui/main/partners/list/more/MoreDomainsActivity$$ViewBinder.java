/*
 * Binds the domains activity's toolbar and its title text view by id, and reads the navigation
 * icon dimension into the target. It returns an unbinder that later clears only the two view
 * fields. Each view lookup is required and is cast to the field's declared type.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list.more;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

// Generated code from Butter Knife. Do not modify!
public class MoreDomainsActivity$$ViewBinder<T extends MoreDomainsActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    MoreDomainsActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The field description goes with the lookup so that a missing view can be reported by its
    // field name.
    view = finder.findRequiredView(source, R.id.activity_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.activity_toolbar_title, "field 'toolbarTitle'");
    // The dimension comes from the source's own resources, so it follows that context's
    // configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.toolbarNavigationSize = res.getDimensionPixelSize(R.dimen.toolbar_navigation_icon);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MoreDomainsActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Target is nulled after the first unbind, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      // toolbarNavigationSize is a primitive copied at bind time, so only the view references need
      // clearing.
      target.toolbar = null;
      target.toolbarTitle = null;
    }
  }
}
