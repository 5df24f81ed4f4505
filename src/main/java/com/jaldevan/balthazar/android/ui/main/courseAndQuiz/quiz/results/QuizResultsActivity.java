/*
 * Shows the result of a finished quiz (percentage, mention, elapsed time, a stats card and
 * optional primary and secondary scores) and passes the user's actions to a presenter. Static
 * factory methods pack a category id, training type and flags into an Intent. onCreate reads them
 * back, binds the views, configures the presenter and picks one of three loading paths: by
 * category, random quiz, or annals quiz. The presenter then calls the view methods to fill the
 * screen or open the next one; every quiz launch finishes this screen first, but the stats page
 * does not. While started, the screen listens for stats updates on EventBus and reloads the stats.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaldevan.balthazar.android.BaseApplication;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.events.StatsUpdatedEvent;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.dialogs.ProgressDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragmentListener;
import com.jaldevan.balthazar.android.ui.core.views.stats.ProgressCorrectLayout;
import com.jaldevan.balthazar.android.ui.core.views.stats.ThreeValuesStatsLayout;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.progression.stats.StatsActivity;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;
import com.jaldevan.balthazar.android.utils.FormatUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuizResultsActivity extends BaseMvpActivity<QuizResultsMvp.IQuizResultsPresenter> implements QuizResultsMvp.IQuizResultsView, SimpleDialogFragmentListener {
    private static final String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results.QuizResultsActivity.categoryId";
    private static final String TRAINING_TYPE_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results.QuizResultsActivity.trainingType";
    /**
     * When this flag is true, onCreate asks the presenter to track the finished result. Intents
     * built with the default overloads carry false.
     */
    private static final String FIRST_TIME_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results.QuizResultsActivity.firsTime";
    private static final String EXTRA_KEY_IS_RANDOM_QUIZ = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results.QuizResultsActivity.randomQuiz";
    /**
     * To keep the category to access the random quiz.
     */
    private static final String EXTRA_KEY_RANDOM_CATEGORY = "EXTRA_KEY_RANDOM_CATEGORY";
    /**
     * onCreate takes the annals path only when both the annals category and the annals quiz extras
     * are present.
     */
    private static final String EXTRA_KEY_ANNALS_CATEGORY = "EXTRA_KEY_ANNALS_CATEGORY";
    private static final String EXTRA_KEY_ANNALS_QUIZ = "EXTRA_KEY_ANNALS_QUIZ";
    /**
     * true if the current quiz is a secondary quiz.
     */
    private static final String EXTRA_KEY_IS_SECONDARY_QUIZ = "EXTRA_KEY_IS_SECONDARY_QUIZ";

    /**
     * This code is given to the locked secondary quiz dialog and checked in
     * onPositiveButtonClicked, so only that dialog's positive button starts the retry toward the
     * secondary quiz.
     */
    public static final int REQUEST_CODE = 101;

    /**
     * This container is emptied and refilled with one line per quiz step by displayMultiQuizScore.
     */
    @BindView(R.id.group_multiquiz)
    ViewGroup groupMultiquiz;

    @BindView(R.id.quiz_results_toolbar_title_textview)
    TextView screenToolbarTextView;

    @BindView(R.id.quiz_results_score_correct_answer_percent_textview)
    TextView correctAnswersPercentTextView;

    @BindView(R.id.quiz_results_mention)
    TextView resultMentionTextView;

    @BindView(R.id.txt_duration)
    TextView txtDuration;

    @BindView(R.id.card_stats)
    ThreeValuesStatsLayout cardStats;

    @BindView(R.id.progress_piechart)
    ProgressCorrectLayout progressCorrectLayout;

    @BindView(R.id.quiz_results_retry_button_textview)
    TextView btnResetButton;

    /**
     * These three fields are filled by readExtras before the presenter is configured in onCreate.
     */
    private String categoryId;
    private TrainingType trainingType;
    private boolean isSecondaryQuiz;

    /**
     * Stores the category id and the training type when given, the first-time flag and the
     * secondary flag. Every other overload builds on this one.
     */
    public static Intent getQuizResultStartingIntent(Context applicationContext, Category quizCategory, TrainingType trainingType, boolean firstTime, boolean isSecondaryQuiz) {
        // Only the category id is stored. A null category or training type leaves its extra out,
        // and readExtras then reads null for both.
        Intent intent = new Intent(applicationContext, QuizResultsActivity.class);
        if (quizCategory != null) {
            intent.putExtra(CATEGORY_ID_EXTRA_KEY, quizCategory.id());
        }
        if (trainingType != null) {
            intent.putExtra(TRAINING_TYPE_EXTRA_KEY, trainingType);
        }
        intent.putExtra(FIRST_TIME_EXTRA_KEY, firstTime);
        intent.putExtra(EXTRA_KEY_IS_SECONDARY_QUIZ, isSecondaryQuiz);
        return intent;
    }

    public static Intent getQuizResultStartingIntent(Context applicationContext, Category quizCategory, TrainingType trainingType) {
        // The first-time and secondary flags are fixed to false here.
        Intent intent = getQuizResultStartingIntent(applicationContext, quizCategory, trainingType, false, false);
        if (trainingType != null) {
            intent.putExtra(TRAINING_TYPE_EXTRA_KEY, trainingType);
        }
        return intent;
    }

    public static Intent getQuizResultStartingIntent(Context applicationContext, Category quizCategory, TrainingType trainingType, boolean firstTime) {
        // The chained call already wrote firstTime as false, so the put below overwrites it with
        // the caller's value.
        Intent intent = getQuizResultStartingIntent(applicationContext, quizCategory, trainingType);
        intent.putExtra(FIRST_TIME_EXTRA_KEY, firstTime);
        return intent;
    }

    public static Intent getRandomQuizResultStartingIntent(Context applicationContext, boolean firstTime, Category disciplineCategoryForQuizPerso) {
        // No category id is stored, so onCreate skips the category branch and reaches the random
        // branch. A null discipline category there selects the quiz of the day, and a non-null one
        // selects the personal quiz.
        Intent intent = getQuizResultStartingIntent(applicationContext, null, null);
        intent.putExtra(FIRST_TIME_EXTRA_KEY, firstTime);
        intent.putExtra(EXTRA_KEY_IS_RANDOM_QUIZ, true);
        intent.putExtra(EXTRA_KEY_RANDOM_CATEGORY, disciplineCategoryForQuizPerso);
        return intent;
    }

    public static Intent getAnnalsQuizResultsStartingIntent(Context applicationContext, Category annalsCategory, Quiz quiz) {
        // The random flag is set to false so onCreate falls through to the annals branch, which
        // also needs the quiz extra to be present.
        Intent intent = getQuizResultStartingIntent(applicationContext, null, null);
        intent.putExtra(EXTRA_KEY_IS_RANDOM_QUIZ, false);
        intent.putExtra(EXTRA_KEY_ANNALS_CATEGORY, annalsCategory);
        intent.putExtra(EXTRA_KEY_ANNALS_QUIZ, quiz);
        return intent;
    }

    @Override
    protected QuizResultsMvp.IQuizResultsPresenter createPresenter() {
        // The application context is used for every dependency so the presenter's collaborators do
        // not hold on to this activity.
        Context applicationContext = getApplicationContext();
        return new QuizResultsPresenter(DatasourceFactory.contentDatasource(applicationContext),
                DatasourceFactory.ratingDialogManager(applicationContext),
                DatasourceFactory.analyticsManager(applicationContext),
                new LocalNotificationsService(applicationContext),
                DatasourceFactory.statsManager(applicationContext),
                BaseApplication.isScreenshotMode(applicationContext));
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // readExtras must run first because trainingType and isSecondaryQuiz are passed to the
        // presenter below.
        readExtras();
        setContentView(R.layout.activity_quiz_results);

        // Binding has to follow setContentView so that the required views exist, and it must
        // precede any view access such as setToolbarTitle.
        ButterKnife.bind(this);

        setupToolbar();

        presenter.setTrainingType(trainingType);
        presenter.setIsSecondaryQuiz(isSecondaryQuiz);
        //indicates presenter to track only for the first time
        if (getIntent().getBooleanExtra(FIRST_TIME_EXTRA_KEY, false)) {
            presenter.shouldTrackFinishQuizResult();
        }

        Category annalsCategory = getIntent().getParcelableExtra(EXTRA_KEY_ANNALS_CATEGORY);
        // The branches are tried in order. A category id with no annals category loads by
        // category, and otherwise the random flag is checked. For example, an intent from
        // getRandomQuizResultStartingIntent has no category id and the random flag set to true, so
        // it takes the second branch. If none match, nothing is loaded.
        if (!TextUtils.isEmpty(categoryId) && (null == annalsCategory)) {
            presenter.loadCategory(categoryId);
        } else if (getIntent().getBooleanExtra(EXTRA_KEY_IS_RANDOM_QUIZ, false)) {
            if (null != getIntent().getParcelableExtra(EXTRA_KEY_RANDOM_CATEGORY)) {
                //IS QUIZ PERSO RANDOM
                setToolbarTitle(getString(R.string.challengeScreen_quizPerso_card_title_text));
                presenter.loadRandomQuizResults(getIntent().getParcelableExtra(EXTRA_KEY_RANDOM_CATEGORY));
            } else {
                //IS QUIZ OF THE DAY
                setToolbarTitle(getString(R.string.challengeScreen_quizOfDay_card_title_text));
                presenter.loadRandomQuizResults(null);
            }
        } else if (null != annalsCategory && null != getIntent().getParcelableExtra(EXTRA_KEY_ANNALS_QUIZ)) {
            Quiz quiz = getIntent().getParcelableExtra(EXTRA_KEY_ANNALS_QUIZ);
            setToolbarTitle(quiz.title());
            presenter.loadAnnalQuizResults(annalsCategory, quiz);
        }

        // On releases before Lollipop the stats card's foreground is cleared.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            cardStats.setForeground(null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // EventBus throws if the same subscriber is registered twice, so the registration is
        // checked first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The event subscription is released when the screen stops; pending presenter work is
        // released when the screen is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onDestroy() {
        // The presenter's pending subscription is released before the activity is torn down.
        if (null != presenter) {
            presenter.releaseSubscription();
        }
        super.onDestroy();
    }

    private void readExtras() {
        Intent intent = getIntent();
        categoryId = intent.getStringExtra(CATEGORY_ID_EXTRA_KEY);
        // An absent extra leaves trainingType null, and that null is passed to the presenter
        // unchanged.
        if (intent.hasExtra(TRAINING_TYPE_EXTRA_KEY)) {
            trainingType = (TrainingType) intent.getSerializableExtra(TRAINING_TYPE_EXTRA_KEY);
        } else {
            trainingType = null;
        }
        isSecondaryQuiz = intent.getBooleanExtra(EXTRA_KEY_IS_SECONDARY_QUIZ, false);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.quiz_results_toolbar);
        setSupportActionBar(toolbar);
        //remove the default title to the toolbar
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        //change the toolbar icon
        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        //attached listener to the toolbar icon
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCloseToolbarButtonClicked();
            }
        });

        //we change the padding to add margins on the toolbar close icon
        toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop(),
                getResources().getDimensionPixelSize(R.dimen.toolbar_navigation_icon),
                toolbar.getPaddingBottom());
    }

    @Override
    public void setToolbarTitle(String title) {
        //change the toolbar title
        screenToolbarTextView.setText(title);
    }

    @Override
    public void showSecondaryQuizLocked(int minScoreToUnlockSecondaryQuiz) {
        //building dialogFragment
        SimpleDialogFragment fragment = SimpleDialogFragment.newInstance(getString(R.string.courseAndQuizDisciplineListScreen_no_content_error_title)
                , getString(R.string.courseAndQuiz_quizResult_popupSecondaryQuizNotUnlocked_text, minScoreToUnlockSecondaryQuiz)
                , getString(R.string.courseAndQuiz_quizResult_restart_button_text)
                , getString(R.string.profileUserScreen_profiling_infos_edit_warning_popup_cancel_button)
                , REQUEST_CODE);
        fragment.show(getSupportFragmentManager(), "dialog");
    }


    @Override
    public void hideResetButton() {
        btnResetButton.setVisibility(View.GONE);
    }

    @Override
    public void onPositiveButtonClicked(DialogInterface dialog, Integer requestCode) {
        // The superclass handler runs first. Dialogs that use another request code only get that
        // default handling.
        super.onPositiveButtonClicked(dialog, requestCode);
        if (REQUEST_CODE == requestCode) {
            presenter.onRetryButtonToAccessSecondaryQuizClicked();
        }
    }

    /**
     * Set the time elapsed to finish the quiz on the score extra view.
     *
     * @param timeElapsedInSeconds can be negative, its absolute value is displayed.
     */
    @Override
    public void setTimeElapsedToScoreExtraView(int timeElapsedInSeconds) {
        // The same separator goes between hours and minutes and between minutes and seconds. For
        // example, -95 seconds is shown with an absolute value of 95.
        String separatorString = getString(R.string.common_timer_separator);
        txtDuration.setText(FormatUtils.getHoursMinutesAndSecondsDurationString(Math.abs(timeElapsedInSeconds), separatorString, separatorString));
        // The left compound drawable of the duration text is tinted grey before the view is made
        // visible.
        UIUtils.colorCompoundDrawableLeftWithColor(QuizResultsActivity.this, R.color.warm_grey_4, txtDuration, true);
        txtDuration.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCorrectAnswersPercentage(int correctAnswersPercentage) {
        progressCorrectLayout.setValueInt(correctAnswersPercentage);
    }

    @Override
    public void setMention(@StringRes int mentionResId) {
        // A resource id of zero or less hides the mention. A positive id is shown inside the
        // mention template.
        if (mentionResId > 0) {
            // The 100 percent mention alone goes through getLabelWithSmiley, which receives both
            // the smiley and the no-smiley resource ids.
            if (R.string.quizMention_100_percent == mentionResId) {
                resultMentionTextView.setText(getString(R.string.courseAndQuiz_quizResult_mention_text, UIUtils.getLabelWithSmiley(QuizResultsActivity.this, R.string.quizMention_100_percent, R.string.quizMention_100_percent_no_smiley)));
            } else {
                resultMentionTextView.setText(getString(R.string.courseAndQuiz_quizResult_mention_text, getString(mentionResId)));
            }
            resultMentionTextView.setVisibility(View.VISIBLE);
        } else {
            resultMentionTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void launchQuizScreen(Category category, TrainingType trainingType) {
        // finish only schedules the close, so the next screen is still started by the line below.
        finish();
        startActivity(QuizActivity.getQuizStartingIntent(getApplicationContext(), category, trainingType));
    }

    @Override
    public void finishScreen() {
        finish();
    }

    @Override
    public void launchAnnalQuizScreen(Quiz quiz) {
        finish();

        QuizActivity.startAnnalQuiz(this, quiz);
    }

    @Override
    public void launchRandomQuizScreen() {
        finish();
        startActivity(QuizActivity.getQuizOfDayStartingIntent(getApplicationContext()));
    }

    @Override
    public void launchQuizPersoScreen(Category randomQuizDisciplineCategory) {
        finish();

        startActivity(QuizActivity.getQuizPersoStartingIntent(QuizResultsActivity.this, randomQuizDisciplineCategory));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatsUpdated(StatsUpdatedEvent statsUpdatedEvent) {
        if (presenter != null) {
            presenter.loadStats();
        }
    }

    @Override
    public void displayStats(String label, int value1Percent, int value2ForDays, int value3ForTimeInMinutes) {
        cardStats.setTextLabel1(label);
        cardStats.setValue1Percent(0, value1Percent);
        cardStats.setValue2Int(0, value2ForDays);
        cardStats.setValue3Int(0, value3ForTimeInMinutes);
    }

    @Override
    public void launchStatsPage() {
        // The stats page is opened on top of this screen without finishing it, so going back
        // returns here.
        startActivity(StatsActivity.getStartingIntent(QuizResultsActivity.this));
    }

    @Override
    public void launchSecondaryQuizScreen(Category parentCategory, TrainingType trainingType) {
        finish();
        startActivity(QuizActivity.getSecondaryQuizStartingIntent(getApplicationContext(), parentCategory, trainingType));
    }

    @OnClick(R.id.card_stats)
    public void onStatsCardClicked() {
        presenter.onStatsCardClicked();
    }

    @OnClick(R.id.quiz_results_retry_button_textview)
    public void onRetryButtonClicked() {
        presenter.onRetryButtonClicked();
    }

    @OnClick(R.id.btn_share)
    public void onShareButtonClicked() {
        presenter.onShareButtonClicked();
    }

    @Override
    public void displayMultiQuizScore(int primaryScore, int secondaryScore) {
        // The container is emptied first so that repeated calls replace the two lines and do not
        // add more.
        groupMultiquiz.removeAllViews();
        addMultiQuizLine(1, primaryScore);
        addMultiQuizLine(2, secondaryScore);
    }

    private void addMultiQuizLine(final int quizStep, int score) {
        // The item layout must have a ProgressCorrectLayout as child 0 and a TextView as child 1,
        // or the casts below fail. It is inflated with attachToRoot false and added explicitly
        // further down.
        ViewGroup view = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.item_layout_multiquiz_score, groupMultiquiz, false);

        ProgressCorrectLayout progressCorrectLayout = (ProgressCorrectLayout) view.getChildAt(0);
        progressCorrectLayout.setValueInt(score);

        TextView multiquizButton = (TextView) view.getChildAt(1);
        // The step number, 1 or 2, is formatted into the button label.
        multiquizButton.setText(getString(R.string.courseAndQuiz_quizResult_restart_multiquiz_button_text, quizStep));

        groupMultiquiz.addView(view);

        if (quizStep == 2 && score < 0) {
            multiquizButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onSecondaryQuizClicked();
                }
            });
        } else {
            multiquizButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    presenter.onRetryButtonClicked(quizStep);
                }
            });
        }
    }

    @Override
    public void displayProgressbar() {
        Fragment progressDialogFragment = getSupportFragmentManager()
                .findFragmentByTag("ProgressDialogFragment");

        // The lookup by tag stops a second loading dialog from being shown while one is already
        // attached.
        if (progressDialogFragment == null) {
            ProgressDialogFragment
                    .newInstance(getString(R.string.common_loading_text))
                    .show(getSupportFragmentManager(), "ProgressDialogFragment");
        }
    }

    @Override
    public void hideProgressbar() {
        Fragment progressDialogFragment = getSupportFragmentManager()
                .findFragmentByTag("ProgressDialogFragment");

        // The instanceof test also covers the case where no fragment has that tag, because null
        // fails it.
        if (progressDialogFragment instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) progressDialogFragment).dismiss();
        }
    }

    @Override
    public void showResetButton() {
        btnResetButton.setVisibility(View.VISIBLE);
    }
}
