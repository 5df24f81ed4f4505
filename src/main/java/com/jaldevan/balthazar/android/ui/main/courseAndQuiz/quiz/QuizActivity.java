/*
 * Hosts a quiz as a swipeable pager of question and ad pages, and acts as the view for a
 * presenter. readExtras picks the quiz source from a deep link or from intent extras. onCreate
 * builds the pager, then asks the presenter to load an annals quiz, a quiz id, a category or
 * random questions. The presenter then drives the screen through the view callbacks: it fills the
 * pager, switches the bottom button between start, validate, next, pass and finish, and locks
 * swiping until a question allows moving on. A Handler ticks once a second into the presenter for
 * timed modes, and ad pages are skipped or removed as ads fail.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.appsflyer.AppsFlyerLib;
import com.google.android.gms.ads.formats.NativeCustomTemplateAd;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.localNotifications.LocalNotificationsService;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.CurrentFragmentPagerAdapter;
import com.jaldevan.balthazar.android.ui.core.baseActivity.BaseMvpActivity;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragmentListener;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.viewpager.DirectionAllowedViewPager;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results.QuizResultsActivity;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;
import com.jaldevan.balthazar.android.utils.ConnectivityUtils;
import com.jaldevan.balthazar.android.utils.IntentUtils;
import com.jaldevan.balthazar.android.utils.TabletUtils;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Listens to page changes twice: the adapter's callback reports the settled fragment to the
 * presenter, and ViewPager's callback tracks swipe direction.
 */
