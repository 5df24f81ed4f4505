/*
 * Binds LoginButton's icon and label views by resource id into its fields, and returns an unbinder
 * that clears them. bind must run after the button's layout is inflated, because each view is
 * looked up as required. The InnerUnbinder holds the target until its unbind is called once.
 */
package com.jaldevan.balthazar.android.ui.login.signin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class LoginButton$$ViewBinder<T extends LoginButton> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted field description is passed to Finder to name the field if the lookup or cast
        // fails.
        view = finder.findRequiredView(source, R.id.login_button_icon_imageview, "field 'iconImageView'");
        target.iconImageView = finder.castView(view, R.id.login_button_icon_imageview, "field 'iconImageView'");
        view = finder.findRequiredView(source, R.id.login_button_textview, "field 'textView'");
        target.textView = finder.castView(view, R.id.login_button_textview, "field 'textView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Simplifies the view unbinding process by providing an "unbind" method.
     */
    protected static class InnerUnbinder<T extends LoginButton> implements Unbinder {
        /**
         * Nulled after the first unbind, which is how a second call is detected and rejected with
         * IllegalStateException.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.iconImageView = null;
            target.textView = null;
        }
    }
}
