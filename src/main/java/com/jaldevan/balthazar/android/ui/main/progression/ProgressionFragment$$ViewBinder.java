/*
 * ButterKnife binding for ProgressionFragment: bind finds the view pager in the source view and
 * assigns it to the fragment's field, then returns an unbinder that clears that field once.
 */
package com.jaldevan.balthazar.android.ui.main.progression;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class ProgressionFragment$$ViewBinder<T extends ProgressionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ProgressionFragment$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView is the required lookup, so a layout without this id fails at bind time
    // instead of leaving viewPager null.
    view = finder.findRequiredView(source, R.id.home_main_content_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.home_main_content_viewpager, "field 'viewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProgressionFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind nulls target, so any second call fails here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.viewPager = null;
    }
  }
}
