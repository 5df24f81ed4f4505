/*
 * Connects a WelcomePage02View's seven annotated fields to the views with the same ids in its
 * layout, and returns an unbinder that later nulls them. bind must run after the layout is
 * inflated, since every lookup is for a required view.
 */
package com.jaldevan.balthazar.android.ui.login.welcome.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class WelcomePage02View$$ViewBinder<T extends WelcomePage02View> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    // Only the two text fields need castView to reach the TextView type; the image and container
    // fields take the found View as is.
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.welcome_center_container, "field 'centerContainer'");
    target.centerContainer = view;
    view = finder.findRequiredView(source, R.id.center_circle, "field 'centerCircle'");
    target.centerCircle = view;
    view = finder.findRequiredView(source, R.id.image_center, "field 'imageCenter'");
    target.imageCenter = view;
    view = finder.findRequiredView(source, R.id.image_top, "field 'imageTop'");
    target.imageTop = view;
    view = finder.findRequiredView(source, R.id.image_bottom, "field 'imageBottom'");
    target.imageBottom = view;
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends WelcomePage02View> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind is final, so the already-cleared check and the reset of target run on each call;
      // the protected unbind(T) only nulls the fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleView = null;
      target.descriptionView = null;
      target.centerContainer = null;
      target.centerCircle = null;
      target.imageCenter = null;
      target.imageTop = null;
      target.imageBottom = null;
    }
  }
}
