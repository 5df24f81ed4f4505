/*
 * Binds the missing-content row holder. The holder keeps no view fields, so only the update button
 * gets a debounced click listener, which calls onItemClicked. The unbinder holds that button so it
 * can detach the listener exactly once.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class CourseDisciplineListAdapter$MissingContentViewHolder$$ViewBinder<T extends CourseDisciplineListAdapter.MissingContentViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> inner = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.btn_update, "method 'onItemClicked'");
    // The button reference lives only in the unbinder, since the holder has no field for it.
    inner.btnUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onItemClicked();
      }
    });
    return inner;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends CourseDisciplineListAdapter.MissingContentViewHolder> implements Unbinder {
    private T target;

    View btnUpdateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Nothing on the holder to null; detaching the listener releases its reference to the
      // holder.
      btnUpdateView.setOnClickListener(null);
    }
  }
}
