/*
 * Binds the sponsor row's logo, title and excerpt views into SchoolBasketFormListItemViewHolder
 * and resolves its three text colors from resources. bind takes each view by id, casts it to the
 * field's type and stores it. It then reads the colors through the source context's resources and
 * theme. The returned InnerUnbinder clears the three view fields once and leaves the color values
 * as they are.
 */
package com.jaldevan.balthazar.android.ui.main.situationalForm;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class SchoolBasketFormListItemViewHolder$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.situationalForm.SchoolBasketFormListItemViewHolder>
        implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.item_partners_list_logo_imageview, "field 'logoImageView'");
        // castView converts the found view to the field's declared type, ImageView here and
        // TextView for the two text fields.
        target.logoImageView = finder.castView(view, R.id.item_partners_list_logo_imageview, "field 'logoImageView'");
        view = finder.findRequiredView(source, R.id.item_partners_list_title_textview, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.item_partners_list_title_textview, "field 'titleTextView'");
        view = finder.findRequiredView(source, R.id.item_partners_list_excerpt_textview, "field 'excerptTextView'");
        target.excerptTextView = finder.castView(view, R.id.item_partners_list_excerpt_textview, "field 'excerptTextView'");
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        // The theme is passed along so the color lookups can resolve theme-dependent color
        // resources.
        Resources.Theme theme = context.getTheme();
        target.colorTextUnselected = Utils.getColor(res, theme, R.color.greyish_brown);
        target.colorTextSubtitleUnselected = Utils.getColor(res, theme, R.color.greyish);
        target.colorTextSelected = Utils.getColor(res, theme, R.color.colorWhite);
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.situationalForm.SchoolBasketFormListItemViewHolder>
        implements Unbinder {
        private T target;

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
            target.logoImageView = null;
            target.titleTextView = null;
            target.excerptTextView = null;
        }
    }
}
