/*
 * Binds and unbinds the three views that a PartnersListViewHolder uses. bind looks up each
 * required view by resource id in the source, casts it to the field type and stores it on the
 * target. It then returns an unbinder that clears those fields again. The quoted field names only
 * label the errors raised when a lookup or cast fails.
 */
package com.jaldevan.balthazar.android.ui.main.partners.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class PartnersListViewHolder$$ViewBinder<T extends PartnersListViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.item_partners_list_logo_imageview, "field 'logoImageView'");
        target.logoImageView = finder.castView(view, R.id.item_partners_list_logo_imageview, "field 'logoImageView'");
        view = finder.findRequiredView(source, R.id.item_partners_list_title_textview, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.item_partners_list_title_textview, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.item_partners_list_excerpt_textview, "field 'excerptTextView'");
        target.excerptTextView = finder.castView(view, R.id.item_partners_list_excerpt_textview, "field 'excerptTextView'");
        return unbinder;
    }

    /**
     * Can be overridden so that a subclass returns an unbinder that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends PartnersListViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding a second time throws, because the target is set to null after the first
            // call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.logoImageView = null;
            target.titleTextView = null;
            target.excerptTextView = null;
        }
    }
}
