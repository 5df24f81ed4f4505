/*
 * Looks up each view that PartnerEventListViewHolder marks with @BindView inside the given source,
 * casts it to the field's type and stores it on the holder, then returns an unbinder that clears
 * those same fields. bind asks createUnbinder for the unbinder before any lookup, so a subclass
 * can supply its own. The Finder does a find-then-cast pair per id, with the string naming the
 * field it is filling. The unbinder keeps the target until unbind is called once; a second call
 * throws.
 */
package com.jaldevan.balthazar.android.ui.main.partners.events;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.ExpandableLayout;

/**
 * Every binding here is required, so a row layout missing any of these ids stops bind instead of
 * leaving a field null.
 */
public class PartnerEventListViewHolder$$ViewBinder<T extends PartnerEventListViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) { 
        // Created first, but handed back only after every lookup succeeds; a failed lookup ends
        // bind before the caller receives it.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view; 
        view = (View) finder.findRequiredView(source, R.id.expandablelayout, "field 'expandableLayout'");
        target.expandableLayout = (ExpandableLayout) finder.castView(view, R.id.expandablelayout, "field 'expandableLayout'");
        view = (View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
        target.txtTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
        view = (View) finder.findRequiredView(source, R.id.txt_description, "field 'txtDescription'");
        target.txtDescription = (TextView) finder.castView(view, R.id.txt_description, "field 'txtDescription'");
        view = (View) finder.findRequiredView(source, R.id.txt_time, "field 'txtTime'");
        target.txtTime = (TextView) finder.castView(view, R.id.txt_time, "field 'txtTime'");
        view = (View) finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
        target.txtAddress = (TextView) finder.castView(view, R.id.txt_address, "field 'txtAddress'");
        view = (View) finder.findRequiredView(source, R.id.txt_date, "field 'txtDate'");
        target.txtDate = (TextView) finder.castView(view, R.id.txt_date, "field 'txtDate'");
        // The id btn_events feeds the field btnSubscribe, so renaming either side means editing
        // both the annotation and this pair of lines.
        view = (View) finder.findRequiredView(source, R.id.btn_events, "field 'btnSubscribe'");
        target.btnSubscribe = (TextView) finder.castView(view, R.id.btn_events, "field 'btnSubscribe'");
        view = (View) finder.findRequiredView(source, R.id.icon_arrow, "field 'iconArrow'");
        target.iconArrow = (ImageView) finder.castView(view, R.id.icon_arrow, "field 'iconArrow'");
        view = (View) finder.findRequiredView(source, R.id.group_expandable, "field 'groupExpandable'");
        target.groupExpandable = (LinearLayout) finder.castView(view, R.id.group_expandable, "field 'groupExpandable'");
        // The address and sharing groups use the events_details_* container ids rather than
        // group_* ids like the time group.
        view = (View) finder.findRequiredView(source, R.id.events_details_address_container, "field 'groupAddress'");
        target.groupAddress = (ViewGroup) finder.castView(view, R.id.events_details_address_container, "field 'groupAddress'");
        view = (View) finder.findRequiredView(source, R.id.group_time, "field 'groupTime'");
        target.groupTime = (ViewGroup) finder.castView(view, R.id.group_time, "field 'groupTime'");
        view = (View) finder.findRequiredView(source, R.id.events_details_share_container, "field 'groupSharing'");
        target.groupSharing = (ViewGroup) finder.castView(view, R.id.events_details_share_container, "field 'groupSharing'");
        view = (View) finder.findRequiredView(source, R.id.txt_share_event, "field 'txtShareEvent'");
        target.txtShareEvent = (TextView) finder.castView(view, R.id.txt_share_event, "field 'txtShareEvent'");
        view = (View) finder.findRequiredView(source, R.id.btn_add_to_calendar, "field 'btnAddToCalendar'");
        target.btnAddToCalendar = (TextView) finder.castView(view, R.id.btn_add_to_calendar, "field 'btnAddToCalendar'");
        return unbinder;
    }

    /**
     * Protected hook so a subclass binder can return an InnerUnbinder subclass that also clears
     * its own extra fields.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends PartnerEventListViewHolder> implements Unbinder {
        /**
         * Null means the bindings were already cleared; unbind uses that as its marker.
         */
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Guards against a double unbind, which would otherwise silently null fields again on
            // a holder that may have been rebound.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Dropping the reference lets the holder be collected and arms the guard above.
            target = null;
        }

        /**
         * Must null every field that bind assigns; a field added to bind but not here keeps its
         * view reachable after unbind.
         */
        protected void unbind(T target) { 
            target.expandableLayout = null;
            target.txtTitle = null;
            target.txtDescription = null;
            target.txtTime = null;
            target.txtAddress = null;
            target.txtDate = null;
            target.btnSubscribe = null;
            target.iconArrow = null;
            target.groupExpandable = null;
            target.groupAddress = null;
            target.groupTime = null;
            target.groupSharing = null;
            target.txtShareEvent = null;
            target.btnAddToCalendar = null;
        }
    }
}
