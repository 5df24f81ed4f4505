/*
 * Binds the activity's tab layout field by looking up a required view with the fixed id through
 * the Finder and casting it to TabLayout, which fails if the view is missing or of another type.
 * It returns an unbinder that later sets the field back to null.
 */
package com.jaldevan.balthazar.android.ui.main;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class LocalNotificationActivity$$ViewBinder<T extends LocalNotificationActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.notifscreen_tablayout, "field 'screenTabLayout'");
    target.screenTabLayout = (TabLayout) finder.castView(view, R.id.notifscreen_tablayout, "field 'screenTabLayout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * The unbinder holds the bound activity until unbind runs, and subclasses can extend the
   * protected unbind(T) to clear more fields.
   */
  protected static class InnerUnbinder<T extends LocalNotificationActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding works once only: the first call nulls target, so a second call throws instead of
      // clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.screenTabLayout = null;
    }
  }
}
