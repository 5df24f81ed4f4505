/*
 * Binds the picker dialog's search field and options list to the fragment's fields and fails if
 * either view is missing from the layout. It returns an unbinder that clears both fields again.
 * unbind may run only once: it clears the target reference, so a second call throws.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.selectListPicker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class BalthazarFormSelectListPickerDialogFragment$$ViewBinder<T extends BalthazarFormSelectListPickerDialogFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.form_select_list_picker_search_edittext, "field 'searchEditText'");
    target.searchEditText = finder.castView(view, R.id.form_select_list_picker_search_edittext, "field 'searchEditText'");
    view = finder.findRequiredView(source, R.id.form_select_list_picker_recycler_view, "field 'optionsRecyclerView'");
    target.optionsRecyclerView = finder.castView(view, R.id.form_select_list_picker_recycler_view, "field 'optionsRecyclerView'");
    return unbinder;
  }

  /**
   * Subclass binders can override this to return an unbinder that also clears their extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends BalthazarFormSelectListPickerDialogFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(this.target);
      this.target = null;
    }

    /**
     * The overridable step that does the actual clearing, which unbind() wraps with the guard
     * against a second call.
     */
    protected void unbind(T target) {
      target.searchEditText = null;
      target.optionsRecyclerView = null;
    }
  }
}
