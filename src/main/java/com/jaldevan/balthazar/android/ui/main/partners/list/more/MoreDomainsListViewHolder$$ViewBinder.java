/*
 * Binds a domain row's title text view by id and returns an unbinder that nulls it. The lookup is
 * required, so a row layout without that id fails at bind time. The unbinder works once; a second
 * call throws.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list.more;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

// Generated code from Butter Knife. Do not modify!
public class MoreDomainsListViewHolder$$ViewBinder<T extends MoreDomainsListViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    MoreDomainsListViewHolder$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'titleTextView'");
    // The view is cast to TextView to match the field.
    target.titleTextView = finder.castView(view, R.id.txt_title, "field 'titleTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MoreDomainsListViewHolder> implements Unbinder {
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
      target.titleTextView = null;
    }
  }
}