public class QuizActivity extends BaseMvpActivity<QuizMvp.IQuizPresenter> implements QuizMvp.IView,
        QuestionFragmentActivity,
        CurrentFragmentPagerAdapter.OnPageChangeListener,
        SimpleDialogFragmentListener, ViewPager.OnPageChangeListener {

    private static final float BACKGROUND_ALPHA = 1.0F;

    /**
     * Extra keys shared by the static intent builders and readExtras; a value is read back only
     * under the key it was written with.
     */
    private static final String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity.categoryId";
    private static final String TRAINING_TYPE_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity.trainingType";
    private static final String EXTRA_KEY_RANDOM_QUESTIONS = "EXTRA_KEY_RANDOM_QUESTIONS";
    private static final String EXTRA_KEY_RANDOM_CATEGORY = "EXTRA_KEY_RANDOM_CATEGORY";
    private static final String EXTRA_ANNAL_QUIZ = "EXTRA_ANNAL_QUIZ";
    private static final String QUIZ_ID_EXTRA_KEY = "quiz_id_extra_key";

    private static final String IS_SECONDARY_QUIZ = "IS_SECONDARY_QUIZ";
    private static final String IS_ANNALS_QUIZ = "IS_ANNALS_QUIZ";

    /**
     * Request codes passed to SimpleDialogFragment and switched on in the positive and negative
     * button callbacks to tell the three dialogs apart.
     */
    private static final int CONFIRM_PAUSE_DIALOG_REQUEST_CODE = 1;
    private static final int CONFIRM_VALIDATE_DIALOG_REQUEST_CODE = 2;
    private static final int EXAM_DURATION_ELAPSED_DIALOG_REQUEST_CODE = 3;

    @BindView(R.id.quiz_toolbar_title_textview)
    TextView screenToolbarTextView;
    @BindView(R.id.quiz_questions_viewpager)
    DirectionAllowedViewPager questionsViewPager;
    @BindView(R.id.quiz_content_errorview)
    ErrorView emptyErrorView;
    @BindView(R.id.quiz_validate_current_question_textview)
    TextView validateQuestionButton;

    @BindView(R.id.img_next)
    View btnNext;

    @BindView(R.id.btn_related_course)
    View btnCourse;

    private boolean isSecondaryQuiz;
    private boolean isAnnals;
    private String categoryId;
    private String quizId;
    /**
     * Null means the plain quiz mode; EXAM and TESTING come from an extra or from a deep link path
     * segment.
     */
    private TrainingType trainingType = null;
    /**
     * Read by onCreateOptionsMenu; displayToolbarMenu and hideToolbarMenu toggle it and invalidate
     * the menu so the change shows.
     */
    private boolean displayToolbarMenu = true;
    /**
     * Null for the quiz of the day; set for a personal random quiz and passed to the presenter and
     * to the random results screen.
     */
    private Category disciplineCategoryForQuizPerso;
    private boolean isRandomQuiz;
    private QuestionListPagerAdapter viewPagerAdapter;
    /**
     * Remembered so displayNextButton, displayEndQuizButton and onAdsNextButtonClicked can
     * re-apply the related-course button after other buttons change.
     */
    private boolean displayRelatedCourseButton = false;
    /**
     * Timer state is created lazily in startTimer and cleared in onDestroy.
     */
    private TimerRunnable timerRunnable;
    private Handler timerHandler;
    /**
     * True when the last page change moved forward; skipAdFragment uses it to keep going in the
     * same direction past an ad page.
     */
    private boolean isSwipingToRight;

    /**
     * Quiz of the day: only the random flag is set, so onCreate takes the random branch with no
     * discipline category.
     */
    public static Intent getQuizOfDayStartingIntent(Context context) {
        return getQuizOfDayStartingIntent(context, null);
    }

    public static Intent getQuizOfDayStartingIntent(Context context, TrainingType trainingType) {
        Intent intent = new Intent(context, QuizActivity.class);
        intent.putExtra(EXTRA_KEY_RANDOM_QUESTIONS, true);
        if (trainingType != null) {
            intent.putExtra(TRAINING_TYPE_EXTRA_KEY, trainingType);
        }
        return intent;
    }

    /**
     * Personal random quiz limited to one discipline; the parceled category becomes
     * disciplineCategoryForQuizPerso.
     */
    public static Intent getQuizPersoStartingIntent(Context context, Category disciplineCategory) {
        Intent intent = new Intent(context, QuizActivity.class);
        intent.putExtra(EXTRA_KEY_RANDOM_QUESTIONS, true);
        intent.putExtra(EXTRA_KEY_RANDOM_CATEGORY, disciplineCategory);
        return intent;
    }

    public static Intent getQuizStartingIntent(Context context, Category parentCategory) {
        Intent intent = new Intent(context, QuizActivity.class);
        intent.putExtra(CATEGORY_ID_EXTRA_KEY, parentCategory.id());
        return intent;
    }

    public static Intent getQuizStartingIntent(Context context, String categoryId) {
        Intent intent = new Intent(context, QuizActivity.class);
        intent.putExtra(CATEGORY_ID_EXTRA_KEY, categoryId);
        return intent;
    }

    /**
     * Unlike the other builders, this one starts the activity itself; onCreate then loads the
     * parent category of the quiz id.
     */
    public static void startWithQuizId(Context context, String quizId) {
        Intent starter = new Intent(context, QuizActivity.class);
        starter.putExtra(QUIZ_ID_EXTRA_KEY, quizId);
        context.startActivity(starter);
    }

    /**
     * Annals quizzes carry the whole parcelable Quiz, which onCreate uses directly when no quiz id
     * came from a deep link.
     */
    public static void startAnnalQuiz(Context context, Quiz quiz) {
        Intent starter = new Intent(context, QuizActivity.class);
        starter.putExtra(EXTRA_ANNAL_QUIZ, quiz);
        starter.putExtra(IS_ANNALS_QUIZ, true);
        context.startActivity(starter);
    }

    /**
     * The training type extra is omitted when null, so readExtras leaves trainingType null.
     */
    public static Intent getQuizStartingIntent(Context context, Category category, TrainingType trainingType) {
        Intent quizStartingIntent = getQuizStartingIntent(context, category);
        if (trainingType != null) {
            quizStartingIntent.putExtra(TRAINING_TYPE_EXTRA_KEY, trainingType);
        }
        return quizStartingIntent;
    }

    /**
     * Same as the category builder with a training type, plus the secondary flag that onCreate
     * passes to the presenter.
     */
    public static Intent getSecondaryQuizStartingIntent(Context context, Category category, TrainingType trainingType) {
        Intent quizStartingIntent = getQuizStartingIntent(context, category);
        if (trainingType != null) {
            quizStartingIntent.putExtra(TRAINING_TYPE_EXTRA_KEY, trainingType);
        }
        quizStartingIntent.putExtra(IS_SECONDARY_QUIZ, true);
        return quizStartingIntent;
    }

    public static Intent getSecondaryQuizStartingIntent(Context context, String categoryId) {
        Intent quizStartingIntent = getQuizStartingIntent(context, categoryId);
        quizStartingIntent.putExtra(IS_SECONDARY_QUIZ, true);
        return quizStartingIntent;
    }

    /**
     * Returns false, so no menu is shown, when displayToolbarMenu is off. In each branch the end
     * padding of the title is set to leave room for whatever sits in the toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean onCreateOptionsMenu = false;

        if (displayToolbarMenu) {
            MenuInflater menuInflater = getMenuInflater();
            //Not allow to report content in exam mode
            if (trainingType != null && TrainingType.EXAM.equals(trainingType) && isRandomQuiz) {
                // In an exam random quiz no menu is inflated, yet the method still returns true;
                // the end padding then uses the navigation-icon dimension.
                screenToolbarTextView.setPadding(0, 0,
                        getResources().getDimensionPixelSize(R.dimen.toolbar_navigation_icon_big), 0);
            } else {
                menuInflater.inflate(R.menu.menu_quiz, menu);
                // 26 dp is the end padding used when the quiz menu is inflated.
                screenToolbarTextView.setPadding(0, 0, UIUtils.dpToPx(this, 26), 0);
            }

            onCreateOptionsMenu = true;
        } else {
            screenToolbarTextView.setPadding(0, 0,
                    getResources().getDimensionPixelSize(R.dimen.toolbar_navigation_icon_big), 0);
        }

        return onCreateOptionsMenu;
    }

    @Override
    protected boolean isConnectedActivity() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before the adapter and presenter are set up, because both depend on
        // trainingType, isRandomQuiz and the ids read here.
        readExtras();

        setContentView(R.layout.activity_quiz);
        // The annotated view fields are null until this call.
        ButterKnife.bind(this);

        AppsFlyerLib.getInstance().sendDeepLinkData(this);

        setupToolbar();

        int appColor = ContextCompat.getColor(getApplicationContext(), R.color.colorApp);
        // Rebuilds the app color with alpha forced to 255, so the container background is fully
        // opaque whatever alpha the color resource has.
        int appColorWithAlpha = Color.argb(255, Color.red(appColor), Color.green(appColor), Color.blue(appColor));

        findViewById(R.id.quiz_screen_container).setBackgroundColor(appColorWithAlpha);
        viewPagerAdapter = new QuestionListPagerAdapter(getSupportFragmentManager(), trainingType, isRandomQuiz);
        viewPagerAdapter.setOnPageChangeListener(this);
        // Keeps one page on each side of the current one alive.
        questionsViewPager.setOffscreenPageLimit(1);
        questionsViewPager.setAdapter(viewPagerAdapter);
        questionsViewPager.addOnPageChangeListener(this);

        // On tablets, centers the questions by padding the pager once its measured width is known.
        if (TabletUtils.isTablet(this)) {
            questionsViewPager.getViewTreeObserver().addOnPreDrawListener(
                    new ViewTreeObserver.OnPreDrawListener() {

                        @Override
                        public boolean onPreDraw() {
                            boolean shouldDraw = true;
                            if (questionsViewPager != null) {
                                // Removed on the first call, so the padding is computed only once.
                                questionsViewPager.getViewTreeObserver().removeOnPreDrawListener(this);
                                Resources res = getResources();
                                int widthViewPager = questionsViewPager.getWidth();
                                int maxQuestionWidth = res.getDimensionPixelOffset(R.dimen.viewpager_question_max_width);
                                // Example: a pager width of 1200 px and a max question width of
                                // 800 px leave 400 px, so each side gets 200 px of padding. A
                                // width at or below the max leaves the pager unchanged.
                                int totalPaddingNecessary = widthViewPager - maxQuestionWidth;
                                if (totalPaddingNecessary > 0) {
                                    int horizontalPadding = totalPaddingNecessary / 2;
                                    questionsViewPager.setPadding(horizontalPadding, questionsViewPager.getPaddingTop(), horizontalPadding, questionsViewPager.getPaddingBottom());
                                    // Returning false cancels this frame, so the next draw uses
                                    // the new padding.
                                    shouldDraw = false;
                                }
                            }
                            return shouldDraw;
                        }
                    });
        }
        // Set before any load call below, so the presenter knows the mode while loading.
        presenter.setTrainingType(trainingType);
        presenter.setIsSecondaryQuiz(isSecondaryQuiz);
        // One source is loaded, checked in this order: annals, quiz id, category id, random
        // questions. If none applies, nothing is loaded.
        if (isAnnals) {
            Quiz quizAnnals = getIntent().getParcelableExtra(EXTRA_ANNAL_QUIZ);

            // With no quiz id, the annals quiz came as a parcel from startAnnalQuiz. With a deep
            // link id, it is fetched from the presenter instead and may be null, hence the later
            // null check.
            if (quizId == null) {
                presenter.setAnnalsQuiz(quizAnnals);
                quizId = quizAnnals.id();
                setToolbarTitle(quizAnnals.title());
            } else {
                quizAnnals = presenter.getQuiz(quizId);
            }

            presenter.setAnnalsQuiz(quizAnnals);
            presenter.loadParentCategory(quizId, ContentChildType.QUIZ, ContentChildType.QUESTION);

            if (quizAnnals != null) {
                setToolbarTitle(quizAnnals.title());
            }
        } else if (quizId != null) {
            presenter.loadParentCategory(quizId, ContentChildType.QUIZ, ContentChildType.QUESTION);
        } else if (categoryId != null) {
            presenter.loadCategory(categoryId);
        } else if (isRandomQuiz) {
            // Lets the random quiz title wrap onto two lines.
            screenToolbarTextView.setLines(2);
            if (disciplineCategoryForQuizPerso == null) {
                setToolbarTitle(getString(R.string.challengeScreen_quizOfDay_card_title_text));
            } else {
                setToolbarTitle(disciplineCategoryForQuizPerso.title());
            }
            presenter.loadRandomQuestions(disciplineCategoryForQuizPerso);
        }
    }

    @Override
    protected void onDestroy() {
        // Presenter subscriptions and ads are released before super.onDestroy. Any pending timer
        // tick is then removed, so no TimerRunnable runs after the screen is gone.
        presenter.releaseSubscription();
        if (viewPagerAdapter != null) {
            viewPagerAdapter.releaseAds();
        }
        presenter.onScreenDestroyed();
        super.onDestroy();
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
            timerHandler = null;
            timerRunnable = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onScreenPaused();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onScreenResumed();
    }

    @Override
    public void onPositiveButtonClicked(DialogInterface dialog, Integer requestCode) {
        // The dialog is dismissed first; codes not owned here fall through to the base activity.
        dialog.dismiss();
        switch (requestCode) {
            case CONFIRM_PAUSE_DIALOG_REQUEST_CODE:
                presenter.onPauseExamConfirmed();
                break;
            case CONFIRM_VALIDATE_DIALOG_REQUEST_CODE:
                presenter.onValidateExamConfirmed();
                break;
            case EXAM_DURATION_ELAPSED_DIALOG_REQUEST_CODE:
                presenter.onKeepGoingAfterExamDurationElapsed();
                break;
            default:
                super.onPositiveButtonClicked(dialog, requestCode);
        }
    }

    @Override
    public void onNegativeButtonClicked(DialogInterface dialog, Integer requestCode) {
        // Negative answers cancel the pause, cancel the validation, or stop the exam once its
        // duration has elapsed.
        dialog.dismiss();
        switch (requestCode) {
            case CONFIRM_PAUSE_DIALOG_REQUEST_CODE:
                presenter.onPauseExamCanceled();
                break;
            case CONFIRM_VALIDATE_DIALOG_REQUEST_CODE:
                presenter.onValidateExamCanceled();
                break;
            case EXAM_DURATION_ELAPSED_DIALOG_REQUEST_CODE:
                presenter.onStopAfterExamDurationElapsed();
                break;
            default:
                super.onNegativeButtonClicked(dialog, requestCode);
        }
    }

    @Override
    protected QuizMvp.IQuizPresenter createPresenter() {
        // Every collaborator is built from the application context; the tablet flag is evaluated
        // once here.
        Context applicationContext = getApplicationContext();
        return new QuizPresenter(DatasourceFactory.contentDatasource(applicationContext),
                DatasourceFactory.adsManager(applicationContext),
                DatasourceFactory.analyticsManager(applicationContext),
                DatasourceFactory.counterManager(applicationContext),
                DatasourceFactory.loginDatasource(applicationContext),
                TabletUtils.isTablet(this),
                new LocalNotificationsService(applicationContext),
                SharedPreferencesUtils.getInstance(applicationContext));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Favorite items are toggled only for regular quizzes when course and quiz content is
        // enabled; random and annals quizzes leave them as inflated. The report item is hidden
        // while the current page is an ad. The null checks cover the case where no menu was
        // inflated.
        if (presenter != null) {
            if (SharedPreferencesUtils.getInstance(this).hasCourseAndQuiz() && !isRandomQuiz && !isAnnals) {
                MenuItem addFavoriteMenuItem = menu.findItem(R.id.common_add_favorite);
                if (addFavoriteMenuItem != null) {
                    addFavoriteMenuItem.setVisible(!presenter.isFavorite());
                }
                MenuItem removeFavoriteMenuItem = menu.findItem(R.id.common_remove_favorite);
                if (removeFavoriteMenuItem != null) {
                    removeFavoriteMenuItem.setVisible(presenter.isFavorite());
                }
            }
            MenuItem reportContentItem = menu.findItem(R.id.common_report_content);
            if (reportContentItem != null) {
                reportContentItem.setVisible(!presenter.isCurrentItemAd());
            }
        }
        return true;
    }

    @Override
    public void hideNextButton() {
        // INVISIBLE keeps the button's layout space, and swiping is limited to
        // SwipeDirection.LEFT, the same lock used while a question awaits validation.
        btnNext.setVisibility(View.INVISIBLE);
        questionsViewPager.setAllowedSwipeDirection(DirectionAllowedViewPager.SwipeDirection.LEFT);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.common_share_action:
                presenter.onShareButtonClicked();
                handled = true;
                break;
            case R.id.common_report_content:
                presenter.onReportContentCliked();
                handled = true;
                break;
            // Both favorite ids go to one presenter toggle; onPrepareOptionsMenu picks which of
            // them is visible from presenter.isFavorite.
            case R.id.common_remove_favorite:
            case R.id.common_add_favorite:
                presenter.onFavoriteButtonClicked();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void refreshOptionMenu() {
        supportInvalidateOptionsMenu();
    }

    private void readExtras() {
        // Intent data takes precedence: when a deep link is present the extras are ignored, so the
        // mode, the secondary flag and the ids come only from the link. An annals link sets
        // isAnnals and quizId, a category link sets categoryId, and any other link is parsed for a
        // quiz id.
        Intent intent = getIntent();

        if (intent.getData() != null) {
            // Intent started with deeplink
            Uri data = intent.getData();

            String annalQuizId = IntentUtils.getAnnalsQuizIdFromDeeplinkUri(getApplicationContext(), data);
            if (!TextUtils.isEmpty(annalQuizId)) {
                isAnnals = true;
                quizId = annalQuizId;
            } else {

                categoryId = IntentUtils.getCategoryIdFromDeeplinkUri(getApplicationContext(), data);
                if (categoryId != null) {
                    parseSchemeCompat(data);
                } else {
                    parseScheme(data);
                }
            }
        } else {
            categoryId = intent.getStringExtra(CATEGORY_ID_EXTRA_KEY);
            quizId = intent.getStringExtra(QUIZ_ID_EXTRA_KEY);
            isSecondaryQuiz = getIntent().getBooleanExtra(IS_SECONDARY_QUIZ, false);
            isAnnals = intent.getBooleanExtra(IS_ANNALS_QUIZ, false);
            if (intent.hasExtra(TRAINING_TYPE_EXTRA_KEY)) {
                trainingType = (TrainingType) intent.getSerializableExtra(TRAINING_TYPE_EXTRA_KEY);
            } else {
                trainingType = null;
            }

            isRandomQuiz = intent.getBooleanExtra(EXTRA_KEY_RANDOM_QUESTIONS, false);
            disciplineCategoryForQuizPerso = intent.getParcelableExtra(EXTRA_KEY_RANDOM_CATEGORY);
        }
    }

    /**
     * The mode is chosen from the last path segment only; the category id has already been read
     * from the link. Expects at least one segment, and a segment that matches nothing leaves
     * trainingType and isSecondaryQuiz unchanged.
     */
    private void parseSchemeCompat(@NonNull Uri data) {
        List<String> linkSegments = data.getPathSegments();
        String pathIdentifier = linkSegments.get(linkSegments.size() - 1);

        if (getString(R.string.app_deeplink_secondary_quiz_path_segment_compat).equals(pathIdentifier)) {
            trainingType = null;
            isSecondaryQuiz = true;
        } else if (getString(R.string.app_deeplink_quiz_path_segment_compat).equals(pathIdentifier)) {
            trainingType = null;
        } else if (getString(R.string.app_deeplink_exam_path_segment_compat).equals(pathIdentifier)) {
            trainingType = TrainingType.EXAM;
        } else if (getString(R.string.app_deeplink_testing_path_segment_compat).equals(pathIdentifier)) {
            trainingType = TrainingType.TESTING;
        }
    }

    /**
     * The first segment chooses the mode and the last is the quiz id; with one segment it serves
     * as both. Example: an exam segment followed by "q1" gives TrainingType.EXAM and quizId "q1".
     * Expects a non-empty path.
     */
    private void parseScheme(@NonNull Uri data) {
        List<String> linkSegments = data.getPathSegments();
        String pathIdentifier = linkSegments.get(0);
        if (getString(R.string.app_deeplink_quiz_path_segment).equals(pathIdentifier)) {
            trainingType = null;
        } else if (getString(R.string.app_deeplink_exam_path_segment).equals(pathIdentifier)) {
            trainingType = TrainingType.EXAM;
        } else if (getString(R.string.app_deeplink_testing_path_segment).equals(pathIdentifier)) {
            trainingType = TrainingType.TESTING;
        }
        quizId = linkSegments.get(linkSegments.size() - 1);
    }

    private void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.quiz_toolbar);
        setSupportActionBar(toolbar);
        // The built-in title is hidden because screenToolbarTextView shows it; the close icon
        // leaves the decision to the presenter.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        toolbar.setNavigationIcon(R.drawable.ic_close_white_24dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                presenter.onNavigationIconClicked();
            }
        });
    }

    @Override
    public void setToolbarTitle(String title) {
        screenToolbarTextView.setText(title);
    }

    @Override
    public void setToolbarTitleForMultiQuiz(String chapterCategoryTitle, int quizVariantNumber) {
        // Formats the chapter title and the variant number into one string resource.
        screenToolbarTextView.setText(getString(R.string.courseAndQuiz_quizScreen_multiquiz_title, chapterCategoryTitle, quizVariantNumber));
    }

    @Override
    public void fillViewPagerWithQuestionList(Category parentCategory, List<IQuestionItem> questionList, int nbQuestions) {
        // The pager is made visible before the adapter receives the list and the question count.
        questionsViewPager.setVisibility(View.VISIBLE);
        viewPagerAdapter.setQuestionItemList(parentCategory, questionList, nbQuestions);
    }

    @Override
    public void hideContentView() {
        questionsViewPager.setVisibility(View.GONE);
    }

    //region ERROR VIEW STATES
    @Override
    public void displayNoCategoryErrorView() {
        // White text on the info icon with no button listener; the no-questions state below uses
        // the same content.
        emptyErrorView.setVisibility(View.VISIBLE);
        int textColor = ContextCompat.getColor(getApplicationContext(), R.color.colorWhite);
        emptyErrorView.setErrorIcon(R.drawable.img_infoview);
        emptyErrorView.setErrorTitle(getString(R.string.courseAndQuiz_quizScreen_noContentError_title));
        emptyErrorView.setErrorTitleColor(textColor);
        emptyErrorView.setErrorText(getString(R.string.courseAndQuiz_quizScreen_noContentError_detailText));
        emptyErrorView.setErrorTextColor(textColor);
        emptyErrorView.setErrorButtonListener(null);
    }

    @Override
    public void displayNoQuestionsErrorView() {
        emptyErrorView.setVisibility(View.VISIBLE);
        int textColor = ContextCompat.getColor(getApplicationContext(), R.color.colorWhite);
        emptyErrorView.setErrorIcon(R.drawable.img_infoview);
        emptyErrorView.setErrorTitle(getString(R.string.courseAndQuiz_quizScreen_noContentError_title));
        emptyErrorView.setErrorTitleColor(textColor);
        emptyErrorView.setErrorText(getString(R.string.courseAndQuiz_quizScreen_noContentError_detailText));
        emptyErrorView.setErrorTextColor(textColor);
        emptyErrorView.setErrorButtonListener(null);
    }

    @Override
    public void hideErrorView() {
        emptyErrorView.setVisibility(View.GONE);
    }
    //endregion

    @Override
    public void displayToolbarMenu() {
        displayToolbarMenu = true;
        // Invalidating makes onCreateOptionsMenu run again with the new flag.
        supportInvalidateOptionsMenu();
    }

    @Override
    public void hideToolbarMenu() {
        displayToolbarMenu = false;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void displayStartQuizButton() {
        validateQuestionButton.setText(R.string.courseAndQuiz_quizScreen_start_quiz_button_text);
        validateQuestionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void launchQuizResultsScreen(Category quizCategory, TrainingType trainingType, boolean firstTime, boolean isSecondaryQuiz) {
        // finish is called first so the quiz does not stay under the results screen; startActivity
        // still runs because finish only schedules the close.
        finish();
        startActivity(QuizResultsActivity.getQuizResultStartingIntent(getApplicationContext(), quizCategory, trainingType, firstTime, isSecondaryQuiz));
    }

    @Override
    public void launchRandomQuizResultsScreen() {
        finish();
        startActivity(QuizResultsActivity.getRandomQuizResultStartingIntent(getApplicationContext(), false, disciplineCategoryForQuizPerso));
    }

    @Override
    public void launchAnnalsQuizResultsScreen(Category annalsCategory, Quiz quiz) {
        finish();
        startActivity(QuizResultsActivity.getAnnalsQuizResultsStartingIntent(getApplicationContext(), annalsCategory, quiz));
    }

    @Override
    public void refreshBottomButton() {
        // Only a QuestionItemFragment page has a bottom button to refresh; other pages are
        // ignored.
        Fragment currentPrimaryItem = viewPagerAdapter.getCurrentPrimaryItem();
        if (currentPrimaryItem instanceof QuestionItemFragment) {
            QuestionItemFragment questionItemFragment = (QuestionItemFragment) currentPrimaryItem;
            questionItemFragment.refreshBottomButton();
        }
    }

    @Override
    public void hideBottomButton() {
        // Hides both buttons and limits swiping to SwipeDirection.LEFT.
        validateQuestionButton.setVisibility(View.INVISIBLE);
        btnNext.setVisibility(View.INVISIBLE);
        questionsViewPager.setAllowedSwipeDirection(DirectionAllowedViewPager.SwipeDirection.LEFT);
    }

    @Override
    public void updateTimerView(int durationLeft) {
        // Sends the value through the default EventBus instead of a direct call; any subscriber to
        // TimerElapsedEvent receives it.
        TimerElapsedEvent timerElapsedEvent = new TimerElapsedEvent(durationLeft);
        EventBus.getDefault().post(timerElapsedEvent);
    }

    @Override
    public void setFirstUnansweredQuestionIndex(int firstUnansweredQuestionIndex) {
        viewPagerAdapter.setFirstUnansweredQuestion(firstUnansweredQuestionIndex);
    }

    @Override
    public void focusQuestion(int indexToFocus) {
        questionsViewPager.setCurrentItem(indexToFocus, true);
    }

    /**
     * Last selected page; written only in onPageSelected and read by skipAdFragment.
     */
    private int mCurrentFragmentPosition;

    /**
     * After 200 ms, moves off an ad page in the direction of the last swipe: forward through
     * displayNextQuestion, or back one page. Going back from page 0 does nothing. A failure in the
     * delayed move is logged, not thrown.
     */
    public void skipAdFragment() {
        if (isSwipingToRight) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    try {
                        displayNextQuestion();
                    } catch (Exception e) {
                        Timber.d("Could not skip Ad Fragment to next question");
                    }
                }
            }, 200);

        } else if (mCurrentFragmentPosition > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        questionsViewPager.setCurrentItem(mCurrentFragmentPosition - 1);
                    } catch (Exception e) {
                        Timber.w("Could not skip Ad Fragment to previous question");
                    }
                }
            }, 200);
        }
    }

    @Override
    public void displayNextQuestion() {
        // Marks the move as forward; if the page then changes, onPageSelected recomputes the same
        // value.
        isSwipingToRight = true;
        // Go to the next question
        int nextItem = questionsViewPager.getCurrentItem() + 1;
        int nbItem = viewPagerAdapter.getCount();
        // Example: on page 4 of 5 items, nextItem 5 is not below 5, so the presenter finishes the
        // quiz instead of paging.
        if (nextItem < nbItem) {
            questionsViewPager.setCurrentItem(nextItem);
        } else {
            presenter.onQuizFinished(true);
        }
    }

    @Override
    public void launchCourseScreen(Category chapterCategory) {
        Intent intent = CourseActivity.getCourseStartingIntent(getApplicationContext(), chapterCategory);
        // REORDER_TO_FRONT brings an existing course activity in the task to the front instead of
        // creating another.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
    }

    @Override
    public void displayRelatedCourseButton(boolean display) {
        // Stored so later button changes can restore it; the click listener is attached again each
        // time the button is shown.
        displayRelatedCourseButton = display;
        supportInvalidateOptionsMenu();
        if(displayRelatedCourseButton) {
            btnCourse.setVisibility(View.VISIBLE);
            btnCourse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    presenter.onRelatedCourseButtonClicked();
                }
            });
        } else {
            btnCourse.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishScreen() {
        finish();
    }

    @Override
    public void displayConfirmPauseExamDialog() {
        SimpleDialogFragment.newInstance(getString(R.string.quizScreen_pausePopup_title),
                getString(R.string.quizScreen_pausePopup_message),
                getString(R.string.quizScreen_pausePopupValidateButton_title),
                getString(R.string.quizScreen_pausePopupCancelButton_title),
                CONFIRM_PAUSE_DIALOG_REQUEST_CODE).show(getSupportFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void displayConfirmValidateExamDialog() {
        SimpleDialogFragment.newInstance(getString(R.string.quizScreen_validatePopup_title),
                getString(R.string.quizScreen_validatePopup_message),
                getString(R.string.quizScreen_validatePopupValidateButton_title),
                getString(R.string.quizScreen_validatePopupCancelButton_title),
                CONFIRM_VALIDATE_DIALOG_REQUEST_CODE).show(getSupportFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void displayExamDurationElapsedDialog() {
        SimpleDialogFragment.newInstance(null,
                getString(R.string.quizScreen_timerPopup_message),
                getString(R.string.quizScreen_timerPopupContinueButton_title),
                getString(R.string.quizScreen_timerPopupFinishButton_title),
                EXAM_DURATION_ELAPSED_DIALOG_REQUEST_CODE).show(getSupportFragmentManager(), "SimpleDialogFragment");
    }

    @Override
    public void startTimer(int timeAlreadyElapsed) {
        // The handler and runnable are created once and reused. The count resumes from
        // timeAlreadyElapsed, and the first tick comes 1000 ms later on the looper of the thread
        // that created the handler.
        if (timerHandler == null) {
            timerHandler = new Handler();
        }
        if (timerRunnable == null) {
            timerRunnable = new TimerRunnable();
        }
        timerRunnable.setTimeElapsed(timeAlreadyElapsed);
        timerHandler.postDelayed(timerRunnable, 1000);
    }

    @Override
    public void onPauseExamClicked() {
        presenter.onNavigationIconClicked();
    }

    @Override
    public void pauseTimer() {
        // Removes pending ticks only; startTimer later overwrites the runnable's count with the
        // value it is given.
        if (timerHandler != null) {
            timerHandler.removeCallbacks(timerRunnable);
        }
    }

    @Override
    public void enableInteractionWithCurrentQuestion() {
        Fragment currentPrimaryItem = viewPagerAdapter.getCurrentPrimaryItem();
        if (currentPrimaryItem instanceof QuestionItemFragment) {
            QuestionItemFragment questionItemFragment = (QuestionItemFragment) currentPrimaryItem;
            questionItemFragment.enableInteraction();
        }
    }

    @Override
    public void disableInteractionWithCurrentQuestion() {
        Fragment currentPrimaryItem = viewPagerAdapter.getCurrentPrimaryItem();
        if (currentPrimaryItem instanceof QuestionItemFragment) {
            QuestionItemFragment questionItemFragment = (QuestionItemFragment) currentPrimaryItem;
            questionItemFragment.disableInteraction();
        }
    }

    @Override
    public void onAdFailedToLoad(int indexAd) {
        // Maps the ad index to its adapter page; a negative result means the ad has no page and
        // nothing changes. If the failed page is at or before the current one, the pager steps
        // back first. Example: an ad at page 3 while on page 3 moves the pager to page 2, then the
        // ad is removed.
        int adapterIndex = viewPagerAdapter.getAdPosition(indexAd);
        if (adapterIndex >= 0) {
            int currentItem = questionsViewPager.getCurrentItem();
            if (adapterIndex <= currentItem) {
                questionsViewPager.setCurrentItem(currentItem - 1);
            }
            viewPagerAdapter.removeAd(indexAd);
        }
    }

    @Override
    public void onAdLoaded(int indexAd, NativeCustomTemplateAd nativeCustomTemplateAd) {
        viewPagerAdapter.saveAd(indexAd, nativeCustomTemplateAd);
    }

    @Override
    public boolean checkOnline() {
        return ConnectivityUtils.isOnline(this);
    }

    @Override
    public void openEmailToReportContent(String disciplineTitle, String chapterTitle, String quizTitle, int questionIndex, String userInfo, boolean isAnnalQuiz) {
        // Annals quizzes use a different template with the same argument order. Any exception from
        // building or starting the email intent is logged and swallowed.
        try {
            if (isAnnalQuiz) {
                startActivity(IntentUtils.createReportContentEmailIntent(this,
                        getString(
                                R.string.errorReporting_email_annal_quiz_text,
                                questionIndex,
                                quizTitle,
                                chapterTitle,
                                disciplineTitle),
                        userInfo));
            } else {
                startActivity(IntentUtils.createReportContentEmailIntent(this,
                        getString(
                                R.string.errorReporting_email_quiz_text,
                                questionIndex,
                                quizTitle,
                                chapterTitle,
                                disciplineTitle),
                        userInfo));
            }
        } catch (Exception e) {
            Timber.e("Could not open Email app to report content", e);
        }
    }

    @Override
    public void displayValidateQuestionButton() {
        //reset params
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) validateQuestionButton.getLayoutParams();
        // Gravity is reset because displayEndQuizButton moves this button to END.
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        validateQuestionButton.setLayoutParams(lp);

        validateQuestionButton.setText(R.string.courseAndQuiz_quizScreen_validate_question_button_text);
        validateQuestionButton.setVisibility(View.VISIBLE);
        // Replaces the debouncing listener attached at bind time; the new one still routes to
        // onValidateButtonClicked.
        validateQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onValidateButtonClicked();
            }
        });
        // Swiping stays limited to SwipeDirection.LEFT until the question is validated.
        questionsViewPager.setAllowedSwipeDirection(DirectionAllowedViewPager.SwipeDirection.LEFT);
        btnNext.setVisibility(View.GONE);
    }

    @Override
    public void displayNextButton() {
        // Once a question is answered, the next arrow replaces the validate button, swiping is
        // unlocked and the related-course button is restored.
        validateQuestionButton.setVisibility(View.GONE);
        btnNext.setVisibility(View.VISIBLE);
        questionsViewPager.setAllowedSwipeDirection(DirectionAllowedViewPager.SwipeDirection.ALL);
        displayRelatedCourseButton(displayRelatedCourseButton);
    }

    @Override
    public void displayAdsNextButton() {
        // On ad pages the bottom button shows the pass text, centered, with course and next hidden
        // and swiping open in all directions.
        btnCourse.setVisibility(View.GONE);

        validateQuestionButton.setText(R.string.courseAndQuiz_quizScreen_pass_question_button_text);
        validateQuestionButton.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) validateQuestionButton.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        validateQuestionButton.setLayoutParams(lp);

        btnNext.setVisibility(View.GONE);
        questionsViewPager.setAllowedSwipeDirection(DirectionAllowedViewPager.SwipeDirection.ALL);

    }

    @Override
    public void displayEndQuizButton() {
        validateQuestionButton.setText(R.string.courseAndQuiz_quizScreen_finish_question_button_text);
        validateQuestionButton.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) validateQuestionButton.getLayoutParams();
        // The finish button sits at bottom END, unlike the other centered states.
        lp.gravity = Gravity.BOTTOM | Gravity.END;
        validateQuestionButton.setLayoutParams(lp);

        btnNext.setVisibility(View.GONE);
        displayRelatedCourseButton(displayRelatedCourseButton);
    }

    @Override
    public void enableBottomButton() {
        validateQuestionButton.setEnabled(true);
        // Enabling pairs with SwipeDirection.ALL, and disabling below pairs with
        // SwipeDirection.LEFT.
        questionsViewPager.setAllowedSwipeDirection(DirectionAllowedViewPager.SwipeDirection.ALL);
    }

    @Override
    public void disableBottomButton() {
        validateQuestionButton.setEnabled(false);
        questionsViewPager.setAllowedSwipeDirection(DirectionAllowedViewPager.SwipeDirection.LEFT);
    }

    @Override
    public void onQuestionAnswered(Question questionAnswered) {
        presenter.onQuestionAnswered(questionAnswered);
    }

    @Override
    public void onAdsNextButtonClicked() {
        presenter.onAdsNextButtonClicked();
        // index of fragment !
        if (questionsViewPager.getCurrentItem() < questionsViewPager.getAdapter().getCount() - 1) {
            displayRelatedCourseButton(displayRelatedCourseButton);
        }
    }

    @Override
    public void displayValidateExamButton() {
        validateQuestionButton.setText(R.string.quizScreen_validate_exam_button_title);
        validateQuestionButton.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) validateQuestionButton.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        validateQuestionButton.setLayoutParams(lp);
        // Like displayValidateQuestionButton, this installs a plain listener that routes to
        // onValidateButtonClicked.
        validateQuestionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onValidateButtonClicked();
            }
        });
    }

    @Override
    public void onValidateExamClicked() {
        // Exam validation always asks for confirmation; the answer comes back with
        // CONFIRM_VALIDATE_DIALOG_REQUEST_CODE.
        displayConfirmValidateExamDialog();
    }

    @OnClick(R.id.img_next)
    public void onNextButtonClicked() {
        // Acts only when the current page is a QuestionFragment; taps on other pages are ignored.
        Fragment currentPrimaryItem = viewPagerAdapter.getCurrentPrimaryItem();
        if (currentPrimaryItem instanceof QuestionFragment) {
            QuestionFragment questionFragment = (QuestionFragment) currentPrimaryItem;
            questionFragment.onNextButtonClicked();
        }
    }

    @OnClick(R.id.quiz_validate_current_question_textview)
    public void onValidateButtonClicked() {
        // The current QuestionItemFragment's onBottomButtonClicked decides what the bottom button
        // does; other pages ignore it.
        Fragment currentPrimaryItem = viewPagerAdapter.getCurrentPrimaryItem();
        if (currentPrimaryItem instanceof QuestionItemFragment) {
            QuestionItemFragment questionItemFragment = (QuestionItemFragment) currentPrimaryItem;
            questionItemFragment.onBottomButtonClicked();
        }
    }

    @Override
    public void onPageChanged(int position, Fragment currentFragment) {
        // Fired by the adapter when the primary fragment changes; the presenter receives only the
        // position.
        presenter.onQuestionFocused(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The direction is computed before the position is overwritten. Example: going from 2 to 3
        // gives true, from 3 to 2 gives false.
        isSwipingToRight = position > mCurrentFragmentPosition;
        mCurrentFragmentPosition = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Only the start of a user drag is reported; the idle and settling states are ignored.
        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            presenter.onStartDraggingQuestion();
        }
    }

    /**
     * Holds the durationLeft passed to updateTimerView for EventBus subscribers.
     */
    static class TimerElapsedEvent {

        private int durationLeft;

        TimerElapsedEvent(int duration) {
            durationLeft = duration;
        }

        public int getDurationLeft() {
            return durationLeft;
        }
    }

    /**
     * Counts ticks itself: each run adds one, then asks the presenter whether to continue, and
     * reposts itself 1000 ms later only while it gets true. Example: startTimer(10) produces ticks
     * 11, 12 and so on until onTimerTick returns false.
     */
    private class TimerRunnable implements Runnable {

        int timeElapsed = 0;

        @Override
        public void run() {
            timeElapsed++;
            boolean continueTimer = presenter.onTimerTick(timeElapsed);

            if (continueTimer) {
                timerHandler.postDelayed(this, 1000);
            }
        }

        private void setTimeElapsed(int timeElapsed) {
            this.timeElapsed = timeElapsed;
        }
    }

}
