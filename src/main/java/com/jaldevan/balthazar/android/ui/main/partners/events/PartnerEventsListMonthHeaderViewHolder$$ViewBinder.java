/*
 * Binds a month header's title text view from its layout and returns an unbinder that clears it.
 * bind requires the id to exist and casts the view to TextView; the unbinder nulls the field once
 * and throws if it is asked again.
 */
package com.jaldevan.balthazar.android.ui.main.partners.events;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class PartnerEventsListMonthHeaderViewHolder$$ViewBinder<T extends PartnerEventsListMonthHeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_header_textview, "field 'titleTextView'");
    // castView checks the found view against the TextView field type, naming the field in its
    // message when the check fails.
    target.titleTextView = finder.castView(view, R.id.item_header_textview, "field 'titleTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PartnerEventsListMonthHeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is nulled after the first unbind, so any second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleTextView = null;
    }
  }
}
