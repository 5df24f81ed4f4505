/*
 * Binds a date form field to its inflated views: it sets the field's textInputLayout, sends clicks
 * on the text box to onFieldClick, and returns an unbinder that undoes both. It extends the text
 * field binder, so the parent's bindings run first, and the parent's unbind runs before this one
 * clears its own.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.support.design.widget.TextInputLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.jaldevan.balthazar.android.R;

public class BalthazarFormFieldDateType$$ViewBinder<T extends BalthazarFormFieldDateType> extends BalthazarFormFieldAbstractTextType$$ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        // The cast holds only when the parent's bind returns the unbinder from createUnbinder,
        // which this class overrides to make an InnerUnbinder.
        InnerUnbinder<T> unbinder = (InnerUnbinder<T>) super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.form_field_text_input_layout, "field 'textInputLayout'");
        target.textInputLayout = finder.castView(view, R.id.form_field_text_input_layout, "field 'textInputLayout'");
        view = finder.findRequiredView(source, R.id.form_field_text_edittext, "method 'onFieldClick'");
        unbinder.fieldClickView = view;
        // The debouncing listener drops a click that comes too soon after another, so a quick
        // double tap does not open two pickers.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onFieldClick();
            }
        });
        return unbinder;
    }

    @Override protected BalthazarFormFieldDateType$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends BalthazarFormFieldDateType> extends BalthazarFormFieldAbstractTextType$$ViewBinder.InnerUnbinder<T> {
        /**
         * Kept so unbind can remove the click listener, which holds a reference to the target.
         */
        View fieldClickView;

        protected InnerUnbinder(T target) {
            super(target);
        }

        @Override protected void unbind(T target) {
            super.unbind(target);

            target.textInputLayout = null;

            fieldClickView.setOnClickListener(null);
        }
    }
}
