/*
 * Connects a WelcomePage04View to the views of its inflated layout and later releases them. bind
 * looks up each required id under source, stores the result in the target's package-visible field
 * and returns an InnerUnbinder holding that target. unbind() on that unbinder nulls the same eight
 * fields, so both lists must change together when a field is added or removed.
 */
package com.jaldevan.balthazar.android.ui.login.welcome.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class WelcomePage04View$$ViewBinder<T extends WelcomePage04View> implements ViewBinder<T> {
  /**
   * Lookups run in field order and stop at the first failure: a missing id makes findRequiredView
   * throw, leaving earlier fields set and later ones untouched, and the unbinder created above
   * never reaches the caller.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
    // Only the two text fields go through castView, which checks that the found view is a TextView
    // and throws naming the field if it is not; the other fields are typed View, so the raw result
    // is stored directly.
    target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
    view = finder.findRequiredView(source, R.id.description, "field 'descriptionView'");
    target.descriptionView = finder.castView(view, R.id.description, "field 'descriptionView'");
    view = finder.findRequiredView(source, R.id.welcome_center_container, "field 'centerContainer'");
    target.centerContainer = view;
    view = finder.findRequiredView(source, R.id.center_circle, "field 'centerCircle'");
    target.centerCircle = view;
    view = finder.findRequiredView(source, R.id.image_phone, "field 'imagePhone'");
    target.imagePhone = view;
    view = finder.findRequiredView(source, R.id.image_indicator1, "field 'indicator1'");
    target.indicator1 = view;
    view = finder.findRequiredView(source, R.id.image_indicator2, "field 'indicator2'");
    target.indicator2 = view;
    view = finder.findRequiredView(source, R.id.image_indicator3, "field 'indicator3'");
    target.indicator3 = view;
    return unbinder;
  }

  /**
   * Protected and non-final, so a subclass binder can return its own InnerUnbinder subclass that
   * also clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends WelcomePage04View> implements Unbinder {
    /**
     * Set until the first unbind(); null afterwards, which also serves as the already-unbound
     * flag.
     */
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind() on the same unbinder fails here instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleView = null;
      target.descriptionView = null;
      target.centerContainer = null;
      target.centerCircle = null;
      target.imagePhone = null;
      target.indicator1 = null;
      target.indicator2 = null;
      target.indicator3 = null;
    }
  }
}
