/*
 * Binds the required view with id border into the fragment's border field and returns an unbinder
 * that clears that field again. The Finder lookup fails if the view is absent. The unbinder works
 * once: the first unbind nulls its target, so a second call throws.
 */
package com.jaldevan.balthazar.android.ui.main.domains;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class AbstractDomainList$$ViewBinder<T extends AbstractDomainList> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.border, "field 'border'");
    target.border = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  public static class InnerUnbinder<T extends AbstractDomainList> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.border = null;
    }
  }
}
