/*
 * Shows an annals category's wording in a web view, with its duration and coefficient, and in exam
 * mode a timer with pause and done buttons. `newInstance` stores the category id and exam flag as
 * arguments, and `onCreate` reads them back. `onCreateView` binds the views, then `onViewCreated`
 * wires up the web view and has the presenter set exam mode and then load the category. The
 * presenter answers through the display and hide methods here. Button clicks are passed to the
 * host activity when it implements `ITrainingAnnalsActivity`. The host in turn drives the timer
 * text and the button states through the public methods. When the page finishes loading, the body
 * is padded by the header height, because the header sits over the page and slides away with
 * scrolling.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.wording;

import android.content.Context;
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
import com.jaldevan.balthazar.android.ui.core.BaseMvpFragment;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewClient;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;
import com.jaldevan.balthazar.android.ui.core.webview.SimpleMustacheData;
import com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.ITrainingAnnalsActivity;
import com.jaldevan.balthazar.android.ui.photo.PhotoViewerActivity;
import com.jaldevan.balthazar.android.utils.FormatUtils;

public class TrainingAnnalsWordingFragment extends BaseMvpFragment<TrainingAnnalsWordingMvp.IPresenter> implements TrainingAnnalsWordingMvp.IView, BalthazarWebViewClient.WebViewClientListener {

    /**
     * The keys are fully qualified so they are unlikely to clash with other entries in the
     * arguments bundle.
     */
    private static final String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.wording.TrainingAnnalsWordingFragment.categoryId";
    private static final String IS_EXAM_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.wording.TrainingAnnalsWordingFragment.isExam";

    @BindView(R.id.training_annals_wording_webview_header_container)
    View headerView;

    @BindView(R.id.training_annals_wording_exam_container)
    View examContainer;

    @BindView(R.id.training_annals_wording_timer_textview)
    TextView examTimerTextView;

    @BindView(R.id.training_annals_wording_pause_button_textview)
    TextView examPauseButton;

    @BindView(R.id.training_annals_wording_done_button_textview)
    TextView examDoneButton;

    @BindView(R.id.training_annals_wording_annals_info_container)
    View annalsInfoContainer;
    @BindView(R.id.training_annals_wording_duration_container)
    View durationContainer;
    @BindView(R.id.training_annals_wording_coefficient_container)
    View coefficientContainer;
    @BindView(R.id.training_annals_wording_duration_value_textview)
    TextView durationTextView;
    @BindView(R.id.training_annals_wording_coefficient_value_textview)
    TextView coefficientTextView;

    @BindView(R.id.training_annals_wording_webview)
    BalthazarWebView wordingWebView;

    /**
     * This field is set only when the host implements the interface. While it is null, the exam
     * button clicks do nothing.
     */
    private ITrainingAnnalsActivity activity;

    /**
     * The unbinder is held from `onCreateView` until `onDestroyView`, where it releases the bound
     * views and listeners.
     */
    private Unbinder unbinder;

    private String categoryId;
    private boolean isExam;

    /**
     * Only the category id travels in the arguments. The presenter loads the category itself again
     * from that id.
     */
    public static TrainingAnnalsWordingFragment newInstance(Category category, boolean isExam) {
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_EXTRA_KEY, category.id());
        args.putBoolean(IS_EXAM_EXTRA_KEY, isExam);
        TrainingAnnalsWordingFragment fragment = new TrainingAnnalsWordingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ITrainingAnnalsActivity) {
            this.activity = (ITrainingAnnalsActivity)context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.activity = null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the fragment framework attaches the
        // returned view itself.
        final View view = inflater.inflate(R.layout.fragment_training_annals_wording, container, false);
        // Binding must happen here, before `onViewCreated` and the presenter callbacks touch the
        // view fields.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Only the category id is required. A missing exam flag reads as false through
        // `getBoolean`.
        if (args == null || !args.containsKey(CATEGORY_ID_EXTRA_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
        // Reading the arguments in `onCreate` makes both values available before `onViewCreated`
        // passes them to the presenter.
        this.categoryId = args.getString(CATEGORY_ID_EXTRA_KEY);
        this.isExam = args.getBoolean(IS_EXAM_EXTRA_KEY);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The client receives this fragment as its listener, which is how `onPageFinishedLoading`
        // and `openImageUrl` get called.
        wordingWebView.setWebViewClient(new BalthazarWebViewClient(this));
        // The header's translation is the negative of the web view's scroll. For example, at
        // scrollY 120 it sits 120 px above its rest position, so it moves off screen together with
        // the page.
        wordingWebView.setOnWebviewScrollChangedListener(new BalthazarWebView.OnWebviewScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The header scrolls along with the web view content
                headerView.setTranslationY(-wordingWebView.getScrollY());
            }
        });

        // The exam flag is set before loading, so the exam controls are shown or hidden before the
        // category's content arrives.
        presenter.setIsExam(isExam);
        presenter.loadCategory(categoryId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields and removes the click listeners, so the fragment holds
        // no views while it has none.
        this.unbinder.unbind();
        this.unbinder = null;
    }

    @Override
    protected TrainingAnnalsWordingMvp.IPresenter createPresenter() {
        return new TrainingAnnalsWordingPresenter(DatasourceFactory.contentDatasource(getContext()));
    }

    @Override
    public void displayWording(String wording) {

        // The web view is made visible again here because `hideWording` may have set it to GONE
        // for an earlier category.
        wordingWebView.setVisibility(View.VISIBLE);

        // The template data pairs the localized title with the raw wording text.
        SimpleMustacheData mustacheData = SimpleMustacheData.create(
                getString(R.string.training_annals_annalsContentScreen_wording_title_text), wording);

        wordingWebView.loadMustacheTemplate(BalthazarWebViewTemplate.MATHJAX_DEFAULT, mustacheData);

    }

    @Override
    public void hideWording() {
        wordingWebView.setVisibility(View.GONE);
    }

    @Override
    public void displayCoefficient(int coefficient) {
        coefficientTextView.setText(String.valueOf(coefficient));
    }

    @Override
    public void displayDuration(int duration) {
        // The duration is formatted as hours and minutes, joined by the localized hour separator.
        String durationString = FormatUtils.getHoursAndMinutesDurationString(duration, getString(R.string.common_duration_hour_separator));
        durationTextView.setText(durationString);
    }

    @Override
    public void hideCoefficientView() {
        coefficientContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideDurationView() {
        durationContainer.setVisibility(View.GONE);
    }

    @Override
    public void hideAnnalsInfoViews() {
        annalsInfoContainer.setVisibility(View.GONE);
    }

    @Override
    public void displayExamContent() {
        examContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideExamContent() {
        examContainer.setVisibility(View.GONE);
    }

    /**
     * Pads the page body by the header height (in dp) so the header does not hide the content.
     */
    @Override
    public void onPageFinishedLoading() {
        // The view check skips the work when the page finishes loading after the fragment's view
        // has been destroyed.
        if (getView() != null) {
            int headerHeight = headerView.getHeight();
            // The height is divided by the screen density and floored. For example, a 168 px
            // header at density 2.625 gives 64, and a fractional result is rounded down.
            int headerHeightDp = Double.valueOf(Math.floor(headerHeight / getContext().getResources().getDisplayMetrics().density)).intValue();
            wordingWebView.setVisibility(View.VISIBLE);
            // Setting the body's top padding in CSS px pushes the first line of text below the
            // header that overlays the page.
            wordingWebView.evaluateJavascriptCompat("document.body.style.paddingTop = '" + headerHeightDp + "px';");
        }
    }

    @OnClick(R.id.training_annals_wording_pause_button_textview)
    public void onExamPauseButtonClicked() {
        // A click that happens while no host is attached is ignored.
        if (activity != null) {
            activity.onExamPauseButtonClicked();
        }
    }

    @OnClick(R.id.training_annals_wording_done_button_textview)
    public void onExamDoneButtonClicked() {
        if (activity != null) {
            activity.onExamDoneButtonClicked();
        }
    }

    /**
     * The same separator string is used both between hours and minutes and between minutes and
     * seconds. The view check covers timer ticks that arrive after the view is gone.
     */
    public void updateTimerView(int timeElapsed) {
        if (getView() != null) {
            String separator = getString(R.string.common_timer_separator);
            String durationString = FormatUtils.getHoursMinutesAndSecondsDurationString(timeElapsed, separator, separator);
            examTimerTextView.setText(durationString);
        }
    }

    /**
     * While paused, the pause button's label changes to the restart text. `displayPauseButton`
     * restores the original label.
     */
    public void displayResumeButton() {
        examPauseButton.setText(R.string.training_annals_annalsContentScreen_wording_restart_button_text);
    }

    public void displayPauseButton() {
        examPauseButton.setText(R.string.training_annals_annalsContentScreen_wording_pause_button_text);
    }

    /**
     * Both buttons are disabled and dimmed to 40% opacity, so they stop taking clicks and also
     * look inactive.
     */
    public void disableExamButtons() {
        if (getView() != null) {
            examPauseButton.setEnabled(false);
            examPauseButton.setAlpha(0.4f);
            examDoneButton.setEnabled(false);
            examDoneButton.setAlpha(0.4f);
        }
    }

    @Override
    public void openImageUrl(String url) {
        // An image link tapped in the web view opens in the photo viewer activity.
        PhotoViewerActivity.start(getActivity(), url);
    }
}
