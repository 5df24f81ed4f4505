/*
 * Defines the contract between the school basket screen and its presenter: IView lists what the
 * presenter can ask the screen to display or do, and IPresenter lists the user actions and
 * lifecycle steps the screen reports.
 */
package com.jaldevan.balthazar.android.ui.main.situationalForm;

import android.util.SparseArray;

import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;

import java.util.List;

interface SchoolBasketFormMvp {

    interface IView extends Mvp.IView {

        void onDataRetrieved(List<Object> items);

        void onSponsorClicked(int position);

        void onSponsorSelectionSent();

        void closeScreen();

        void displayContentList();

        void displayProgressBar();

        void displayErrorView();

        void showConfirmContactDialog();

        void showProgressSchoolContactAcceptance();
    }

    interface IPresenter extends Mvp.IPresenter<IView> {

        void loadData();

        /**
         * Called from the activity's onPause; loadData is called from its onResume.
         */
        void releaseSubscription();

        void onCloseClicked();

        /**
         * Called by a sponsor row when tapped, with its adapter position.
         */
        void onSponsorClicked(int position, SponsorWithLogo item);

        void onSponsorsSelected(List<String> ids, SparseArray<SponsorWithLogo> selectedSponsors);

        void onConfirmContactButtonClicked();

        void onConfirmContactCanceled();

        void onSchoolContactAccepted();

        void sendIds(List<String> ids, SparseArray<SponsorWithLogo> selectedSponsors);
    }
}
