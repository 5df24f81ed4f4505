/*
 * Connects EventsListCalendarViewHolder to its layout. bind looks up the calendar view and month
 * label by id and stores them in the holder's fields. It also attaches debouncing click listeners
 * that call the holder's previous-month and next-month handlers, and it keeps those two buttons in
 * the unbinder. The returned unbinder nulls the fields and removes the listeners, and it may run
 * only once.
 */
package com.jaldevan.balthazar.android.ui.main.events.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;
import com.jaldevan.balthazar.android.R;

public class EventsListCalendarViewHolder$$ViewBinder<T extends EventsListCalendarViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string names the field in the error raised when the view is not in the
    // layout.
    view = finder.findRequiredView(source, R.id.item_events_list_calendar_view, "field 'calendarView'");
    target.calendarView = finder.castView(view, R.id.item_events_list_calendar_view, "field 'calendarView'");
    view = finder.findRequiredView(source, R.id.events_list_calendar_month_textview, "field 'calendarMonthTextView'");
    target.calendarMonthTextView = finder.castView(view, R.id.events_list_calendar_month_textview, "field 'calendarMonthTextView'");
    view = finder.findRequiredView(source, R.id.events_list_calendar_previous_month_button, "method 'onPreviousMonthButtonClicked'");
    // The button is kept so unbind can remove its listener later.
    unbinder.previousMonthButtonView = view;
    // The debouncing listener ignores a click that follows another one too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onPreviousMonthButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.events_list_calendar_next_month_button, "method 'onNextMonthButtonClicked'");
    unbinder.nextMonthButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onNextMonthButtonClicked();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends EventsListCalendarViewHolder> implements Unbinder {
    private T target;

    View previousMonthButtonView;

    View nextMonthButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.calendarView = null;

      target.calendarMonthTextView = null;

      // Removing the listeners stops the buttons from calling into a holder that has been unbound.
      previousMonthButtonView.setOnClickListener(null);

      nextMonthButtonView.setOnClickListener(null);
    }
  }
}
