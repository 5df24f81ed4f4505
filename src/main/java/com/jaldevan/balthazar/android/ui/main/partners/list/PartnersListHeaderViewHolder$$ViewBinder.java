/*
 * Binds the header holder's title TextView to the item_header_textview view and returns an
 * unbinder that nulls it again. The unbinder keeps the target until unbind; after the first call
 * the target is cleared, so a second call throws.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class PartnersListHeaderViewHolder$$ViewBinder<T extends PartnersListHeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_header_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.item_header_textview, "field 'titleTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PartnersListHeaderViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against a second unbind on the same bindings.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference makes this unbinder single-use.
      target = null;
    }

    /**
     * Subclasses can override this to clear more fields; here only the title is cleared.
     */
    protected void unbind(T target) {
      target.titleTextView = null;
    }
  }
}
