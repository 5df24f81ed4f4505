/*
 * Fills the row holder's fields: four views found by id in the given source, two colours resolved
 * with the source context's theme, and one dimension in whole pixels. The unbinder it returns
 * clears only the four view fields. The colours and padding are plain ints and stay set. Unbinding
 * twice throws, because the target is nulled after the first call.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.annals.quizList;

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

public class AnnalsQuizListViewHolder$$ViewBinder<T extends AnnalsQuizListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_course_chapter_label_textview, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.item_course_chapter_label_textview, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.item_course_chapter_progression_textview, "field 'txtStatus'");
    target.txtStatus = finder.castView(view, R.id.item_course_chapter_progression_textview, "field 'txtStatus'");
    view = finder.findRequiredView(source, R.id.item_course_chapter_fav_button, "field 'btnFavorite'");
    target.btnFavorite = finder.castView(view, R.id.item_course_chapter_fav_button, "field 'btnFavorite'");
    view = finder.findRequiredView(source, R.id.item_quiz_chapter_icon, "field 'imgIcon'");
    target.imgIcon = finder.castView(view, R.id.item_quiz_chapter_icon, "field 'imgIcon'");
    // Colours resolve against the theme of the context the views came from, so themed colour
    // resources take that context's values.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.colorStatusInProgress = Utils.getColor(res, theme, R.color.colorChapterChecked);
    target.colorStatusFinished = Utils.getColor(res, theme, R.color.colorChapterQuizStatus);
    // getDimensionPixelSize turns the dimension into an int pixel count for the context's screen
    // density; updateStatus uses it as the title's bottom padding.
    target.paddingBottomTitle = res.getDimensionPixelSize(R.dimen.spacing_card_horizontal_half);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends AnnalsQuizListViewHolder> implements Unbinder {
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

    /**
     * Only the view fields are cleared; the int colour and padding fields keep their values.
     */
    protected void unbind(T target) {
      target.txtTitle = null;
      target.txtStatus = null;
      target.btnFavorite = null;
      target.imgIcon = null;
    }
  }
}
