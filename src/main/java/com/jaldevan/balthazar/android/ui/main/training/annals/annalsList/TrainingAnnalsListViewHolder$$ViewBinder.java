/*
 * Attaches a row's title and subtitle text views and its revision and exam buttons to the view
 * holder's fields. Lookups go by id and fail if a view is missing. Each button's clicks are routed
 * to the matching holder method. The returned InnerUnbinder keeps the two button views so it can
 * remove their listeners when unbinding, alongside clearing the holder's fields.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsList;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class TrainingAnnalsListViewHolder$$ViewBinder<T extends TrainingAnnalsListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_training_annals_title_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.item_training_annals_title_textview, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.item_training_annals_subtitle_textview, "field 'subtitleTextView'");
    target.subtitleTextView = finder.castView(view, R.id.item_training_annals_subtitle_textview, "field 'subtitleTextView'");
    view = finder.findRequiredView(source, R.id.item_training_annals_revision_button, "field 'revisionButton' and method 'onRevisionButtonClicked'");
    target.revisionButton = view;
    unbinder.revisionButtonView = view;
    // A debouncing listener, so rapid repeated taps do not each trigger a launch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRevisionButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.item_training_annals_exam_button, "field 'examButton' and method 'onExamButtonClicked'");
    target.examButton = view;
    unbinder.examButtonView = view;
    // Same wiring for the exam button, calling onExamButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExamButtonClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends TrainingAnnalsListViewHolder> implements Unbinder {
    private T target;

    /**
     * Held here so that unbinding can reach the button views independently of the holder's fields,
     * which it nulls.
     */
    View revisionButtonView;

    View examButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first call, so a second unbind throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.titleTextView = null;
      target.subtitleTextView = null;
      // Removing the listeners stops the buttons from calling into the holder after the fields are
      // cleared.
      revisionButtonView.setOnClickListener(null);
      target.revisionButton = null;
      examButtonView.setOnClickListener(null);
      target.examButton = null;
    }
  }
}
