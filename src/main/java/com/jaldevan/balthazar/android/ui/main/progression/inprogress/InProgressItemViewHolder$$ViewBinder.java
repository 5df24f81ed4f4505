/*
 * Wires the in-progress row's four views into its holder and routes taps on the course and quiz
 * buttons to onCourseClicked and onQuizClicked. bind finds each required view by id, casts and
 * stores it, and keeps the two clickable views in the unbinder so their listeners can be removed
 * later. unbind works once: it nulls every bound field and detaches both listeners, and a repeat
 * call throws.
 */
package com.jaldevan.balthazar.android.ui.main.progression.inprogress;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class InProgressItemViewHolder$$ViewBinder<T extends InProgressItemViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.item_home_in_progress_discipline_icon_imageview, "field 'disciplineIconImageView'");
        target.disciplineIconImageView = finder.castView(view, R.id.item_home_in_progress_discipline_icon_imageview, "field 'disciplineIconImageView'");
        view = finder.findRequiredView(source, R.id.item_home_in_progress_content_title_textview, "field 'contextTitleTextView'");
        target.contextTitleTextView = finder.castView(view, R.id.item_home_in_progress_content_title_textview, "field 'contextTitleTextView'");
        // One view serves as both the btnCourse field and the click source. It is also stored in
        // courseView because target.btnCourse is nulled on unbind, yet the listener still has to
        // be detached.
        view = finder.findRequiredView(source, R.id.btn_course, "field 'btnCourse' and method 'onCourseClicked'");
        target.btnCourse = finder.castView(view, R.id.btn_course, "field 'btnCourse'");
        unbinder.courseView = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, so a quick double tap
        // reaches onCourseClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onCourseClicked();
            }
        });
        // Same pattern as the course button: the quiz view is kept in the unbinder so its listener
        // can be cleared.
        view = finder.findRequiredView(source, R.id.btn_quiz, "field 'btnQuiz' and method 'onQuizClicked'");
        target.btnQuiz = finder.castView(view, R.id.btn_quiz, "field 'btnQuiz'");
        unbinder.quizView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onQuizClicked();
            }
        });
        return unbinder;
    }

    @SuppressWarnings("unused")
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends InProgressItemViewHolder> implements Unbinder {
        private T target;

        /**
         * courseView and quizView are the views that carry listeners; unbind uses them to detach
         * those listeners.
         */
        View courseView;

        View quizView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A cleared target means unbind has already run.
            if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(this.target);
            this.target = null;
        }

        protected void unbind(T target) {
            target.disciplineIconImageView = null;
            target.contextTitleTextView = null;
            this.courseView.setOnClickListener(null);
            target.btnCourse = null;
            this.quizView.setOnClickListener(null);
            target.btnQuiz = null;
        }
    }
}
