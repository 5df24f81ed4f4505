/*
 * Wires a ScoreView's three child views to its fields and clears them again. bind looks up each
 * required view by resource id in the source, casts the two text views, stores the color block as
 * a plain View, and returns an unbinder. That unbinder holds the target until unbind nulls the
 * same three fields.
 */
package com.jaldevan.balthazar.android.ui.core.views.results;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

@SuppressWarnings("unchecked")
public class ScoreView$$ViewBinder<T extends ScoreView> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup, so a subclass overriding createUnbinder can
        // supply an InnerUnbinder subclass that also clears its own fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.view_score_label_textview, "field 'labelTextView'");
        target.labelTextView = finder.castView(view, R.id.view_score_label_textview, "field 'labelTextView'");
        view = finder.findRequiredView(source, R.id.view_score_value_textview, "field 'valueTextView'");
        target.valueTextView = finder.castView(view, R.id.view_score_value_textview, "field 'valueTextView'");
        view = finder.findRequiredView(source, R.id.view_score_color_block_view, "field 'colorBlockView'");
        target.colorBlockView = view;
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends ScoreView> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind call throws, because the first call sets target to null after
            // clearing the fields.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.labelTextView = null;
            target.valueTextView = null;
            target.colorBlockView = null;
        }
    }
}
