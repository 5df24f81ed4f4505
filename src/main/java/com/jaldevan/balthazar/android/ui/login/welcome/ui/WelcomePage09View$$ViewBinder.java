/*
 * Binds the views of a WelcomePage09View to its fields by id and returns an Unbinder that later
 * clears them. bind looks up each required view in the source. It casts the title and description
 * to TextView and stores the five subject views and the two center views as plain View. It returns
 * the InnerUnbinder made by createUnbinder, which holds the target until its single allowed unbind
 * call.
 */
package com.jaldevan.balthazar.android.ui.login.welcome.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class WelcomePage09View$$ViewBinder<T extends WelcomePage09View> implements ViewBinder<T> {

    @Override
    public Unbinder  bind(final Finder finder, final T target, Object source) {
        // createUnbinder is a protected hook, so a subclass can return its own InnerUnbinder that
        // also clears extra fields.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted field name is passed along so that a view missing from the layout can be
        // reported by the field that needed it.
        view = finder.findRequiredView(source, R.id.title, "field 'titleView'");
        target.titleView = finder.castView(view, R.id.title, "field 'titleView'");
        view = finder.findRequiredView(source, R.id.description, "field 'descriptionView'");
        target.descriptionView = finder.castView(view, R.id.description, "field 'descriptionView'");
        view = finder.findRequiredView(source, R.id.welcome_center_container, "field 'centerContainer'");
        target.centerContainer = view;
        view = finder.findRequiredView(source, R.id.center_circle, "field 'centerCircle'");
        target.centerCircle = view;
        view = finder.findRequiredView(source, R.id.francais, "field 'francais'");
        target.francais = view;
        view = finder.findRequiredView(source, R.id.maths, "field 'maths'");
        target.maths = view;
        view = finder.findRequiredView(source, R.id.histoire, "field 'histoire'");
        target.histoire = view;
        view = finder.findRequiredView(source, R.id.anglais, "field 'anglais'");
        target.anglais = view;
        view = finder.findRequiredView(source, R.id.emc, "field 'emc'");
        target.emc = view;
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends WelcomePage09View> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The null check makes unbinding one-shot: the first call nulls the target, so a
            // repeat fails loudly instead of silently clearing nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Must reset every field that bind assigns; a field added to bind but not cleared here
         * keeps its view after unbinding.
         */
        protected void unbind(T target) {
            target.titleView = null;
            target.descriptionView = null;
            target.centerContainer = null;
            target.centerCircle = null;
            target.francais = null;
            target.maths = null;
            target.histoire = null;
            target.anglais = null;
            target.emc = null;
        }
    }
}
