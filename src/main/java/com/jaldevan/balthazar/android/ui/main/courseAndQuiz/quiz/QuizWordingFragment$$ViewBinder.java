/*
 * Binds the quiz wording fragment's web view, close button and sound button from an inflated
 * layout, and sends clicks on the two buttons to the fragment's handlers through debouncing
 * listeners. bind looks up each required view and casts it where the field type needs it. It also
 * records the two clickable views in an InnerUnbinder, which later clears those listeners and the
 * fragment's fields. unbind works once per bind; a second call throws.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class QuizWordingFragment$$ViewBinder<T extends QuizWordingFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.quiz_wording_mathjaxwebview, "field 'wordingWebView'");
        target.wordingWebView = finder.castView(view, R.id.quiz_wording_mathjaxwebview, "field 'wordingWebView'");
        view = finder.findRequiredView(source, R.id.quiz_wording_close_button, "field 'closeButton' and method 'onCloseButtonClicked'");
        target.closeButton = view;
        // The unbinder keeps its own reference to the view, so unbind can remove the listener
        // whether or not the fragment's field has changed by then.
        unbinder.closeButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseButtonClicked();
            }
        });
        view = finder.findRequiredView(source, R.id.quiz_sound_button, "field 'quizSoundButton' and method 'onQuizSoundButtonClicked'");
        target.quizSoundButton = finder.castView(view, R.id.quiz_sound_button, "field 'quizSoundButton'");
        unbinder.quizSoundButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuizSoundButtonClicked();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    /**
     * Holds the target until unbind runs; a null target marks the bindings as already cleared.
     */
    protected static class InnerUnbinder<T extends QuizWordingFragment> implements Unbinder {
        private T target;

        View closeButtonView;
        View quizSoundButtonView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is set to null after the first unbind, so every later call ends here with
            // an exception.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.wordingWebView = null;
            // The listeners are removed through the stored views, not through the target's fields,
            // which are cleared in the same pass.
            closeButtonView.setOnClickListener(null);
            target.closeButton = null;
            quizSoundButtonView.setOnClickListener(null);
            target.quizSoundButton = null;
        }
    }
}
