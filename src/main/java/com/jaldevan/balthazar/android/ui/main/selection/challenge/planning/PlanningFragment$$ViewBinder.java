/*
 * Binds PlanningFragment's annotated views and click handlers to an inflated layout, and undoes
 * that binding later. bind looks up each required view in source, stores it in the target's fields
 * and wires debounced click listeners to the time text and the validate button. It then returns an
 * InnerUnbinder that holds those two views. InnerUnbinder.unbind may run only once: it detaches
 * the listeners, nulls the fields and then forgets the target.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge.planning;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class PlanningFragment$$ViewBinder<T extends PlanningFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if the id is not in the layout, and the message names the field and
    // method that needed it.
    view = finder.findRequiredView(source, R.id.txt_time, "field 'txtTime' and method 'onClickTime'");
    target.txtTime = finder.castView(view, R.id.txt_time, "field 'txtTime'");
    unbinder.timeView = view;
    // The debouncing listener lets a rapid double tap call onClickTime only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTime();
      }
    });
    view = finder.findRequiredView(source, R.id.group_days_row_1, "field 'groupDaysMondayToThurday'");
    target.groupDaysMondayToThurday = finder.castView(view, R.id.group_days_row_1, "field 'groupDaysMondayToThurday'");
    view = finder.findRequiredView(source, R.id.group_days_row_2, "field 'getGroupDaysFridayToSunday'");
    target.getGroupDaysFridayToSunday = finder.castView(view, R.id.group_days_row_2, "field 'getGroupDaysFridayToSunday'");
    view = finder.findRequiredView(source, R.id.btn_validate, "method 'onButtonValidate'");
    unbinder.validateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonValidate();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends PlanningFragment> implements Unbinder {
    private T target;

    /**
     * Kept here because target.txtTime is nulled during unbind, while the listener still has to be
     * removed from this view.
     */
    View timeView;

    View validateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      timeView.setOnClickListener(null);
      target.txtTime = null;
      target.groupDaysMondayToThurday = null;
      target.getGroupDaysFridayToSunday = null;
      validateView.setOnClickListener(null);
    }
  }
}
