/*
 * Screen for choosing training weekdays and a reminder time. On start the presenter reads the
 * saved values and calls back setSelectedDays and selectTime, which rebuild the day toggles and
 * set the displayed time. Taps on the DayTextViews keep selectedDaysOfWeek in step, and the time
 * picker replaces targetTime. On validation each selected weekday becomes its next date at
 * targetTime, and the list goes to the presenter, which saves it and finishes the activity through
 * closeWithSuccess.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge.planning;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.core.dialogs.TimePickerDialogFragment;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.utils.CalendarUtils;
import com.jaldevan.balthazar.android.utils.WordUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PlanningFragment extends AbstractMainFragment<PlanningMvp.IPresenter> implements PlanningMvp.IView,
        TimePickerDialogFragment.TimePickerDialogFragmentListener {

    /**
     * Hour of the reminder used when the presenter sends no saved time.
     */
    public static final  int DEFAULT_HOUR_OF_DAY = 19;

    private Unbinder unbinder;

    /**
     * Holds Calendar day constants (SUNDAY is 1, MONDAY is 2, and so on) for the toggles that are
     * on; each initDays call replaces the set.
     */
    private Set<Integer> selectedDaysOfWeek;
    private Calendar     targetTime;

    private SimpleDateFormat dayFormat;

    @BindView(R.id.txt_time) TextView   txtTime;
    @BindView(R.id.group_days_row_1)    ViewGroup      groupDaysMondayToThurday;
    @BindView(R.id.group_days_row_2)    ViewGroup      getGroupDaysFridayToSunday;

    // construction

    public static PlanningFragment newInstance() {
        return new PlanningFragment();
    }

    // lifecycle

    @Override
    public @Nullable View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_planning, container, false);

        unbinder = ButterKnife.bind(this, view);

        // The pattern "EEEE" gives the full weekday name in the device locale.
        dayFormat = new SimpleDateFormat("EEEE", Locale.getDefault());

        targetTime = Calendar.getInstance();
        // Starts as today at 19:00:00 and stays that way unless a saved or picked time replaces
        // it.
        targetTime.set(Calendar.HOUR_OF_DAY, DEFAULT_HOUR_OF_DAY);
        targetTime.set(Calendar.MINUTE, 0);
        targetTime.set(Calendar.SECOND, 0);

        // no need to init the view here,
        // will be done when the presenter notifies of the loaded saved values

        return view;
    }

    @Override
    protected PlanningMvp.IPresenter createPresenter() {
        return new PlanningPresenter(DatasourceFactory.contentDatasource(getContext()),
                DatasourceFactory.analyticsManager(getContext()),
                SharedPreferencesUtils.getInstance(getContext()),
                new LocalNotificationsService(getContext()));
    }

    @Override
    public void onStart() {
        super.onStart();
        // loadData runs on every start, so the day toggles are rebuilt from saved preferences each
        // time and any unsaved taps are lost.
        presenter.loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields and click listeners; the reference is then
        // dropped so it cannot be reused.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected boolean displaySearchIcon() {
        return true;
    }

    // init views

    private void initDays(List<String> savedDays) {

        // Both rows are emptied first, so repeated calls do not stack duplicate toggles.
        this.groupDaysMondayToThurday.removeAllViews();
        this.getGroupDaysFridayToSunday.removeAllViews();

        selectedDaysOfWeek = new HashSet<>();

        Calendar cal = Calendar.getInstance();

        // Calendar.MONDAY is 2 and FRIDAY is 6, so i runs from 2 to 5 and the first row gets
        // Monday to Thursday; Sunday (1) is added last so the week starts on Monday.
        for (int i = Calendar.MONDAY; i < Calendar.FRIDAY; i++)
            addDayTextViewToViewGroup(cal, i, groupDaysMondayToThurday, savedDays);

        addDayTextViewToViewGroup(cal, Calendar.FRIDAY, getGroupDaysFridayToSunday, savedDays);
        addDayTextViewToViewGroup(cal, Calendar.SATURDAY, getGroupDaysFridayToSunday, savedDays);
        addDayTextViewToViewGroup(cal, Calendar.SUNDAY, getGroupDaysFridayToSunday, savedDays);
    }

    private void addDayTextViewToViewGroup(Calendar cal, final int dayOfWeek, ViewGroup group, List<String> savedDays) {
        DayTextView dayTextView = new DayTextView(getContext());

        // Moves the shared calendar within its current week, only to get that weekday's name.
        cal.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        dayTextView.setText(WordUtils.upperCaseFirstLetters(dayFormat.format(cal.getTime())).trim());

        dayTextView.setSelectionListener(new DayTextView.SelectionListener() {
            @Override
            public void onSelectionStateChanged(boolean isSelected) {
                // Because this is a set, adding or removing the same day twice does no harm.
                if (isSelected) {
                    selectedDaysOfWeek.add(dayOfWeek);
                } else {
                    selectedDaysOfWeek.remove(dayOfWeek);
                }
            }
        });

        // check if user already saved this day
        if (savedDays.contains(String.valueOf(dayOfWeek))) {
            dayTextView.setIsSelected(true);
            selectedDaysOfWeek.add(dayOfWeek);
        }

        group.addView(dayTextView);
    }

    // button management

    @OnClick(R.id.txt_time)
    public void onClickTime() {
        TimePickerDialogFragment timePickerDialogFragment = TimePickerDialogFragment.newInstance(
                targetTime.get(Calendar.HOUR_OF_DAY), targetTime.get(Calendar.MINUTE));
        timePickerDialogFragment.setListener(this);
        timePickerDialogFragment.show(getChildFragmentManager(), TimePickerDialogFragment.class.getSimpleName());
    }

    @OnClick(R.id.btn_validate)
    public void onButtonValidate() {
        List<Calendar> calendarList = new ArrayList<>();
        // HashSet iteration order is unspecified, so the list does not follow weekday order; an
        // empty selection gives an empty list.
        for (Integer dayOfWeek : selectedDaysOfWeek) {
            Calendar cal = CalendarUtils.getNextDateForDayOfWeek(dayOfWeek, targetTime);
            calendarList.add(cal);
        }
        presenter.validateSelection(calendarList);
    }

    /*
    Callback for the time picker dialog fragment
     */
    @Override
    public void onTimeSet(Calendar calendar, String formattedTime) {
        txtTime.setText(formattedTime);
        // The dialog's calendar replaces targetTime outright and becomes the base for later
        // validation.
        targetTime = calendar;
    }

    /*
    MVP view implementation
     */
    @Override
    public void setSelectedDays(List<String> savedDays) {
        initDays(savedDays);
    }

    @Override
    public void selectTime(Calendar savedTime) {
        // Saved times take the same path as picked ones; FORMAT_SHOW_TIME formats them in the
        // device's time style.
        onTimeSet(savedTime,
                DateUtils.formatDateTime(getContext(), savedTime.getTimeInMillis(), DateUtils.FORMAT_SHOW_TIME));
    }

    @Override
    public void closeWithSuccess() {
        // Once the fragment is detached there is no activity, so the result is dropped.
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }
}
