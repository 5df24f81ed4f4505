/*
 * Binds the holder's titleTextView to the required view with id txt_title, cast to TextView. It
 * also loads colorTextUnselected from the tomato colour resource through the source's context and
 * theme. Its unbinder clears only the view reference, and the colour int stays. Calling unbind
 * twice throws, because the first call nulls the target.
 */
package com.jaldevan.balthazar.android.ui.main.domains;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class DomainListViewHolder$$ViewBinder<T extends DomainListViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.txt_title, "field 'titleTextView'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Resolved against the context's theme at bind time, so the value stays fixed for the holder's
    // life.
    target.colorTextUnselected = Utils.getColor(res, theme, R.color.tomato);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends DomainListViewHolder> implements Unbinder {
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
