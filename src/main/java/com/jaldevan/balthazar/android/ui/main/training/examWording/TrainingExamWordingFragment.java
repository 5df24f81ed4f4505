/*
 * Shows the wording of a training category in a web view, with an optional duration and
 * coefficient header and a start button whose label follows the quiz progression. newInstance
 * stores the category id and optional training type as arguments; onCreate reads them back,
 * onCreateView binds the views, and onViewCreated passes them to the presenter, which calls back
 * the display and hide methods. onResume asks the presenter to refresh progression each time the
 * fragment resumes. When the page finishes loading, the web view is revealed and its body padded
 * by the header height, while scrolling moves the header up with the text.
 */
package com.jaldevan.balthazar.android.ui.main.training.examWording;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewClient;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;
import com.jaldevan.balthazar.android.ui.core.webview.SimpleMustacheData;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.results.QuizResultsActivity;
import com.jaldevan.balthazar.android.ui.main.training.TrainingType;
import com.jaldevan.balthazar.android.ui.photo.PhotoViewerActivity;
import com.jaldevan.balthazar.android.utils.FormatUtils;

public class TrainingExamWordingFragment extends AbstractMainFragment<TrainingExamWordingMvp.IPresenter> implements TrainingExamWordingMvp.IView, BalthazarWebViewClient.WebViewClientListener {

    /**
     * Argument keys carry the full class name as a prefix, which keeps them apart from other keys
     * in the same Bundle.
     */
    private final static String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.examWording.TrainingExamWordingFragment.categoryId";
    private final static String TRAINING_TYPE_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.examWording.TrainingExamWordingFragment.trainingType";
    private String categoryId;
    private TrainingType trainingType;
    private Unbinder unbinder;

    @BindView(R.id.training_exam_wording_webview) BalthazarWebView wordingWebView;
    @BindView(R.id.training_exam_wording_annals_info_container) View durationAndCoefficientContainer;
    @BindView(R.id.training_exam_wording_duration_container) View durationContainer;
    @BindView(R.id.training_exam_wording_duration_value_textview) TextView durationTextView;
    @BindView(R.id.training_exam_wording_coefficient_container) View coefficientContainer;
    @BindView(R.id.training_exam_wording_coefficient_value_textview) TextView coefficientTextView;
    @BindView(R.id.training_exam_wording_start_button) TextView startButton;


