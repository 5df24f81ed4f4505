/*
 * Connects a picker row holder to its layout: bind looks up the title view by id, fails with the
 * quoted field name if the layout lacks it, casts it to TextView and stores it on the holder, then
 * returns an unbinder that later clears that reference.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.selectListPicker;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class BalthazarFormSelectListPickerViewHolder$$ViewBinder<T extends BalthazarFormSelectListPickerViewHolder> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.item_form_select_list_picker_title_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.item_form_select_list_picker_title_textview, "field 'titleTextView'");

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BalthazarFormSelectListPickerViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so a binding can be released only
      // once; target is nulled after clearing so the holder is no longer referenced.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleTextView = null;
    }
  }
}
