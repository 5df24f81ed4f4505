/*
 * Wires the three views of an events list row into an EventsListViewHolder and clears them again.
 * bind looks up each id in the source, casts the view and stores it on the target's matching
 * field, then returns an unbinder that keeps the target until unbind.
 */
package com.jaldevan.balthazar.android.ui.main.events.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class EventsListViewHolder$$ViewBinder<T extends EventsListViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView fails when the id is absent, naming the field in the message; castView
        // then converts the view to the field's type.
        view = (View) finder.findRequiredView(source, R.id.item_events_list_event_time_textview, "field 'timeTextView'");
        target.timeTextView = finder.castView(view, R.id.item_events_list_event_time_textview, "field 'timeTextView'");
        view = (View) finder.findRequiredView(source, R.id.item_events_list_event_title_textview, "field 'titleTextView'");
        target.titleTextView = finder.castView(view, R.id.item_events_list_event_title_textview, "field 'titleTextView'");
        view = (View) finder.findRequiredView(source, R.id.item_events_list_event_logo_imageview, "field 'logoImageView'");
        target.logoImageView = finder.castView(view, R.id.item_events_list_event_logo_imageview, "field 'logoImageView'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends EventsListViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is dropped after the first unbind, so a second call throws instead of
            // clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.timeTextView = null;
            target.titleTextView = null;
            target.logoImageView = null;
        }
    }
}