    public static TrainingExamWordingFragment newInstance(Category category, TrainingType trainingType) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_EXTRA_KEY, category.id());
        // A null training type is simply not stored; onCreate then restores it as null.
        if (trainingType != null) {
            args.putSerializable(TRAINING_TYPE_EXTRA_KEY, trainingType);
        }
        TrainingExamWordingFragment fragment = new TrainingExamWordingFragment();
        fragment.setArguments(args);
        return fragment;
    }



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // A category id is required, so a fragment created without one fails at once instead of
        // loading nothing later.
        if (arguments != null && arguments.containsKey(CATEGORY_ID_EXTRA_KEY)) {
            this.categoryId = arguments.getString(CATEGORY_ID_EXTRA_KEY);

            if (arguments.containsKey(TRAINING_TYPE_EXTRA_KEY)) {
                trainingType = (TrainingType) arguments.getSerializable(TRAINING_TYPE_EXTRA_KEY);
            }
            else {
                // An absent type is kept as null, which the presenter's exam check treats as not
                // an exam.
                trainingType = null;
            }
        }
        else {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The unbinder is created in onCreateView, so this expects a view to have been created;
        // setting it to null avoids reusing a cleared binding.
        unbinder.unbind();
        unbinder = null;
    }


    @Override
    protected TrainingExamWordingMvp.IPresenter createPresenter() {
        // The presenter reads categories and progression through the content datasource built from
        // this fragment's context.
        return new TrainingExamWordingPresenter(DatasourceFactory.contentDatasource(getContext()));
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_training_exam_wording, container, false);
        // Keeps the Unbinder so onDestroyView can null the view fields and remove the start button
        // listener.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The presenter skips the request while no category has been loaded.
        presenter.refreshProgression();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The client reports page-finished and image URL events back through this fragment's
        // WebViewClientListener methods.
        wordingWebView.setWebViewClient(new BalthazarWebViewClient(this));
        wordingWebView.setOnWebviewScrollChangedListener(new BalthazarWebView.OnWebviewScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The header moves up by the web view's scroll offset, so it scrolls away with the
                // text; a scroll of 120 px gives a translation of -120 px.
                durationAndCoefficientContainer.setTranslationY(-wordingWebView.getScrollY());
            }
        });
        // The training type has to be set before loadCategory, because the progression callbacks
        // that loading starts use it to choose between exam and chapter progression.
        presenter.setTrainingType(trainingType);
        presenter.loadCategory(categoryId);
    }


    @Override
    public void displayDuration(int duration) {
        durationContainer.setVisibility(View.VISIBLE);
        // FormatUtils turns the duration into an hours and minutes string joined with the
        // separator from resources.
        String durationString = FormatUtils.getHoursAndMinutesDurationString(duration, getString(R.string.common_duration_hour_separator));
        durationTextView.setText(durationString);
    }


    @Override
    public void hideDurationView() {
        durationContainer.setVisibility(View.GONE);
    }


    @Override
    public void displayCoefficient(int coefficient) {
        coefficientContainer.setVisibility(View.VISIBLE);
        coefficientTextView.setText(String.valueOf(coefficient));
    }


    @Override
    public void hideCoefficientView() {
        coefficientContainer.setVisibility(View.GONE);
    }


    @Override
    public void hideAnnalsInfoViews() {
        // Used when the category has no annals info at all, hiding both values and their
        // container.
        durationAndCoefficientContainer.setVisibility(View.GONE);
    }


    @Override
    public void displayWording(String wording) {
        // The wording is paired with a localized title and rendered through the MathJax template.
        SimpleMustacheData mustacheData = SimpleMustacheData.create(getString(R.string.training_annals_annalsContentScreen_wording_title_text), wording);
        wordingWebView.loadMustacheTemplate(BalthazarWebViewTemplate.MATHJAX_DEFAULT, mustacheData);
    }


    @Override
    public void launchQuizScreen(Category category, TrainingType trainingType) {
        startActivity(QuizActivity.getQuizStartingIntent(getContext(), category, trainingType));
    }


    @Override
    public void launchQuizResultsScreen(Category category, TrainingType trainingType) {
        startActivity(QuizResultsActivity.getQuizResultStartingIntent(getContext(), category, trainingType));
    }


    @Override
    public void displayStartButton() {
        startButton.setText(R.string.quizWordingScreen_startButton_title);
    }


    @Override
    public void displayRestartButton() {
        // Used for the in-progress status; it shows the continue title.
        startButton.setText(R.string.quizWordingScreen_continueButton_title);
    }


    @Override
    public void displayResultsButton() {
        startButton.setText(R.string.quizWordingScreen_resultsButton_title);
    }


    @Override
    public void onPageFinishedLoading() {
        // Loading can finish after the view is destroyed; getView() is then null and the bound
        // fields have been cleared, so nothing is touched.
        if (getView() != null) {
            int headerHeight = durationAndCoefficientContainer.getHeight();
            // Converts the header height from pixels to CSS pixels by dividing by density and
            // rounding down; a 151 px header at density 2.0 gives 75.5, stored as 75.
            int headerHeightDp = Double.valueOf(Math.floor(headerHeight / getContext().getResources().getDisplayMetrics().density)).intValue();
            wordingWebView.setVisibility(View.VISIBLE);
            // Padding the body top by the header height keeps the start of the wording below the
            // header.
            wordingWebView.evaluateJavascriptCompat("document.body.style.paddingTop = '"+ headerHeightDp +"px';");
        }
    }


    @OnClick(R.id.training_exam_wording_start_button)
    public void onStartButtonClicked() {
        // The presenter decides whether the quiz or its results open, based on the progression
        // status.
        presenter.onStartButtonClicked();
    }

    @Override
    public void openImageUrl(String url) {
        PhotoViewerActivity.start(getActivity(), url);
    }
}
