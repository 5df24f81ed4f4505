/*
 * Butter Knife binder for the pager activity. bind looks up the two required views by id, casts
 * them and assigns them to the activity's package-visible fields. It returns an unbinder that
 * later sets those fields back to null.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

import me.relex.circleindicator.CircleIndicator;

public class PartnersDetailsPagerActivity$$ViewBinder<T extends PartnersDetailsPagerActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    PartnersDetailsPagerActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is used in the error Butter Knife raises when the view is
    // missing or has the wrong type.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewPager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'viewPagerIndicator'");
    target.viewPagerIndicator = (CircleIndicator) finder.castView(view, R.id.pager_indicator, "field 'viewPagerIndicator'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return an unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PartnersDetailsPagerActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice fails, because the first unbind drops the target reference below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewpager = null;
      target.viewPagerIndicator = null;
    }
  }
}
