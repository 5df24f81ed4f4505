/*
 * Attaches the fragment's view pager from an inflated layout and detaches it again through the
 * returned unbinder. bind looks up the required view by id, casts it to the field's type and
 * stores it in the fragment. unbind may be called once: it clears the field, and any later call
 * throws IllegalStateException.
 */
package com.jaldevan.balthazar.android.ui.main.selection;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class SelectionFragment$$ViewBinder<T extends SelectionFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.home_main_content_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.home_main_content_viewpager, "field 'viewPager'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SelectionFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Setting target to null is what makes a second unbind call fail at the check above.
      target = null;
    }

    protected void unbind(T target) {
      target.viewPager = null;
    }
  }
}
