/*
 * Wires the school basket screen's views, click handlers and title string into
 * SchoolBasketFormActivity, and undoes that wiring on unbind. bind looks up each required view by
 * id and assigns it to the activity's fields. It attaches debounced click listeners that forward
 * to onValidateButtonClicked and onCloseClicked. It returns an InnerUnbinder holding the two
 * clickable views. Calling unbind on that object nulls the view fields and detaches both
 * listeners, and it can run only once.
 */
package com.jaldevan.balthazar.android.ui.main.situationalForm;

import android.content.Context;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class SchoolBasketFormActivity$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.situationalForm.SchoolBasketFormActivity>
        implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the layout lacks the id; the description string names the
        // field in that failure.
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.list_error_view, "field 'errorView'");
        target.errorView = finder.castView(view, R.id.list_error_view, "field 'errorView'");
        view = finder.findRequiredView(source, R.id.list_progressbar, "field 'progressBar'");
        target.progressBar = view;
        view = finder.findRequiredView(source, R.id.validate_button, "field 'validateButton' and method 'onValidateButtonClicked'");
        target.validateButton = view;
        // The unbinder keeps its own references to both clickable views so it can detach their
        // listeners during unbind.
        unbinder.validateButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onValidateButtonClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.btn_close, "method 'onCloseClicked'");
        unbinder.closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onCloseClicked();
            }
        });
        // The title comes from the source context's resources rather than from a view, so unbind
        // leaves it untouched.
        Context context = finder.getContext(source);
        target.title = context.getResources().getString(R.string.schoolBasketScreen_header_label_text);
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.situationalForm.SchoolBasketFormActivity>
        implements Unbinder {
        private T target;

        View validateButtonView;
        View closeButtonView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target is nulled after the first unbind, so a second call throws instead of running
            // again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.recyclerView = null;
            target.errorView = null;
            target.progressBar = null;

            validateButtonView.setOnClickListener(null);
            target.validateButton = null;

            closeButtonView.setOnClickListener(null);
        }
    }
}
