/*
 * Shows the challenge page: cards for the quiz of the day, a personal quiz and a training plan,
 * plus a banner that sums up the saved plan. Each card click is handed to the presenter, which
 * drives the view through the ChallengeMvp.IView methods implemented here, such as the launch
 * methods, hideCardQuizPerso and showPlanningSetToast. A confirmed planning screen comes back
 * through onActivityResult to the presenter. Data is reloaded on every onStart, and the bound
 * views exist only between onCreateView and onDestroyView.
 */
package com.jaldevan.balthazar.android.ui.main.selection.challenge;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.BaseApplication;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.selection.challenge.perso.QuizPersoDisciplineListActivity;
import com.jaldevan.balthazar.android.ui.main.selection.challenge.planning.PlanningActivity;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;
import com.jaldevan.balthazar.android.utils.FormatUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;
import com.jaldevan.balthazar.android.utils.WordUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import timber.log.Timber;

public class ChallengeFragment extends AbstractMainFragment<ChallengeMvp.IPresenter> implements ChallengeMvp.IView {

    /**
     * Full weekday name pattern, used with the application locale to label the planned days.
     */
    private static final String DAY_FORMAT_PATTERN = "EEEE";

    public static final int REMOVE_TOAST_DELAY_MILLIS = 6000;
    public static final int REQUEST_CODE_PLANNING = 105;

    @BindView(R.id.card_discipline_random_quiz)
    View cardQuizPerso;

    @BindView(R.id.content_container)
    ViewGroup contentContainer;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    private View toastLayout;
    /**
     * Created in onCreateView, so it is null until the first view exists.
     */
    private SimpleDateFormat dayFormat;
    private static final String EXTRA_TRAINING_TYPE = "EXTRA_TRAINING_TYPE";
    private Unbinder unbinder;

    public static ChallengeFragment newInstance() {
        return new ChallengeFragment();
    }

    /**
     * A null training type leaves the bundle empty, and launchQuizOfDay then passes null to the
     * quiz intent.
     */
    public static ChallengeFragment newInstance(@Nullable TrainingType trainingType) {
        ChallengeFragment f = new ChallengeFragment();

        Bundle args = new Bundle();
        if(trainingType != null) {
            args.putSerializable(EXTRA_TRAINING_TYPE, trainingType);
        }

        f.setArguments(args);

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_challenge, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The formatter is rebuilt with each view, using the application locale in force at that
        // moment.
        dayFormat = new SimpleDateFormat(DAY_FORMAT_PATTERN, BaseApplication.getApplicationLocale());
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the data is refreshed after returning from another activity.
        presenter.loadData();
    }

