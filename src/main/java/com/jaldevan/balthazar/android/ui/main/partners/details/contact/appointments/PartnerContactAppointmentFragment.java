/*
 * Shows a form of up to ten date-and-slot rows for requesting appointments with a sponsor, and
 * hands the validated dates to the presenter. On every start the card is reset, and the presenter
 * then reloads saved progress. The presenter calls back showWithAppointments to prefill one row
 * per saved date, or showWithNoAppointments to add a single empty row. Each row reports whether it
 * is complete through a listener, and the set of complete rows decides whether the validate button
 * is enabled. After a submission the presenter calls finishScreen, which returns two flags to the
 * host activity.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details.contact.appointments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.core.utils.comparators.AppointmentDateComparator;
import com.jaldevan.balthazar.android.ui.main.partners.details.contact.BasePartnerContactFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class PartnerContactAppointmentFragment
        extends BasePartnerContactFragment<PartnerContactAppointmentsMvp.IPresenter>
        implements PartnerContactAppointmentsMvp.IView {

    /**
     * Argument key for the parcelled sponsor. newInstance writes it and onCreate requires it.
     */
    private static final String SPONSOR_EXTRA_KEY = "sponsor_extra_key";
    /**
     * Result extras that finishScreen puts on the intent returned to the calling activity.
     */
    public static final String FINISH_RESULT_DATA_IS_SCHOOL_CONTACT_ACCEPTED = "isSchoolContactAccepted";
    public static final String FINISH_RESULT_DATA_IS_SPONSOR_IN_USER_WISHED_DOMAINS = "sponsorInUserWishedDomain";
    /**
     * Row limit. checkMaxDateFieldsAppointment hides the add button once the group holds this many
     * children.
     */
    private static final int MAX_APPOINTMENT_DATE = 10;

    // Butterknife fields
    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.content_container)
    ViewGroup contentContainer;

    @BindView(R.id.btn_rdv)
    TextView btnValidateAppointment;

    @BindView(R.id.btn_add_date)
    TextView btnAddAppointmentDate;

    @BindView(R.id.txt_error_fields)
    TextView txtErrorAppointments;

    @BindView(R.id.group_dates_fields)
    ViewGroup groupDateFields;
    /**
     * Rows whose listener last reported them complete. The validate button is enabled only while
     * this set is non-empty. initCard replaces the set on every start.
     */
    Set<DateAndSlotAppointmentViewGroup> completedSelectedDateViews;

    private SponsorWithMedias sponsor;

    private Unbinder unbinder;
    private Snackbar snackbar;

    public static Fragment newInstance(SponsorWithMedias sponsor) {
        Bundle args = new Bundle();
        args.putParcelable(SPONSOR_EXTRA_KEY, sponsor);
        PartnerContactAppointmentFragment fragment = new PartnerContactAppointmentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // A missing key throws, so the fragment cannot run without a sponsor. A key that is
        // present but holds null still passes this check.
        if (arguments != null && arguments.containsKey(SPONSOR_EXTRA_KEY)) {
            sponsor = arguments.getParcelable(SPONSOR_EXTRA_KEY);
        } else {
            throw new IllegalArgumentException("Fragment must be created with a sponsor id.");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field and detaches both click listeners. The unbinder was
        // created in onCreateView.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected PartnerContactAppointmentsMvp.IPresenter createPresenter() {
        Context context = getContext();
        return new PartnerContactAppointmentsPresenter(DatasourceFactory.contentDatasource(context),
                DatasourceFactory.loginDatasource(context), DatasourceFactory.analyticsManager(context));
    }

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_sponsor_contact_appointments, container, false);
        // Keeps the unbinder so that onDestroyView can release the bindings made here.
        unbinder = ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The card is reset before loadData, because loadData calls back into showWithAppointments
        // or showWithNoAppointments, which add rows to the cleared group.
        initCard();
        presenter.loadData(sponsor);

        // The isRegistered check prevents a second registration when onStart runs again. onStop
        // unregisters each time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    public void initCard() {

        // Removes all rows and starts an empty completion set, so the validate button stays
        // disabled until some row reports itself complete.
        groupDateFields.removeAllViews();

        completedSelectedDateViews = new HashSet<>();

        btnValidateAppointment.setEnabled(false);
    }


    @OnClick(R.id.btn_add_date)
    public void onClickAddFieldDateAppointment() {
        // getContext is null while the fragment is detached, and the new row needs a context to be
        // built.
        if (getContext() != null) {
            addDateField(null);
        }
    }

    /**
     * Adds one row, optionally prefilled from a saved date, then rechecks the row limit. The
     * listener keeps completedSelectedDateViews in step with the row's state.
     */
    private void addDateField(SponsorAppointmentDate appointmentDate) {
        final DateAndSlotAppointmentViewGroup view = new DateAndSlotAppointmentViewGroup(getContext());
        view.setRemovable(false);
        view.setListener(new DateAndSlotAppointmentViewGroup.SelectDateForRDVViewListener() {
            @Override
            public void onValueChanged(boolean isComplete) {
                // A HashSet makes repeated reports from the same row harmless: adding twice or
                // removing an absent row leaves the set unchanged.
                if (isComplete) {
                    completedSelectedDateViews.add(view);
                } else {
                    completedSelectedDateViews.remove(view);
                }
                btnValidateAppointment.setEnabled(!completedSelectedDateViews.isEmpty());
            }

            @Override
            public void onRemoveButtonClicked() {
                // The row is removed from both the layout and the completion set, and the limit is
                // rechecked. For example, going from 10 rows to 9 makes the add button visible
                // again.
                groupDateFields.removeView(view);
                completedSelectedDateViews.remove(view);
                checkMaxDateFieldsAppointment();
            }
        });
        groupDateFields.addView(view);

        if (appointmentDate != null) {
            // The saved slot is passed as a boolean that is true for AM, so any other slot
            // prefills as not AM.
            view.setDefaultValue(appointmentDate.getSelectedDate(),
                    appointmentDate.getSlot() == SponsorAppointmentDate.AppointmentSlot.AM);
        }
        checkMaxDateFieldsAppointment();
    }

    private void checkMaxDateFieldsAppointment() {
        // With MAX_APPOINTMENT_DATE at 10, a group of 9 children keeps the add button visible and
        // 10 hides it.
        if (groupDateFields.getChildCount() < MAX_APPOINTMENT_DATE) {
            btnAddAppointmentDate.setVisibility(View.VISIBLE);
        } else {
            btnAddAppointmentDate.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.btn_rdv)
    public void onButtonRDVClicked() {

        // Null once the views are unbound, so a click that arrives after onDestroyView does
        // nothing.
        if (groupDateFields != null) {

            List<SponsorAppointmentDate> selectedDates = new ArrayList<>();
            int childCount = groupDateFields.getChildCount();
            // Submission needs every row to pass checkValid. A single invalid row blocks the whole
            // send.
            boolean allCompleted = true;
            Set<String> displayedDateValues = new HashSet<>();
            for (int i = 0; i < childCount; i++) {
                View childView = groupDateFields.getChildAt(i);
                if (childView instanceof DateAndSlotAppointmentViewGroup) {
                    DateAndSlotAppointmentViewGroup selectDateForRDVView = (DateAndSlotAppointmentViewGroup) childView;
                    Calendar dateSelected = selectDateForRDVView.getDateSelected();
                    boolean isCompleted = selectDateForRDVView.checkValid();
                    allCompleted = allCompleted && isCompleted;
                    if (isCompleted) {
                        // The slot defaults to AM and becomes PM only when the row says isPM.
                        SponsorAppointmentDate.AppointmentSlot slot = SponsorAppointmentDate.AppointmentSlot.AM;
                        if (selectDateForRDVView.isPM()) {
                            slot = SponsorAppointmentDate.AppointmentSlot.PM;
                        }
                        selectedDates.add(new SponsorAppointmentDate(dateSelected, slot));
                    }

                    // Collected for each row whether or not it is valid. Rows that show the same
                    // formatted date collapse into one set entry, which is how duplicates are
                    // detected below.
                    displayedDateValues.add(selectDateForRDVView.getDateAsFormmattedString());
                }
            }


            if (allCompleted) {
                // For example, three valid rows where two show the same formatted date give 2
                // distinct values against 3 dates, so the error is shown and nothing is sent.
                if (displayedDateValues.size() < selectedDates.size()) {
                    txtErrorAppointments.setVisibility(View.VISIBLE);
                } else {
                    // The presenter's boolean return value is not used here.
                    presenter.onButtonValidateAppointmentClicked(selectedDates);
                    txtErrorAppointments.setVisibility(View.GONE);
                }
            } else {
                // Invalid rows do not show the duplicate-date error. The rows are left to show
                // their own state, and nothing is sent.
                txtErrorAppointments.setVisibility(View.GONE);
            }
        }


    }

    @Override
    public void showWithAppointments(List<SponsorAppointmentDate> selectedDates) {
        // The button label changes to the edit text because saved dates already exist.
        btnValidateAppointment.setText(R.string.sponsorContactScreen_appointment_edit_button_text);

        // Rows are added in comparator order. The passed list itself is sorted in place.
        Collections.sort(selectedDates, new AppointmentDateComparator());

        // Clears the rows that initCard or an earlier call left, so each saved date appears
        // exactly once.
        groupDateFields.removeAllViews();
        for (SponsorAppointmentDate date : selectedDates) {
            addDateField(date);
        }
    }

    @Override
    public void showWithNoAppointments() {
        // Reuses the add-button path, so the single empty row is added only while a context is
        // available.
        onClickAddFieldDateAppointment();
        btnValidateAppointment.setText(R.string.sponsorContactScreen_appointment_validate_button_text);
    }

    @Override
    public void finishScreen(boolean isSchoolContactAccepted, boolean sponsorInUserWishedDomain) {
        // With no host activity there is nothing to return a result to, so the call does nothing.
        if (getActivity() != null) {
            Intent data = new Intent();
            data.putExtra(FINISH_RESULT_DATA_IS_SCHOOL_CONTACT_ACCEPTED, isSchoolContactAccepted);
            data.putExtra(FINISH_RESULT_DATA_IS_SPONSOR_IN_USER_WISHED_DOMAINS, sponsorInUserWishedDomain);
            // RESULT_OK plus the two boolean extras let the caller learn whether school contact
            // was accepted and whether the sponsor is in the user's wished domains.
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().supportFinishAfterTransition();
        }
    }
}
