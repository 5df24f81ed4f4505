/*
 * Binds the header row's title view into its holder and clears it again. bind finds the required
 * view by id, casts it into titleTextView and returns an InnerUnbinder that keeps the target.
 * Calling unbind on that unbinder nulls the field, and a second call throws.
 */
package com.jaldevan.balthazar.android.ui.main.progression.inprogress;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class InProgressItemHeaderViewHolder$$ViewBinder<T extends InProgressItemHeaderViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.item_header_home_in_progress_textview, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.item_header_home_in_progress_textview, "field 'titleTextView'");
        return unbinder;
    }

    @SuppressWarnings("unused")
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends InProgressItemHeaderViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            // Dropping the target makes unbind single-use, so the null check above rejects any
            // later call.
            this.target = null;
        }

        protected void unbind(T target) {
            target.titleTextView = null;
        }
    }
}
