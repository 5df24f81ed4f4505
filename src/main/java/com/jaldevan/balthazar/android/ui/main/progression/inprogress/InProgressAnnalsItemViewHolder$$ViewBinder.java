/*
 * Wires the annals row holder's four view fields to the views in its inflated layout and returns
 * an Unbinder that clears them. bind looks up each id as a required view, casts it to the field's
 * type and stores it, passing the quoted field name to the finder along with the id. The returned
 * InnerUnbinder holds the target until unbind, which nulls all four fields and then drops the
 * target.
 */
package com.jaldevan.balthazar.android.ui.main.progression.inprogress;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class InProgressAnnalsItemViewHolder$$ViewBinder<T extends InProgressAnnalsItemViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.item_home_in_progress_discipline_icon_imageview, "field 'disciplineIconImageView'");
        target.disciplineIconImageView = (ImageView) finder.castView(view, R.id.item_home_in_progress_discipline_icon_imageview, "field 'disciplineIconImageView'");
        view = finder.findRequiredView(source, R.id.item_home_in_progress_content_title_textview, "field 'contextTitleTextView'");
        target.contextTitleTextView = (TextView) finder.castView(view, R.id.item_home_in_progress_content_title_textview, "field 'contextTitleTextView'");
        view = finder.findRequiredView(source, R.id.item_home_in_progress_content_subtitle, "field 'txtSubtitle'");
        target.txtSubtitle = (TextView) finder.castView(view, R.id.item_home_in_progress_content_subtitle, "field 'txtSubtitle'");
        view = finder.findRequiredView(source, R.id.btn_quiz, "field 'btnQuiz'");
        target.btnQuiz = (TextView) finder.castView(view, R.id.btn_quiz, "field 'btnQuiz'");
        return unbinder;
    }

    /**
     * Subclasses can override this to return an unbinder that clears extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends InProgressAnnalsItemViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks an unbind that already ran, so a second call fails with
            // IllegalStateException instead of touching the holder again.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.unbind(this.target);
                this.target = null;
            }
        }

        protected void unbind(T target) {
            target.disciplineIconImageView = null;
            target.contextTitleTextView = null;
            target.txtSubtitle = null;
            target.btnQuiz = null;
        }
    }
}
