package com.jaldevan.balthazar.android.ui.main.partners.events;

import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.ui.core.mvp.ISharingView;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.BasePartnerContactMvp;

import java.util.Date;
import java.util.List;

/**
 * Encapsulates the contract of the MVP pattern for the partner events list.
 */
interface PartnerEventsListMvp {

    /**
     * View half of the contract. Besides the contact and sharing actions it inherits, it switches
     * between the progress bar and the list and updates single event rows.
     */
    interface IView extends BasePartnerContactMvp.IView, ISharingView {

        void displayContentList();

        void displayProgressBar();

        void displayErrorView();

        /**
         * itemList must be non-empty and sorted by start date. The view puts the sponsor first and
         * inserts a month header wherever the month or year changes.
         */
        void setContentList(SponsorWithMedias sponsor, List<PartnerEventListItem> itemList);

        void showAddToCalendarButton(PartnerEventListItem pendingRegisterConsentItem, int pendingRegisterConsentItemPosition);

        void refreshEvent(PartnerEventListItem item, int position);

        /**
         * Launch the intent to start the calendar client to save an event.
         *
         * @param eventTitle    The title of the event.
         * @param startDate     The start date of the event.
         * @param endDate       The expected end date of the event.
         * @param eventLocation The location/address of the event.
         */
        void launchAddToCalendarIntent(String eventTitle, Date startDate, Date endDate, String eventLocation);

        /**
         * Launch the intent to start the preferred map application to view a location.
         *
         * @param location The address/location to view.
         */
        void launchViewLocationIntent(String location);

        /**
         * Launch the profiling edition screen.
         */
        void openProfilingScreen();
    }

    /**
     * Presenter half of the contract, driven by the fragment's lifecycle and by clicks on list
     * rows.
     */
    interface IPresenter extends BasePartnerContactMvp.IPresenter<IView> {

        /**
         * The fragment calls this on every onStart with the sponsor id and events taken from its
         * arguments, so repeated calls must be tolerated.
         */
        void loadData(String sponsorId, List<EventWithLogo> events);

        void onMoreDetailsEventButtonClicked(PartnerEventListItem item, int position);

        void onSubscribeEventButtonClicked(PartnerEventListItem item, int position);

        /**
         * Called when user clicks on the add to calendar button for a given event.
         *
         * @param event The event related to the button.
         */
        void onAddToCalendarButtonClicked(Event event);

        /**
         * Called when the "add to calendar" dialog is dismissed.
         */
        void onAddToCalendarDialogDismissed();

        /**
         * Called when user clicks on the address/location label of a given event.
         *
         * @param event    The concerned event.
         * @param location The event location.
         */
        void onAddressClicked(Event event, String location);

        /**
         * Called when user clicks on the event start date.
         *
         * @param event The concerned event.
         * @param formattedAddress The event address as shown in the row.
         */
        void onDateClicked(Event event, String formattedAddress);

        /**
         * Called when user clicks on the "share" button for a given partner item.
         * @param partnerItem The partner item.
         * @param position The position of the item in the adapter.
         */
        void onShareButtonClicked(PartnerEventListItem partnerItem, int position);

        void onButtonEditProfilingClicked();

        /**
         * The fragment calls this from onDestroyView, before its view bindings are cleared.
         */
        void releaseSubscription();
    }
}