    @Override
    protected ChallengeMvp.IPresenter createPresenter() {
        return new ChallengePresenter(
                DatasourceFactory.contentDatasource(getContext()),
                DatasourceFactory.analyticsManager(getContext()), SharedPreferencesUtils.getInstance(getContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind also removes the three card click listeners; it must run once per created view,
        // because a second call throws.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected boolean displaySearchIcon() {
        return true;
    }

    @OnClick(R.id.card_random_quiz)
    public void onClickRandomQuiz(){
        presenter.onQuizOfDayButtonClicked();
    }

    @Override
    public void launchQuizOfDay() {
        // The training type comes from newInstance; SelectionPagerAdapter sets TESTING when there
        // are no courses.
        if(this.getArguments() != null && this.getArguments().getSerializable(EXTRA_TRAINING_TYPE) != null) {
            startActivity(QuizActivity.getQuizOfDayStartingIntent(getContext(), (TrainingType) this.getArguments().getSerializable(EXTRA_TRAINING_TYPE)));
        } else {
            startActivity(QuizActivity.getQuizOfDayStartingIntent(
                    getContext(), null));
        }
    }

    @Override
    public void launchChooseDisiciplineForQuizPerso() {
        startActivity(
                QuizPersoDisciplineListActivity.getStartingIntent(
                        getContext()));
    }


    @OnClick(R.id.card_discipline_random_quiz)
    public void onClickQuizPerso(){
        presenter.onQuizPersoButtonClicked();
    }

    @Override
    public void hideCardQuizPerso() {
        // Collapses the card instead of changing its visibility: zero height and zero margins
        // leave no gap. The cast requires the card's parent to be a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cardQuizPerso.getLayoutParams();
        lp.height = 0;
        lp.bottomMargin = 0;
        lp.topMargin = 0;
        cardQuizPerso.setLayoutParams(lp);
    }

    @OnClick(R.id.card_planning)
    public void onClickCardPlanning() {
        presenter.onPlanningButtonClicked();
    }

    @Override
    public void launchTrainingPlanning() {
        // The request code lets onActivityResult tell the planning result apart from other
        // results.
        startActivityForResult(new Intent(getContext(), PlanningActivity.class), REQUEST_CODE_PLANNING);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed planning screen (RESULT_OK) notifies the presenter; a cancelled one
        // changes nothing.
        if (REQUEST_CODE_PLANNING == requestCode && Activity.RESULT_OK == resultCode) {
            presenter.onPlanningChanged();
        }
    }

    @Override
    public void showPlanningSetToast(final List<String> selectedDays, final Calendar selectedTime) {
        // Nothing is shown without at least one day and a time.
        if (selectedDays == null || selectedDays.isEmpty() || selectedTime == null) {
            return;
        }

        // Scrolls to the top first, then waits 500 ms before inserting the banner at index 0, so
        // it appears at the visible top of the content.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
        new Handler().postDelayed(new Runnable() {
            @SuppressWarnings("ConstantConditions")
            public void run() {
                try {
                    // Removes a banner left by an earlier call, so repeated plan changes show only
                    // one.
                    toastLayout = contentContainer.findViewById(R.id.toast);
                    if (toastLayout != null) {
                        contentContainer.removeView(toastLayout);
                    }

                    LayoutInflater inflater = LayoutInflater.from(getContext());

                    toastLayout = inflater.inflate(R.layout.toast_training_planning, contentContainer, false);
                    contentContainer.addView(toastLayout, 0);

                    // Text for days
                    List<String> dayNames = new ArrayList<>(selectedDays.size());
                    // Day values are Calendar.DAY_OF_WEEK numbers as strings, with Sunday as 1,
                    // and mapping 1 to 8 sorts Sunday last. For example, ["1","3","2"] sorts to
                    // ["2","3","1"]: Monday, Tuesday, Sunday. The string comparison orders
                    // correctly for single-digit values.
                    Collections.sort(selectedDays, new Comparator<String>() {
                        @Override
                        public int compare(String o1, String o2) {
                            return ((1 == Integer.valueOf(o1)) ? "8" : o1).compareToIgnoreCase((1 == Integer.valueOf(o2)) ? "8" : o2);
                        }
                    });

                    Calendar cal = Calendar.getInstance();
                    for (String selectedDay : selectedDays) {
                        // Setting DAY_OF_WEEK moves the calendar to that weekday within its
                        // current week, and the pattern formats only the day name.
                        cal.set(Calendar.DAY_OF_WEEK, Integer.valueOf(selectedDay));
                        dayNames.add(WordUtils.upperCaseFirstLetters(dayFormat.format(cal.getTime())).trim());
                    }
                    TextView txtDays = (TextView) toastLayout.findViewById(R.id.txt_days);
                    txtDays.setText(TextUtils.join(", ", dayNames));

                    // Text for time
                    TextView txtTime = (TextView) toastLayout.findViewById(R.id.txt_time);
                    txtTime.setText(FormatUtils.formatTime(selectedTime.getTime()));

                    toastLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.onSharePlanningClicked();
                        }
                    });

                    // Description
                    TextView txtDescription = (TextView) toastLayout.findViewById(R.id.txt_description);
                    txtDescription.setText(UIUtils.getLabelWithSmiley(
                            getContext(),
                            R.string.challengeScreen_planning_sharingCard_text,
                            R.string.challengeScreen_planning_sharingCard_text_no_smiley
                    ));
                } catch (Exception e) {
                    // Any failure is logged, and the banner may be left partly filled. Examples
                    // are a non-numeric day string, a missing view, or a fragment that lost its
                    // view during the delay.
                    Timber.e(e, e.getMessage());
                }
            }
        }, 500);
    }

    @Override
    public void redirectToFirstTab() {
        // Only acts inside MainActivity; under any other host activity nothing happens.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).selectFirstContentBottomTab();
        }
    }

}
