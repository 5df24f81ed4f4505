/*
 * Binds the fragment's viewPager and contentContainer fields to views found by id in a source, and
 * returns an unbinder that sets both back to null on its single allowed call.
 */
package com.jaldevan.balthazar.android.ui.main.training;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class TrainingFragment$$ViewBinder<T extends TrainingFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.training_viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.training_viewpager, "field 'viewPager'");
    // Bound after viewPager; a missing id at either step fails the whole bind.
    view = finder.findRequiredView(source, R.id.training_content_container, "field 'contentContainer'");
    target.contentContainer = finder.castView(view, R.id.training_content_container, "field 'contentContainer'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TrainingFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, since the target is dropped after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so a subclass can clear more fields, with createUnbinder returning that subclass.
     */
    protected void unbind(T target) {
      target.viewPager = null;
      target.contentContainer = null;
    }
  }
}
