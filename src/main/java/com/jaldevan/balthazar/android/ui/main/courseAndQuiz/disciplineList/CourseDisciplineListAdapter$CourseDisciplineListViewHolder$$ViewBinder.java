/*
 * Binds the discipline row holder to its layout. It looks up the icon and title views and the
 * clickable layout by id and assigns them to the holder's package-private fields. It then attaches
 * a debounced click listener to the layout that calls the holder's onItemClicked. The returned
 * unbinder keeps its own reference to the layout so that unbind can detach the listener and null
 * the holder's fields, and it may be used only once.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class CourseDisciplineListAdapter$CourseDisciplineListViewHolder$$ViewBinder<T extends CourseDisciplineListAdapter.CourseDisciplineListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> inner = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the
    // inflated row, so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.item_course_discipline_icon_imageview, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.item_course_discipline_icon_imageview, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.item_course_discipline_title_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.item_course_discipline_title_textview, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.item_course_discipline_layout, "field 'layout' and method 'onItemClicked'");
    target.layout = view;
    // The unbinder keeps its own reference because target.layout is nulled during unbind, and the
    // listener still has to be removed from that view.
    inner.layoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClicked();
      }
    });
    return inner;
  }

  /**
   * Protected factory, so a subclass binder can supply its own unbinder subtype.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CourseDisciplineListAdapter.CourseDisciplineListViewHolder> implements Unbinder {
    private T target;

    View layoutView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.iconImageView = null;
      target.titleTextView = null;
      // Removing the listener drops the anonymous listener's reference to the holder.
      layoutView.setOnClickListener(null);
      target.layout = null;
    }
  }
}
