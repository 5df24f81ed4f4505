/*
 * Connects the sponsor header holder's logo field to the view with id img_logo found in a given
 * source. It returns an unbinder that later clears that field again.
 */
package com.jaldevan.balthazar.android.ui.main.partners.events;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class PartnerEventsListSponsorHeaderViewHolder$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.partners.events.PartnerEventsListSponsorHeaderViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made before the lookup through an overridable factory, so a subclass can
        // supply its own unbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);

        View view;
        // findRequiredView fails when the layout has no img_logo, so the layout given to the
        // holder must contain it.
        view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
        target.imgLogo = finder.castView(view, R.id.img_logo, "field 'imgLogo'");

        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.partners.events.PartnerEventsListSponsorHeaderViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbinding works once. The target is nulled after the first call, so a second call
            // throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.imgLogo = null;
        }
    }
}
