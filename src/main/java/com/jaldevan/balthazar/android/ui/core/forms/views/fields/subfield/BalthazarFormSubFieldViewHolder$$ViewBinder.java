/*
 * Binds a sub-field row holder to its views: bind looks up the title text view and the separator
 * view by id in the given source and assigns them to the holder's fields. It then returns an
 * unbinder that nulls both fields. Calling unbind a second time throws, because the unbinder drops
 * its target on the first call.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.subfield;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class BalthazarFormSubFieldViewHolder$$ViewBinder<T extends BalthazarFormSubFieldViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView takes a description naming the target field; it throws if the id is not
    // present in the source.
    view = finder.findRequiredView(source, R.id.item_form_subfield_title_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.item_form_subfield_title_textview, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.item_form_subfield_separator, "field 'separatorView'");
    target.separatorView = view;
    return unbinder;
  }

  /**
   * The unbinder is created through an overridable method, so a subclass can supply its own.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BalthazarFormSubFieldViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call fails here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleTextView = null;
      target.separatorView = null;
    }
  }
}
