/*
 * Shows a selectable list of sponsors for a school basket form, lets the user pick some, and sends
 * the choice through the presenter. Views are bound in onCreate, data is requested in every
 * onResume, and the presenter subscription is released in onPause. Results arrive through the
 * IView callbacks, which fill the adapter or finish the activity. Row taps go to the presenter,
 * and onSponsorClicked toggles the adapter selection and enables validation only while something
 * is selected. A confirmation dialog drives the contact acceptance, whose outcome comes back as an
 * EventBus event received between onStart and onStop, while three display methods each fade one of
 * list, progress bar and error view in and the other two out.
 */
package com.jaldevan.balthazar.android.ui.main.situationalForm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.counter.CounterManager;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.events.EditProfilingFormValuesCompletedEvent;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.dialogs.BigDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.utils.ErrorUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SchoolBasketFormActivity extends BaseMvpActivity<SchoolBasketFormMvp.IPresenter> implements SchoolBasketFormMvp.IView {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    @BindView(R.id.list_error_view)
    ErrorView errorView;

    @BindView(R.id.list_progressbar)
    View progressBar;

    @BindView(R.id.validate_button)
    View validateButton;

    @BindString(R.string.schoolBasketScreen_header_label_text)
    String title;

    private SchoolBasketFormListAdapter adapter;
    private BigDialogFragment schoolContactAcceptanceDialog;


    /**
     * SINGLE_TOP makes a launch while this screen is already on top reuse that instance instead of
     * stacking a second one.
     */
    public static Intent getStartingIntent(@NonNull Context context) {
        Intent starter = new Intent(context, SchoolBasketFormActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        return starter;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_school_basket);
        // Binding must follow setContentView, because the lookups search the inflated layout, and
        // must precede initRecyclerView and initValidateButton, which use the bound fields.
        ButterKnife.bind(this);
        // This runs on every onCreate, including recreation after a configuration change.
        CounterManager.getInstance(this).schoolBasketFormManager().consumeCounter();

        initRecyclerView();
        initValidateButton();
    }

    @Override
    protected SchoolBasketFormMvp.IPresenter createPresenter() {
        return new SchoolBasketFormPresenter(
                DatasourceFactory.contentDatasource(this),
                DatasourceFactory.analyticsManager(this),
                DatasourceFactory.loginDatasource(this),
                CounterManager.getInstance(this).schoolBasketFormManager());
    }

    private void initValidateButton() {
        // Validation starts disabled and is re-enabled only by onSponsorClicked once the adapter
        // holds a selection.
        validateButton.setEnabled(false);
    }

    private void initRecyclerView() {
        // The adapter receives the presenter so its item rows can report taps directly to it.
        adapter = new SchoolBasketFormListAdapter(presenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing here and reloading in onResume means data is fetched again each time the
        // screen returns to the foreground.
        presenter.releaseSubscription();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The isRegistered check avoids a duplicate registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDataRetrieved(List<Object> items) {
        // A null or empty result finishes the screen instead of showing an empty list.
        if (null != items && items.size() > 0) {
            adapter.setItemList(items);
        } else {
            finish();
        }
    }

    @OnClick(R.id.btn_close)
    public void onCloseClicked() {
        presenter.onCloseClicked();
    }

    @Override
    public void onSponsorClicked(int position) {
        // Toggling restyles the tapped row, then the button state is recomputed from the whole
        // selection, so deselecting the last sponsor disables validation again.
        adapter.toggleSelection(position);
        validateButton.setEnabled(adapter.hasSelectedItems());
    }

    @Override
    public void onSponsorSelectionSent() {
        // RESULT_OK tells the calling screen the selection was sent; closeScreen finishes without
        // setting a result.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void closeScreen() {
        finish();
    }

    @OnClick(R.id.validate_button)
    void onValidateButtonClicked() {
        // Both the id list and the position-keyed sponsor array come from the same selection, with
        // ids ordered by ascending position.
        presenter.onSponsorsSelected(adapter.getSelectedIds(), adapter.getSelectedSponsors());
    }

    /* ---------------------------------------------------------------*
     *                     MANAGE VIEW ANIMATIONS                     *
     * ---------------------------------------------------------------*/

    @Override
    public void displayContentList() {
        // Clearing the listener before cancel keeps a pending fade-out's end callback from running
        // and setting the list INVISIBLE after it has been shown again.
        recyclerView.animate().setListener(null).cancel();

        // The fade-in restarts only when the view is hidden or partly faded; for example, a list
        // caught at alpha 0.4 mid fade-out is reset to 0 and animated to 1, while a fully visible
        // list is left alone.
        if(recyclerView.getVisibility() != View.VISIBLE || recyclerView.getAlpha() <  1f) {
            recyclerView.setAlpha(0f);
            recyclerView.setVisibility(View.VISIBLE);
            // The listener is cleared because the view's animator keeps its listener across
            // animate() calls.
            recyclerView.animate().alpha(1f).setListener(null);
        }

        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void displayProgressBar() {
        progressBar.animate().setListener(null).cancel();

        // Same pattern as displayContentList, applied to the progress bar, followed by fading out
        // the list and the error view.
        if(progressBar.getVisibility() != View.VISIBLE || progressBar.getAlpha() <  1f) {
            progressBar.setAlpha(0f);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().alpha(1f).setListener(null);
        }

        hideContentList();
        hideErrorView();
    }

    @Override
    public void displayErrorView() {
        errorView.animate().setListener(null).cancel();

        if(errorView.getVisibility() != View.VISIBLE || errorView.getAlpha() <  1f) {
            errorView.setAlpha(0f);
            errorView.setVisibility(View.VISIBLE);
            errorView.animate().alpha(1f).setListener(null);
        }

        hideContentList();
        hideProgressBar();
    }

    private void hideContentList() {
        // Only a visible view is faded, so hiding an already hidden view does nothing.
        if(recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.animate().setListener(null).cancel();
            recyclerView.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // INVISIBLE keeps the view's space in the layout while it is not shown.
                    recyclerView.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void hideProgressBar() {
        if(progressBar.getVisibility() == View.VISIBLE) {
            progressBar.animate().setListener(null).cancel();
            progressBar.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    private void hideErrorView() {
        if(errorView.getVisibility() == View.VISIBLE) {
            errorView.animate().setListener(null).cancel();
            errorView.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    errorView.setVisibility(View.INVISIBLE);
                }
            });

        }
    }

    @Override
    public void showConfirmContactDialog() {
        // The dialog is kept in a field so the progress and result handling below can reach it;
        // each call replaces the reference with a new dialog.
        schoolContactAcceptanceDialog = BigDialogFragment.newInstance(null, getString(R.string.sponsorContactScreen_contactConfirmPopup_text),
                getString(R.string.common_validate),
                getString(R.string.profileUserScreen_profiling_infos_edit_warning_popup_cancel_button),
                R.layout.dialog_with_progress);
        schoolContactAcceptanceDialog.setListener(new BigDialogFragment.BigDialogFragmentListener() {
            @Override
            public void onPositiveButtonClicked(boolean checkboxDontAskAgainChecked) {
                presenter.onConfirmContactButtonClicked();
            }

            @Override
            public void onNegativeButtonClicked(boolean checkboxDontAskAgainChecked) {
                presenter.onConfirmContactCanceled();
            }
        });
        schoolContactAcceptanceDialog.show(getSupportFragmentManager(), "dialog_contact");
    }

    @Override
    public void showProgressSchoolContactAcceptance() {
        // Nothing happens if the dialog was never shown.
        if (null != schoolContactAcceptanceDialog) {
            schoolContactAcceptanceDialog.showProgress();
        }
    }

    @Subscribe
    public void onSchoolContactAcceptanceChanged(EditProfilingFormValuesCompletedEvent event) {
        if (event.isSuccessful()) {
            if (null != schoolContactAcceptanceDialog) {
                schoolContactAcceptanceDialog.hideProgress();
                // dismissAllowingStateLoss avoids an exception if the event arrives after the
                // activity state was saved.
                schoolContactAcceptanceDialog.dismissAllowingStateLoss();
            }

            if (null != presenter) {
                presenter.onSchoolContactAccepted();
            }
        } else {
            displayError(event.error());
        }
    }

    private void displayError(com.jaldevan.balthazar.android.core.model.error.Error error) {
        if (null != schoolContactAcceptanceDialog) {
            schoolContactAcceptanceDialog.hideProgress();
        }

        String errorMessage = ErrorUtils.getErrorMessage(this, error);
        // commitAllowingStateLoss lets the error dialog be added even after the activity's state
        // has been saved, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction()
                .add(SimpleDialogFragment.newInstance(errorMessage), "SimpleDialogFragment")
                .commitAllowingStateLoss();
    }
}
