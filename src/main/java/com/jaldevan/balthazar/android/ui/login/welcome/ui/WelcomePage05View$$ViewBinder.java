/*
 * Connects a WelcomePage05View to its layout's views and releases them again. bind resolves eight
 * required ids under source into the target's fields and returns an InnerUnbinder tied to that
 * target. Its unbind() nulls the same eight fields, so both lists must be edited together.
 */
package com.jaldevan.balthazar.android.ui.login.welcome.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class WelcomePage05View$$ViewBinder<T extends WelcomePage05View> implements ViewBinder<T> {
  /**
   * A missing id throws from findRequiredView at that step; fields assigned before it stay set,
   * and no unbinder is returned.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    // castView is used only for the two TextView fields, since it checks the view's type and
    // throws with the field name on a mismatch; the View-typed fields need no check.
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.welcome_center_container, "field 'centerContainer'");
    target.centerContainer = view;
    view = finder.findRequiredView(source, R.id.center_circle, "field 'centerCircle'");
    target.centerCircle = view;
    view = finder.findRequiredView(source, R.id.image_indicator1, "field 'indicator1'");
    target.indicator1 = view;
    view = finder.findRequiredView(source, R.id.image_indicator2, "field 'indicator2'");
    target.indicator2 = view;
    view = finder.findRequiredView(source, R.id.image_indicator3, "field 'indicator3'");
    target.indicator3 = view;
    view = finder.findRequiredView(source, R.id.image_indicator4, "field 'indicator4'");
    target.indicator4 = view;
    return unbinder;
  }

  /**
   * Overridable hook: a subclass binder can return an InnerUnbinder subclass whose unbind(T) also
   * clears its own fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends WelcomePage05View> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * final keeps the once-only check: the first call clears the fields and drops the target, and
     * a second call throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleView = null;
      target.descriptionView = null;
      target.centerContainer = null;
      target.centerCircle = null;
      target.indicator1 = null;
      target.indicator2 = null;
      target.indicator3 = null;
      target.indicator4 = null;
    }
  }
}
