/*
 * Binds a WelcomePage07View's seven fields to views in its layout and later releases them. bind
 * resolves each required id under source and returns an InnerUnbinder for the target; its unbind()
 * nulls the same seven fields, so both lists must stay in step.
 */
package com.jaldevan.balthazar.android.ui.login.welcome.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class WelcomePage07View$$ViewBinder<T extends WelcomePage07View> implements ViewBinder<T> {
  /**
   * Ids are resolved in field order; a missing one throws from findRequiredView, with earlier
   * fields already set and no unbinder returned.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    // Only the TextView fields are type-checked through castView, which throws naming the field on
    // a mismatch.
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.welcome_center_container, "field 'centerContainer'");
    target.centerContainer = view;
    view = finder.findRequiredView(source, R.id.center_circle, "field 'centerCircle'");
    target.centerCircle = view;
    view = finder.findRequiredView(source, R.id.train, "field 'train'");
    target.train = view;
    view = finder.findRequiredView(source, R.id.car, "field 'car'");
    target.car = view;
    view = finder.findRequiredView(source, R.id.plane, "field 'plane'");
    target.plane = view;
    return unbinder;
  }

  /**
   * Non-final hook so a subclass binder can return an extended InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends WelcomePage07View> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Once target is null the bindings are gone, and a repeat call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleView = null;
      target.descriptionView = null;
      target.centerContainer = null;
      target.centerCircle = null;
      target.train = null;
      target.car = null;
      target.plane = null;
    }
  }
}
