/*
 * Displays one quiz question on a flip card built from three web views: wording, choices and
 * explanation. It reports the user's choices to a presenter and forwards presenter commands to the
 * host when that host is a QuestionFragmentActivity. Arguments written by create are read in
 * onCreate and handed to the presenter in onViewCreated; the presenter then drives displayQuestion
 * and the other view methods. Wording and choices become visible only after both pages report they
 * have loaded. The explanation button fades in once armed while the card's back side shows. Audio
 * playback, an exam countdown delivered over EventBus between onStart and onStop, and scroll
 * adjustments around flips all use view fields that are null after onDestroyView.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.TextViewCompat;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.BaseMvpFragment;
import com.jaldevan.balthazar.android.ui.core.views.CircularProgressBar;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarQuestionWebViewClient;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewClient;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;
import com.jaldevan.balthazar.android.ui.photo.PhotoViewerActivity;
import com.jaldevan.balthazar.android.utils.AnimateUtils;
import com.jaldevan.balthazar.android.utils.FormatUtils;
import com.jaldevan.balthazar.android.utils.IntentUtils;
import com.wajahatkarim3.easyflipview.EasyFlipView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class QuestionFragment extends BaseMvpFragment<QuestionMvp.IPresenter>
        implements QuestionMvp.IView, QuestionItemFragment {

    /**
     * Delay after a non-exam answer before the card flips on its own to the explanation.
     */
    public static final int DELAY_FLIP_MS = 1000;
    
    /**
     * Keys are namespaced with the class path; create writes them into the arguments and onCreate
     * reads them back.
     */
    private static final String QUIZ_ID_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuestionFragment.quizId";
    private static final String CATEGORY_ID_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuestionFragment.categoryId";
    private static final String QUESTION_ID_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuestionFragment.questionId";
    private static final String QUESTION_INDEX_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuestionFragment.indexQuestion";
    private static final String QUESTION_TOTAL_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuestionFragment.totalQuestions";
    private static final String TRAINING_TYPE_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuestionFragment.trainingType";
    private static final String RANDOM_QUESTIONS_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuestionFragment.isRandomQuestions";

    /**
     * Every bound field is set by ButterKnife.bind in onCreateView and nulled by the unbinder in
     * onDestroyView, so it is only usable between those two calls.
     */
    @BindView(R.id.question_quiz_progression_container)
    View questionProgressionContainer;

    @BindView(R.id.question_quiz_progression_progressbar)
    CircularProgressBar questionProgressionProgressBar;

    @BindView(R.id.question_quiz_progression_current_textview)
    TextView questionProgressionCurrentTextView;

    @BindView(R.id.question_quiz_progression_total_textview)
    TextView questionProgressionTotalTextView;

    @BindView(R.id.question_wording_webview)
    BalthazarWebView questionWordingWebView;

    @BindView(R.id.question_choices_mathjaxwebview)
    BalthazarWebView questionChoicesWebView;

    @BindView(R.id.question_explanation)
    BalthazarWebView questionExplanationWebivew;

    @BindView(R.id.card)
    EasyFlipView cardFlipGroup;

    @BindView(R.id.question_wording_exercise_button_textview)
    TextView wordingExerciseButton;

    @BindView(R.id.question_quiz_sound_button)
    Button questionQuizSoundButton;

    @BindView(R.id.btn_explanation)
    TextView btnExplication;

    @BindView(R.id.scroll_view)
    ScrollView scrollView;

    @BindView(R.id.scroll_content)
    ViewGroup scrollContent;

    @BindView(R.id.quiz_toolbar_duration_textview)
    TextView examDurationTextView;

    @BindView(R.id.btn_pause)
    View btnPauseExam;

    private Unbinder unbinder;

    /**
     * Zero-based position: the counter shows indexQuestion + 1 while the progress bar uses the raw
     * value.
     */
    private int indexQuestion;
    private int totalQuestion;

    private String categoryId;
    private String quizId;
    private String questionId;

    private TrainingType trainingType;

    /**
     * True only outside exam mode when the status is CORRECT or INCORRECT; it tells the choices
     * page to lock itself once loaded.
     */
    private boolean questionAnswered;

    /**
     * Armed by displayExplanationButton or displayEndQuizButton; onWebviewContentReady shows the
     * button only while this is true.
     */
    private boolean showButtonExplanation = false;

    private MediaPlayer mediaPlayer;

    private boolean isRandomQuizQuestion;

    /**
     * Set by the two page-finished callbacks; wording and choices stay invisible until both are
     * true.
     */
    private boolean webviewWordingReady = false;
    private boolean webviewChoicesReady = false;

    /**
     * Ensures the extra delayed scroll to the wording is scheduled on the first flip only.
     */
    private boolean cardFlippedOnce = false;

    private QuestionProgressionStatus questionStatus;

    /**
     * maxScrollHeight is the tallest scroll content height measured at any flip, and
     * diffHeightBetweenCards is the most recent positive growth over that maximum; flipCard uses
     * both to place the scroll after a flip.
     */
    private int maxScrollHeight;
    private int diffHeightBetweenCards;

    /**
     * Receives events from the choices page: links and images open new screens, while choice
     * events reach the presenter only when it exists.
     */
    private BalthazarQuestionWebViewClient.QuestionChoiceSelectionListener choiceSelectionListener = new BalthazarQuestionWebViewClient.QuestionChoiceSelectionListener() {
        @Override
        public void launchUrlIntent(String redirectUrl) {
            if (!TextUtils.isEmpty(redirectUrl)) {
                startActivity(IntentUtils.createUrlIntent(redirectUrl));
            }
        }

        @Override
        public void onBackClicked() {
        }

        @Override
        public void openImageUrl(String url) {
            PhotoViewerActivity.start(getActivity(), url);
        }

        @Override
        public void onChoiceClicked(int choiceClickedIndex, int nbSelectedNodes) {
            if (presenter != null) {
                presenter.onChoiceClicked(choiceClickedIndex, nbSelectedNodes);
            }
        }

        @Override
        public void onChoiceSelected(List<Integer> choiceSelectedIndexList) {
            if (presenter != null) {
                presenter.onChoiceSelected(choiceSelectedIndexList);
            }
        }

        @Override
        public void onPageFinishedLoading() {
            // The page may finish loading after the view was destroyed; the guard stops the
            // callback from touching null bound fields.
            if (getView() == null) {
                return;
            }
            webviewChoicesReady = true;
            onWebviewContentReady();
            // The lock is a script call into the choices page, so for an already answered question
            // it is issued only after that page has finished loading.
            if (questionAnswered) {
                disableTouchOnQuestion();
            }
        }
    };

    /**
     * Listener for the explanation page: its back action flips the card back, and the choice and
     * load callbacks deliberately do nothing.
     */
    private BalthazarQuestionWebViewClient.QuestionChoiceSelectionListener explanationWebviewListener = new BalthazarQuestionWebViewClient.QuestionChoiceSelectionListener() {
        @Override
        public void launchUrlIntent(String redirectUrl) {
            if (!TextUtils.isEmpty(redirectUrl)) {
                startActivity(IntentUtils.createUrlIntent(redirectUrl));
            }
        }

        @Override
        public void onBackClicked() {
            flipCard();
        }


        @Override
        public void openImageUrl(String url) {
            PhotoViewerActivity.start(getActivity(), url);
        }

        @Override
        public void onChoiceClicked(int choiceClickedIndex, int nbSelectedNodes) {

        }

        @Override
        public void onChoiceSelected(List<Integer> choiceSelectedIndexList) {

        }

        @Override
        public void onPageFinishedLoading() {

        }
    };

    /**
     * Listener for the wording page; besides links and images it marks the wording as loaded and
     * retries the reveal.
     */
    private BalthazarWebViewClient.WebViewClientListener wordingWebviewListener =
            new BalthazarWebViewClient.WebViewClientListener() {
                @Override
                public void launchUrlIntent(String redirectUrl) {
                    if (!TextUtils.isEmpty(redirectUrl)) {
                        startActivity(IntentUtils.createUrlIntent(redirectUrl));
                    }
                }

                @Override
                public void openImageUrl(String url) {
                    PhotoViewerActivity.start(getActivity(), url);
                }

                @Override
                public void onPageFinishedLoading() {
                    if (getView() == null) {
                        return;
                    }
                    webviewWordingReady = true;
                    onWebviewContentReady();
                }
            };

    /**
     * Audio is stopped and released before unbinding. Afterwards every bound view field is null, so
     * delayed callbacks must check getView() or the field.
     */
    @Override
    public void onDestroyView() {
        // Audio is paused at position zero, then released and dropped so a later setAudioMedia
        // starts from a fresh player.
        super.onDestroyView();
        stopAudioMedia();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // unbind throws if it already ran, so this relies on onCreateView having bound exactly
        // once for this view.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected QuestionMvp.IPresenter createPresenter() {
        // Both datasources are obtained from this fragment's current context.
        Context context = getContext();
        return new QuestionPresenter(DatasourceFactory.contentDatasource(context), 
                DatasourceFactory.analyticsManager(context));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is not attached here; the fragment framework attaches it to the
        // container.
        View v = inflater.inflate(R.layout.fragment_question, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    public static QuestionFragment newInstance(Category parentCategory,
                                               Question question,
                                               Quiz quiz,
                                               int indexQuestion,
                                               boolean exercice,
                                               int totalQuestions,
                                               TrainingType trainingType) {
        // create takes the exercise flag before indexQuestion, the reverse of this method's
        // parameter order; the question is marked as not random.
        return create(parentCategory, question, quiz, exercice, indexQuestion,
                totalQuestions, trainingType, false);
    }

    private static QuestionFragment create (Category parentCategory,
                                           Question question,
                                           Quiz quiz,
                                           boolean exercice,
                                           int indexQuestion,
                                           int totalQuestions,
                                           TrainingType trainingType,
                                           boolean isRandom) {
        Bundle args = new Bundle();

        if (null != parentCategory) {
            args.putString(CATEGORY_ID_BUNDLE_KEY, parentCategory.id());
        }

        // The question is dereferenced unconditionally, so it must not be null, unlike the
        // category, quiz and training type.
        args.putString(QUESTION_ID_BUNDLE_KEY, question.id());

        // The quiz id is stored only for an exercise with a quiz; in every other case onCreate
        // reads null for it.
        if (quiz != null && exercice) {
            args.putString(QUIZ_ID_BUNDLE_KEY, quiz.id());
        }

        args.putInt(QUESTION_INDEX_BUNDLE_KEY, indexQuestion);
        args.putInt(QUESTION_TOTAL_BUNDLE_KEY, totalQuestions);

        if (trainingType != null) {
            // Stored only when present, so onCreate can use containsKey to tell a missing type
            // from a set one.
            args.putSerializable(TRAINING_TYPE_EXTRA_KEY, trainingType);
        }

        args.putBoolean(RANDOM_QUESTIONS_EXTRA_KEY, isRandom);

        QuestionFragment fragment = new QuestionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static QuestionFragment newInstance(boolean isRandom, Question question,
                                               Quiz quiz,
                                               boolean isExercice,
                                               int indexQuestion,
                                               int totalQuestions,
                                               TrainingType trainingType) {
        // The random variant never has a parent category, so no category id is stored and onCreate
        // reads null.
        return create(null, question, quiz, isExercice, indexQuestion, totalQuestions, trainingType, isRandom);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Arguments without a question id are ignored, leaving ids null, counts zero and flags
        // false.
        if ((null != arguments) && arguments.containsKey(QUESTION_ID_BUNDLE_KEY)) {
            categoryId = arguments.getString(CATEGORY_ID_BUNDLE_KEY);
            questionId = arguments.getString(QUESTION_ID_BUNDLE_KEY);
            quizId = arguments.getString(QUIZ_ID_BUNDLE_KEY, null);
            indexQuestion = arguments.getInt(QUESTION_INDEX_BUNDLE_KEY);
            totalQuestion = arguments.getInt(QUESTION_TOTAL_BUNDLE_KEY);
            isRandomQuizQuestion = arguments.getBoolean(RANDOM_QUESTIONS_EXTRA_KEY, false);
            if (arguments.containsKey(TRAINING_TYPE_EXTRA_KEY)) {
                trainingType = (TrainingType) arguments.getSerializable(TRAINING_TYPE_EXTRA_KEY);
            }
            else {
                trainingType = null;
            }
        }
    }

    @Override
    public void displayQuizWordingButton() {
        // The button is revealed; random questions get a dedicated label, while the others keep
        // the text set in the layout.
        wordingExerciseButton.setVisibility(View.VISIBLE);
        if (isRandomQuizQuestion) {
            wordingExerciseButton.setText(R.string.courseAndQuiz_quizOfDay_wording_exercise_button_text);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each web view gets its own client and listener, so load and choice events can be told
        // apart.
        questionWordingWebView.setWebViewClient(new BalthazarWebViewClient(wordingWebviewListener));
        questionChoicesWebView.setWebViewClient(new BalthazarQuestionWebViewClient(choiceSelectionListener));
        questionExplanationWebivew.setWebViewClient(new BalthazarQuestionWebViewClient(explanationWebviewListener));

        // This initial flip happens without animation; the side it lands on is the one where the
        // question is shown and answered.
        cardFlipGroup.flipTheView();

        // With indexQuestion 2 and totalQuestion 10, the counter reads "3" and "/10", and the bar
        // has max 10 and progress 2.
        questionProgressionCurrentTextView.setText(String.valueOf(indexQuestion + 1));
        questionProgressionTotalTextView.setText(String.format("/%s", String.valueOf(totalQuestion)));
        questionProgressionProgressBar.setMax(totalQuestion);
        questionProgressionProgressBar.setProgress(indexQuestion);

        // Choices stay blocked and the presenter is told the question is not shown until
        // enableInteraction is called.
        disableInteraction();

        // loadQuestion is called last, after every setter has given the presenter the training
        // type, position, category, quiz and question ids.
        presenter.setTrainingType(trainingType);
        presenter.setQuestionIndex(indexQuestion);
        presenter.setTotalNumberOfQuestion(totalQuestion);
        presenter.loadCategory(categoryId);
        presenter.setIsRandomQuizQuestion(isRandomQuizQuestion);
        presenter.setQuizId(quizId);
        presenter.setQuestionId(questionId);
        presenter.loadQuestion();
    }

    @Override
    public void displayQuestion(Question question,
                                List<Integer> greenHighlightList,
                                QuestionProgressionStatus progressionStatus,
                                List<Integer> wrongHighlightIndexes,
                                boolean displayAnswer,
                                boolean isExam) {
        // One data object feeds all three templates; the highlight lists are passed as JavaScript
        // array literals.
        final QuestionMustacheItem mustacheData = QuestionMustacheItem.create(
                "file:///android_asset/MathJax",
                "file:///android_asset/fonts/Avenir",
                question,
                getString(R.string.courseAndQuiz_quizScreen_answer_right_title_text),
                getString(R.string.courseAndQuiz_quizScreen_answer_wrong_title_text),
                "",
                progressionStatus,
                getJavascriptArray(greenHighlightList),
                getJavascriptArray(wrongHighlightIndexes),
                displayAnswer);

        questionStatus = progressionStatus;

        // In exam mode a question is never treated as answered here, so its choices stay touchable
        // after loading.
        questionAnswered =
                !isExam
                && ((QuestionProgressionStatus.CORRECT == progressionStatus)
                || (QuestionProgressionStatus.INCORRECT == progressionStatus));

        // Each view is hidden while its template loads; onWebviewContentReady later reveals the
        // wording and choices views together.
        questionChoicesWebView.setVisibility(View.INVISIBLE);
        questionChoicesWebView.loadMustacheTemplate(
                BalthazarWebViewTemplate.QUESTION_CHOICES,
                mustacheData);
        questionChoicesWebView.setBackgroundColor(Color.TRANSPARENT);

        questionWordingWebView.setVisibility(View.INVISIBLE);
        questionWordingWebView.loadMustacheTemplate(
                BalthazarWebViewTemplate.QUESTION_WORDING,
                mustacheData);
        questionWordingWebView.setBackgroundColor(Color.TRANSPARENT);

        questionExplanationWebivew.setVisibility(View.INVISIBLE);
        questionExplanationWebivew.loadMustacheTemplate(
                BalthazarWebViewTemplate.QUESTION_EXPLANATION,
                mustacheData);
        questionExplanationWebivew.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void highlightRightAnswer(List<Integer> rightAnswerIndexes, List<Integer> wrongAnswerIndexes) {
        // Right indexes [1, 3] and an empty wrong list run highlightRightAnswer([1, 3], []) in the
        // choices page.
        String javascriptRightAnswersArray = getJavascriptArray(rightAnswerIndexes);
        String javascriptWrongAnswersArray = getJavascriptArray(wrongAnswerIndexes);
        questionChoicesWebView.evaluateJavascriptCompat(String.format("highlightRightAnswer(%s, %s)", javascriptRightAnswersArray, javascriptWrongAnswersArray));
    }

    @Override
    public void displayValidateQuestionButton() {
        FragmentActivity activity = getActivity();
        // Like the other host commands, this does nothing when the fragment is not attached to a
        // QuestionFragmentActivity.
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity)activity).displayValidateQuestionButton();
        }
    }

    @Override
    public void disableTouchOnQuestion() {
        questionChoicesWebView.evaluateJavascriptCompat("disableTouchOnQuestion()");
    }

    @Override
    public void displayAnswer(boolean rightAnswer) {
        // %b writes true or false, so the page receives displayAnswer(true) or
        // displayAnswer(false).
        questionExplanationWebivew.evaluateJavascriptCompat(String.format("displayAnswer(%b)",
                rightAnswer));
        // The local status is updated so the explanation button icon matches the answer just
        // given.
        if (rightAnswer) {
            questionStatus = QuestionProgressionStatus.CORRECT;
        } else {
            questionStatus = QuestionProgressionStatus.INCORRECT;
        }
    }

    @Override
    public void hideBottomButton() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity)activity).hideBottomButton();
        }
    }

    @Override
    public void hideNextButton() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity)activity).hideNextButton();
        }
    }

    @Override
    public void enableBottomButton() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity)activity).enableBottomButton();
        }
    }

    @Override
    public void disableBottomButton() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity)activity).disableBottomButton();
        }
    }

    @Override
    public void displayNextButton() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity)activity).displayNextButton();
        }
    }

    @Override
    public void displayQuizWordingDialog(Quiz quiz) {
        QuizWordingFragment quizWordingFragment = QuizWordingFragment.newInstance(quiz, true);
        quizWordingFragment.show(getFragmentManager(), "QuizWordingFragment");
    }

    @Override
    public void displayNextQuestion() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity)activity).displayNextQuestion();
        }
    }

    @Override
    public void displayEndQuizButton() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity)activity).displayEndQuizButton();
        }
        // Reaching the end of the quiz also arms the explanation button and retries showing it.
        showButtonExplanation = true;
        onWebviewContentReady();
    }

    @Override
    public void displayValidateExamButton() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity)activity).displayValidateExamButton();
        }
    }

    @Override
    public void validateExam() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity)activity).onValidateExamClicked();
        }
    }

    @Override
    public void refreshBottomButton() {
        if (presenter != null) {
            presenter.refreshBottomButton();
        }
    }

    @Override
    public void onBottomButtonClicked() {
        presenter.onValidateButtonClicked();
    }

    @Override
    public void displayExplanationButton() {
        showButtonExplanation = true;
        onWebviewContentReady();
    }

    @Override
    public void getSelectedIndexes() {
        // This only runs a script in the choices page; it does not return the selection to the
        // caller.
        questionChoicesWebView.evaluateJavascriptCompat("getSelectedIndexes()");
    }

    @Override
    public void onQuestionAnswered(Question question, boolean isExam) {

        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity)activity).onQuestionAnswered(question);
        }
        if (!isExam) {
            // Non-exam answers flip to the explanation after DELAY_FLIP_MS; the runnable checks
            // the card field because the view may have been destroyed by then.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != cardFlipGroup) {
                        flipCard();
                    }
                }
            }, DELAY_FLIP_MS);
        }
        else {
            // In exam mode no explanation is offered, so its button is removed from the layout.
            btnExplication.setVisibility(View.GONE);
        }
    }

    @Override
    public void enableInteraction() {
        View view = getView();
        // Interaction calls can arrive after the view is gone; the guard prevents touching null
        // fields and signalling the presenter.
        if (view == null) {
            return;
        }
        // Removing the touch listener restores normal touches on the choices page.
        questionChoicesWebView.setOnTouchListener(null);
        wordingExerciseButton.setEnabled(true);
        presenter.questionAppeared();
    }

    @Override
    public void disableInteraction() {

        View view = getView();
        if (view == null) {
            return;
        }

        // A listener that consumes every touch keeps the choices page from receiving any touch
        // input.
        questionChoicesWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        wordingExerciseButton.setEnabled(false);
        presenter.questionDisappeared();

    }

    private void onWebviewContentReady() {
        // Both pages must have loaded so wording and choices appear together rather than one at a
        // time.
        if (getView() != null && webviewChoicesReady && webviewWordingReady) {
            questionWordingWebView.setVisibility(View.VISIBLE);
            questionChoicesWebView.setVisibility(View.VISIBLE);
        }
        // The button appears only when armed and the back side shows; its icon follows the status,
        // and any other status keeps the current icon.
        if (showButtonExplanation && cardFlipGroup.isBackSide()) {
            AnimateUtils.showFadeIn(btnExplication, 500);
            if (QuestionProgressionStatus.CORRECT == questionStatus) {
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(
                        btnExplication, R.drawable.ic_like_white_24dp, 0, 0, 0);
            }
            else if (QuestionProgressionStatus.INCORRECT == questionStatus) {
                Drawable drawable = getResources().getDrawable(R.drawable.ic_dislike);
                // The drawable is wrapped and mutated before tinting so the white tint applies to
                // this copy rather than to the shared resource instance.
                Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
                DrawableCompat.setTint(wrapped, Color.WHITE);
                TextViewCompat.setCompoundDrawablesRelativeWithIntrinsicBounds(btnExplication,
                        wrapped, null, null, null);
            }
        }
    }

    private boolean canScroll() {
        // With a scroll view height of 800, padding 16 at top and bottom, and content height 900,
        // 800 < 932, so the view can scroll.
        int childHeight = scrollContent.getHeight();
        return scrollView.getHeight() < scrollView.getPaddingTop() + childHeight + scrollView.getPaddingBottom();
    }

    @OnClick(R.id.btn_explanation)
    public void onButtonExplicationClicked() {
        flipCard();
    }

    @OnClick(R.id.question_wording_exercise_button_textview)
    public void onShowQuizWordingButtonClicked() {
        presenter.onShowQuizWordingButtonClicked();
    }

    @NonNull
    private <T> String getJavascriptArray(List<T> javaList) {
        StringBuilder arrayPositionsBuilder = new StringBuilder();
        arrayPositionsBuilder.append("[");
        if ((null != javaList)) {
            for (int i=0; i < javaList.size(); i++) {
                if (i > 0) {
                    arrayPositionsBuilder.append(", ");
                }
                T currentObject = javaList.get(i);
                if (currentObject instanceof String) {
                    arrayPositionsBuilder.append("'").append(currentObject).append("'");
                } else {
                    arrayPositionsBuilder.append(currentObject);
                }
            }
        }
        arrayPositionsBuilder.append("]");

        return arrayPositionsBuilder.toString();
    }

    @Override
    @OnClick(R.id.question_quiz_sound_button)
    public void onQuestionQuizSoundButtonClicked() {
        presenter.onQuestionQuizSoundButtonClicked();
    }

    @Override
    public void setQuestionQuizSoundButtonSelected(boolean selected) {
        questionQuizSoundButton.setSelected(selected);
    }

    @Override
    public void setQuestionQuizSoundButtonVisible(boolean visible) {
        if (visible) {
            questionQuizSoundButton.setVisibility(View.VISIBLE);
        } else {
            questionQuizSoundButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void startAudioMedia() {
        // Does nothing until setAudioMedia has created a player.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void stopAudioMedia() {
        if (mediaPlayer != null) {
            // Seeking to zero before pausing makes the next start replay from the beginning.
            mediaPlayer.seekTo(0);
            mediaPlayer.pause();
        }
    }

    @Override
    public void setAudioMedia(MediaWithFile media) {
        File audioFile = media.mediaFile();
        // A player is created only for an existing file; any previous player is released first so
        // only one stays open.
        if (audioFile != null && audioFile.exists()) {
            String audioPath = audioFile.getAbsolutePath();

            Uri audioUri = Uri.fromFile(audioFile);
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(getContext(), audioUri);
        }
    }

    /**
     * Forwards the next button click to the presenter.
     */
    public void onNextButtonClicked() {
        presenter.onNextButtonClicked();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Registering in onStart and unregistering in onStop limits timer events to the time the
        // fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTimeEvent(QuizActivity.TimerElapsedEvent event) {
        updateTimerView(event.getDurationLeft());
    }

    private void updateTimerView(int durationLeft) {
        // A negative duration means the time is exceeded and is shown in red
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A durationLeft of -65 turns the text red and is formatted from 65 through Math.abs.
        int textColor = durationLeft >= 0 ? R.color.colorWhite : R.color.colorRed;
        examDurationTextView.setTextColor(ContextCompat.getColor(context, textColor));

        String timeSeparator = getString(R.string.common_timer_separator);
        examDurationTextView.setText(FormatUtils.getHoursMinutesAndSecondsDurationString(Math.abs(durationLeft), timeSeparator, timeSeparator));
        examDurationTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void displayExamMode() {
        // Exam mode shows the pause control and the countdown, which otherwise keep their layout
        // visibility.
        btnPauseExam.setVisibility(View.VISIBLE);
        examDurationTextView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btn_pause)
    public void onPauseExamClicked() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity)activity).onPauseExamClicked();
        }
    }

    private void flipCard() {
        // With maxScrollHeight 1200 and measured content 1500, diff 300 is stored and the maximum
        // becomes 1500.
        int diff = scrollContent.getMeasuredHeight() - maxScrollHeight;
        if (diff > 0)
            diffHeightBetweenCards = diff;

        maxScrollHeight = Math.max(maxScrollHeight, scrollContent.getMeasuredHeight());
        // Leaving the back side hides the explanation button and scrolls back toward the wording.
        if (cardFlipGroup.isBackSide()) {
            btnExplication.setVisibility(View.INVISIBLE);
            scrollToWordingForExplanation();
        }

        boolean isCardExplanationBigger =
                questionExplanationWebivew.getMeasuredHeight() >
                        questionChoicesWebView.getMeasuredHeight();
        // When the explanation is taller and the content overflows, the content is kept at least
        // as tall as the tallest height seen.
        if (isCardExplanationBigger && canScroll()) {
            scrollContent.setMinimumHeight(maxScrollHeight);
        }

        if (cardFlipGroup.isFrontSide()) {
            // With a stored diff of 300 and a button 80 high, the view scrolls by -300 + 60 =
            // -240; otherwise it scrolls to the button's bottom edge.
            if ((diffHeightBetweenCards > 0) && isCardExplanationBigger) {
                scrollView.smoothScrollBy(0, (int) (-diffHeightBetweenCards +
                        .75 * btnExplication.getHeight()));
            } else {
                scrollView.smoothScrollTo(0, btnExplication.getBottom());
            }
        }

        // The animated flip starts after the scroll adjustments above have been issued.
        cardFlipGroup.flipTheView(true);

        if (!cardFlippedOnce) {
            // Only the first flip schedules an extra scroll after 200 ms; the runnable checks that
            // the view still exists.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        scrollToWordingForExplanation();
                    }
                }
            }, 200);
            cardFlippedOnce = true;
        }

        // The listener is replaced on every flip: landing on the back side enables interaction,
        // and landing on the front side disables it.
        cardFlipGroup.setOnFlipListener(new EasyFlipView.OnFlipAnimationListener() {
            @Override
            public void onViewFlipCompleted(EasyFlipView easyFlipView, EasyFlipView.FlipState newCurrentSide) {
                if (EasyFlipView.FlipState.BACK_SIDE == newCurrentSide) {
                    enableInteraction();
                } else {
                    disableInteraction();
                }
            }
        });
    }

    private void scrollToWordingForExplanation() {
        if (getView() == null) {
            return;
        }
        // With the wording top at 400 and a counter 50 high, the view scrolls to 390, leaving a
        // fifth of the counter's height above the wording.
        scrollView.smoothScrollTo(0, questionWordingWebView.getTop() - (questionProgressionCurrentTextView.getHeight() / 5));
    }
}
