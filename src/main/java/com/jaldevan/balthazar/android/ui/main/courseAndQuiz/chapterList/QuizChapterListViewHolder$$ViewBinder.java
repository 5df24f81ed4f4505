/*
 * Fills a QuizChapterListViewHolder's four view fields, two status colors and a padding size from
 * the views under source, and returns an unbinder that can later clear the view fields. The title
 * and favorite views use the same ids as the course chapter row. That means the quiz row layout
 * must hold views with those ids next to its own progression text and icon. Colors resolve through
 * the context's resources and theme.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class QuizChapterListViewHolder$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList.QuizChapterListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup by id is followed by a cast to the field's type. The quoted text names the field
    // in error messages.
    view = finder.findRequiredView(source, R.id.item_course_chapter_label_textview, "field 'txtTitle'");
    target.txtTitle = (TextView) finder.castView(view, R.id.item_course_chapter_label_textview, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.item_course_chapter_progression_textview, "field 'txtStatus'");
    target.txtStatus = (TextView) finder.castView(view, R.id.item_course_chapter_progression_textview, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.item_course_chapter_fav_button, "field 'btnFavorite'");
    target.btnFavorite = (ImageView) finder.castView(view, R.id.item_course_chapter_fav_button, "field 'btnFavorite'");
    view = finder.findRequiredView(source, R.id.item_quiz_chapter_icon, "field 'imgIcon'");
    target.imgIcon = (ImageView) finder.castView(view, R.id.item_quiz_chapter_icon, "field 'imgIcon'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // The in-progress status color is the same color resource the course row uses for checked
    // labels.
    target.colorStatusInProgress = Utils.getColor(res, theme, R.color.colorChapterChecked);
    target.colorStatusFinished = Utils.getColor(res, theme, R.color.colorChapterQuizStatus);
    // getDimensionPixelSize turns the dimension into a whole number of pixels, later used as the
    // title's bottom padding.
    target.paddingBottomTitle = res.getDimensionPixelSize(R.dimen.spacing_card_horizontal_half);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList.QuizChapterListViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind twice throws, since target is nulled after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * The colors and padding are ints and stay set; only the view references are dropped.
     */
    protected void unbind(T target) {
      target.txtTitle = null;
      target.txtStatus = null;
      target.btnFavorite = null;
      target.imgIcon = null;
    }
  }
}
