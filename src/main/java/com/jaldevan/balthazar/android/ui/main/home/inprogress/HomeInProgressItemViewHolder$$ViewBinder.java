/*
 * Connects HomeInProgressItemViewHolder to its layout by finding four required views, the
 * discipline icon ImageView and three TextViews, casting each to its field's type and assigning
 * it. The returned InnerUnbinder keeps the holder until unbind, which resets all four fields to
 * null and refuses a second call.
 */
package com.jaldevan.balthazar.android.ui.main.home.inprogress;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class HomeInProgressItemViewHolder$$ViewBinder<T extends HomeInProgressItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView fails if its id is missing from source, naming the field in the
    // message; castView then checks the found view against the field type, so changing an id or a
    // widget type in the layout shows up here at bind time.
    view = finder.findRequiredView(source, R.id.item_home_in_progress_discipline_icon_imageview, "field 'disciplineIconImageView'");
    target.disciplineIconImageView = finder.castView(view, R.id.item_home_in_progress_discipline_icon_imageview, "field 'disciplineIconImageView'");
    view = finder.findRequiredView(source, R.id.item_home_in_progress_content_title_textview, "field 'contextTitleTextView'");
    target.contextTitleTextView = finder.castView(view, R.id.item_home_in_progress_content_title_textview, "field 'contextTitleTextView'");
    view = finder.findRequiredView(source, R.id.item_home_in_progress_progression_textview, "field 'progressionTextView'");
    target.progressionTextView = finder.castView(view, R.id.item_home_in_progress_progression_textview, "field 'progressionTextView'");
    view = finder.findRequiredView(source, R.id.item_home_in_progress_study_content_type_textview, "field 'studyContentTypeTitleTextView'");
    target.studyContentTypeTitleTextView = finder.castView(view, R.id.item_home_in_progress_study_content_type_textview, "field 'studyContentTypeTitleTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeInProgressItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Has to list every field set in bind, or a view reference would survive unbinding.
     */
    protected void unbind(T target) {
      target.disciplineIconImageView = null;
      target.contextTitleTextView = null;
      target.progressionTextView = null;
      target.studyContentTypeTitleTextView = null;
    }
  }
}
