/*
 * Binds the views of a WelcomePage08View to its fields by id and returns an Unbinder that later
 * clears them. bind looks up each required view in the source. It casts the title and description
 * to TextView, stores the other seven as plain View, and returns the InnerUnbinder made by
 * createUnbinder. That unbinder keeps the target until unbind runs once, then drops it, so a
 * second call throws.
 */
package com.jaldevan.balthazar.android.ui.login.welcome.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class WelcomePage08View$$ViewBinder<T extends WelcomePage08View> implements ViewBinder<T> {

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
        view = finder.findRequiredView(source, R.id.cp, "field 'cp'");
        target.cp = view;
        view = finder.findRequiredView(source, R.id.ce1, "field 'ce1'");
        target.ce1 = view;
        view = finder.findRequiredView(source, R.id.ce2, "field 'ce2'");
        target.ce2 = view;
        view = finder.findRequiredView(source, R.id.cm1, "field 'cm1'");
        target.cm1 = view;
        view = finder.findRequiredView(source, R.id.cm2, "field 'cm2'");
        target.cm2 = view;
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends WelcomePage08View> implements Unbinder {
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
            target.cp = null;
            target.ce1 = null;
            target.ce2 = null;
            target.cm1 = null;
            target.cm2 = null;
        }
    }
}
