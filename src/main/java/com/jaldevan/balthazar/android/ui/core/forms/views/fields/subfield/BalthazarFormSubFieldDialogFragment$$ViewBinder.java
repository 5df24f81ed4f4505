/*
 * Connects the subfield dialog fragment to its layout: bind finds the title text view, the options
 * recycler view and the validate button by id, failing with the quoted name when one is missing,
 * and stores them on the fragment. It also wires the button's click to onValidateButtonClicked,
 * and the returned unbinder keeps the button so it can detach that listener later.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields.subfield;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class BalthazarFormSubFieldDialogFragment$$ViewBinder<T extends BalthazarFormSubFieldDialogFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = finder.findRequiredView(source, R.id.form_subfield_title_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.form_subfield_title_textview, "field 'titleTextView'");

    view = finder.findRequiredView(source, R.id.form_subfield_options_recyclerview, "field 'optionsRecyclerView'");
    target.optionsRecyclerView = finder.castView(view, R.id.form_subfield_options_recyclerview, "field 'optionsRecyclerView'");

    view = finder.findRequiredView(source, R.id.form_subfield_validate_button, "field 'validateButton' and method 'onValidateButtonClicked'");
    target.validateButton = view;
    unbinder.validateButtonView = view;

    // DebouncingOnClickListener ignores repeat clicks until a posted runnable re-enables clicking,
    // so a fast double tap calls onValidateButtonClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateButtonClicked();
      }
    });

    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BalthazarFormSubFieldDialogFragment> implements Unbinder {
    private T target;
    View validateButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleTextView = null;
      target.optionsRecyclerView = null;
      // The listener is removed through the view stored in the unbinder, because the fragment's
      // field is nulled on the next line and the listener would otherwise still refer to the
      // fragment.
      validateButtonView.setOnClickListener(null);
      target.validateButton = null;
    }
  }
}
