/*
 * Binds a SituationalFormHeaderViewHolder's titleTextView to the view with id item_header_textview
 * in the given source, failing through findRequiredView when that view is absent, and returns an
 * unbinder for that target. The unbinder clears the field once and drops its target, so a second
 * unbind throws IllegalStateException.
 */
package com.jaldevan.balthazar.android.ui.main.situationalForm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class SituationalFormHeaderViewHolder$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.situationalForm.SituationalFormHeaderViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.item_header_textview, "field 'titleTextView'");
    target.titleTextView = (TextView) finder.castView(view, R.id.item_header_textview, "field 'titleTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.situationalForm.SituationalFormHeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Because target is nulled after the first call, this check is what rejects repeated
      // unbinding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleTextView = null;
    }
  }
}
