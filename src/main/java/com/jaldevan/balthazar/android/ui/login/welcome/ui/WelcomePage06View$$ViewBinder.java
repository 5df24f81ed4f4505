/*
 * Fills a WelcomePage06View's fields from its layout and clears them on request. bind looks up
 * eight required ids under source in declaration order, casts the two text views and returns an
 * InnerUnbinder for that target. unbind() nulls the same eight fields and can run only once.
 */
package com.jaldevan.balthazar.android.ui.login.welcome.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class WelcomePage06View$$ViewBinder<T extends WelcomePage06View> implements ViewBinder<T> {
  /**
   * The first id that cannot be found throws inside findRequiredView; earlier assignments remain,
   * and the caller gets no unbinder.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    // castView verifies the TextView type and throws with the field name otherwise; hand01, dot01
    // and the checks are plain View and skip this.
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.welcome_center_container, "field 'centerContainer'");
    target.centerContainer = view;
    view = finder.findRequiredView(source, R.id.center_circle, "field 'centerCircle'");
    target.centerCircle = view;
    view = finder.findRequiredView(source, R.id.hand01, "field 'hand01'");
    target.hand01 = view;
    view = finder.findRequiredView(source, R.id.dot01, "field 'dot01'");
    target.dot01 = view;
    view = finder.findRequiredView(source, R.id.check01, "field 'check01'");
    target.check01 = view;
    view = finder.findRequiredView(source, R.id.check02, "field 'check02'");
    target.check02 = view;
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply an InnerUnbinder subclass that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends WelcomePage06View> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind() target is null, so a repeat call throws IllegalStateException
      // instead of touching the page again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must name every field bind assigns, or a removed binding would keep its old view reference.
     */
    protected void unbind(T target) {
      target.titleView = null;
      target.descriptionView = null;
      target.centerContainer = null;
      target.centerCircle = null;
      target.hand01 = null;
      target.dot01 = null;
      target.check01 = null;
      target.check02 = null;
    }
  }
}
