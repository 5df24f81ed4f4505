/*
 * Binds HomeInProgressFragment's three view fields for ButterKnife. bind looks up each view by id
 * in the inflated layout, casts it to the field's type, and returns an unbinder that later sets
 * the same fields to null. The unbinder works once; a second unbind throws.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

public class HomeInProgressFragment$$ViewBinder<T extends HomeInProgressFragment> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field in the error ButterKnife raises when the id is
        // absent from the layout or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.list_errorview, "field 'errorView'");
        target.errorView = finder.castView(view, R.id.list_errorview, "field 'errorView'");
        view = finder.findRequiredView(source, R.id.list_recyclerview, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.list_recyclerview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.list_progressbar, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.list_progressbar, "field 'progressBar'");
        return unbinder;
    }

    /**
     * A protected hook, so a subclass binder can return an unbinder that also clears its own
     * fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends HomeInProgressFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Clearing target after unbinding makes any later call fail the null check above.
            target = null;
        }

        protected void unbind(T target) {
            target.errorView = null;
            target.recyclerView = null;
            target.progressBar = null;
        }
    }
}
