/*
 * Contract between EventActivity and EventPresenter: the presenter loads an event by id and pushes
 * the toolbar title and dates, plus the content-or-error visibility, into the view.
 */
package com.jaldevan.balthazar.android.ui.main.events.details;

import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.Date;

interface EventMvp {
    interface IView extends Mvp.IView {
        void setToolbarInfos(String title, Date dateStart, Date dateEnd);
        void displayContentView();
        void hideContentView();
        void displayErrorView();
        void hideErrorView();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {
        void loadEvent(String eventId);
    }
}
