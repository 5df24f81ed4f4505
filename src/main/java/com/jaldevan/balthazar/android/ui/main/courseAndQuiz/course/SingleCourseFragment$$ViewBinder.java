/*
 * Wires the course screen's layout into a SingleCourseFragment. bind looks up each required view
 * by id, casts it into the matching target field, and reads the button padding dimension. It also
 * attaches debounced click listeners to the speech and quiz buttons, which call back into the
 * fragment. It returns an InnerUnbinder holding the two clickable views, so a later unbind can
 * detach their listeners and null the fields; unbind is valid only once per bind.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.FloatingTextButton;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;

public class SingleCourseFragment$$ViewBinder<T extends SingleCourseFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The quoted description names the field in the error raised when the id is absent from
        // the layout.
        view = (View) finder.findRequiredView(source, R.id.single_course_content_webview, "field 'contentWebView'");
        target.contentWebView = (BalthazarWebView) finder.castView(view, R.id.single_course_content_webview, "field 'contentWebView'");
        view = (View) finder.findRequiredView(source, R.id.tts_button, "field 'ttsButton' and method 'onTextToSpeechButtonClicked'");
        target.ttsButton = (FloatingActionButton) finder.castView(view, R.id.tts_button, "field 'ttsButton'");
        // Kept on the unbinder because the target's field is nulled during unbind, yet the
        // listener must still be removed from this view.
        unbinder.ttsButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTextToSpeechButtonClicked();
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tts_progressbar, "field 'ttsProgressBar'");
        target.ttsProgressBar = (ProgressBar) finder.castView(view, R.id.tts_progressbar, "field 'ttsProgressBar'");
        view = (View) finder.findRequiredView(source, R.id.btn_quiz, "field 'btnQuiz' and method 'onQuizButtonClicked'");
        target.btnQuiz = (FloatingTextButton) finder.castView(view, R.id.btn_quiz, "field 'btnQuiz'");
        unbinder.btnQuizView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onQuizButtonClicked();
            }
        });
        // Resolved through the context's resources as whole pixels, so the value depends on screen
        // density.
        target.floatingButtonPadding = finder.getContext(source).getResources().getDimensionPixelSize(R.dimen.floating_button_padding);
        return unbinder;
    }

    /**
     * Overridable hook so a subclass can supply its own InnerUnbinder with extra cleanup.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends SingleCourseFragment> implements Unbinder {
        private T target;

        View ttsButtonView;

        View btnQuizView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Clearing target after the first call makes any second call fail here instead of
            // touching a fragment whose bindings are already released.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Listener removal goes through the saved views rather than the target's fields, because
         * those fields are set to null alongside.
         */
        protected void unbind(T target) {
            target.contentWebView = null;
            ttsButtonView.setOnClickListener(null);
            target.ttsButton = null;
            target.ttsProgressBar = null;
            btnQuizView.setOnClickListener(null);
            target.btnQuiz = null;
        }
    }
}
