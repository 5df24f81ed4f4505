/*
 * Finds the partners screen's ViewPager in the given source with ButterKnife's Finder and assigns
 * it to the fragment. It returns an unbinder that nulls the field; unbinding a second time throws
 * IllegalStateException.
 */
package com.jaldevan.balthazar.android.ui.main.partners;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class PartnersFragment$$ViewBinder<T extends PartnersFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.home_main_content_viewpager, "field 'viewPager'");
    // castView converts the found view to ViewPager, the declared field type.
    target.viewPager = finder.castView(view, R.id.home_main_content_viewpager, "field 'viewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PartnersFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after the first unbind, so a repeated call is reported rather than
      // silently ignored.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewPager = null;
    }
  }
}
