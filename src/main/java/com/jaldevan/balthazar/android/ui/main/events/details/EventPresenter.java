/*
 * Fetches an event through the content datasource and, when the result arrives, fills the view's
 * toolbar and swaps between the content and error states. The datasource is passed in through the
 * constructor, and EventCallback routes the result back to onGetEventCompleted.
 */
package com.jaldevan.balthazar.android.ui.main.events.details;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.ui.core.contentCallback.EventCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.EventCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.BasePresenter;

class EventPresenter extends BasePresenter<EventMvp.IView> implements EventMvp.IPresenter, EventCallbackCaller {

    private final IContentDatasource contentDatasource;

    EventPresenter(IContentDatasource contentDatasource) {
        this.contentDatasource = contentDatasource;
    }

    //region IPresenter methods

    @Override
    public void loadEvent(String eventId) {
        contentDatasource.getEvent(eventId, new EventCallback(this));
    }

    //endregion

    //region EventCallbackCaller methods

    @Override
    public void onGetEventCompleted(@Nullable EventWithLogo event) {
        // A null result clears the toolbar title and both dates, which hides the date line. It
        // then shows the error view and hides the content.
        if (event == null) {
            view.setToolbarInfos(null, null, null);
            view.displayErrorView();
            view.hideContentView();
        } else {
            Event actualEvent = event.event();
            view.setToolbarInfos(actualEvent.title(), actualEvent.dateStart(), actualEvent.dateEnd());
            view.hideErrorView();
            view.displayContentView();
        }
    }

    //endregion
}
