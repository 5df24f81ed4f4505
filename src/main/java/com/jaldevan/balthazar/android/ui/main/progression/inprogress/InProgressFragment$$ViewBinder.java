/*
 * Binds the fragment's error view, recycler view and progress bar to the ids of the simple list
 * layout, then returns an Unbinder that sets all three fields back to null. Each lookup requires
 * the view to exist and casts it to the field's declared type. The unbinder drops its target after
 * the first unbind, so a second unbind fails with IllegalStateException.
 */
package com.jaldevan.balthazar.android.ui.main.progression.inprogress;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

public class InProgressFragment$$ViewBinder<T extends InProgressFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.list_errorview, "field 'errorView'");
        target.errorView = (ErrorView) finder.castView(view, R.id.list_errorview, "field 'errorView'");
        view = finder.findRequiredView(source, R.id.list_recyclerview, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.list_recyclerview, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.list_progressbar, "field 'progressBar'");
        target.progressBar = (ProgressBar) finder.castView(view, R.id.list_progressbar, "field 'progressBar'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the fragment only between bind and unbind.
     */
    protected static class InnerUnbinder<T extends InProgressFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        /**
         * Subclasses may override this to clear more fields; it runs before the target reference
         * is dropped.
         */
        protected void unbind(T target) {
            target.errorView = null;
            target.recyclerView = null;
            target.progressBar = null;
        }
    }
}
