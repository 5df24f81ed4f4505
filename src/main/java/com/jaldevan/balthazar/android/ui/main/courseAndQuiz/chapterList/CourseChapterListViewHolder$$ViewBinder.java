/*
 * Fills a CourseChapterListViewHolder's three view fields and its checked label color from the
 * views under source, and returns an unbinder that can later clear those view fields. Each view is
 * looked up by id with findRequiredView and then cast to the field's type. The quoted description
 * names the field in error messages. The color is read through the context's resources and theme,
 * so it resolves for that context's theme.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class CourseChapterListViewHolder$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList.CourseChapterListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and holds the same target whose fields are written
    // below.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_course_chapter_label_textview, "field 'chapterLabelTextView'");
    target.chapterLabelTextView = (TextView) finder.castView(view, R.id.item_course_chapter_label_textview, "field 'chapterLabelTextView'");
    view = finder.findRequiredView(source, R.id.item_course_chapter_fav_button, "field 'btnFavorite'");
    target.btnFavorite = (ImageView) finder.castView(view, R.id.item_course_chapter_fav_button, "field 'btnFavorite'");
    view = finder.findRequiredView(source, R.id.item_course_chapter_checkbox_status, "field 'checkBoxStatus'");
    target.checkBoxStatus = (CheckBox) finder.castView(view, R.id.item_course_chapter_checkbox_status, "field 'checkBoxStatus'");
    // Here source is the item view passed to ButterKnife.bind, so the context is that view's
    // context.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.colorTextLabelChecked = Utils.getColor(res, theme, R.color.colorChapterChecked);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList.CourseChapterListViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws because target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only view references are cleared; colorTextLabelChecked is an int and keeps its value.
     */
    protected void unbind(T target) {
      target.chapterLabelTextView = null;
      target.btnFavorite = null;
      target.checkBoxStatus = null;
    }
  }
}
