/*
 * Shows one annals correction post in a web view and lets the user set or change a grade for it.
 * newInstance stores the ids, title and exam flag as arguments, and onCreate reads them back.
 * onViewCreated hands them to the presenter and asks it to load the post. The presenter then calls
 * back into the view methods here to render the HTML, show the grade button, open the grade
 * dialog, finish the screen or open a report email. The grade dialog targets this fragment, and
 * the chosen grade returns through onGradeChosen to the presenter.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.ui.core.mvp.MvpFragment;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewClient;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;
import com.jaldevan.balthazar.android.ui.core.webview.SimpleMustacheData;
import com.jaldevan.balthazar.android.ui.photo.PhotoViewerActivity;
import com.jaldevan.balthazar.android.utils.FormatUtils;
import com.jaldevan.balthazar.android.utils.IntentUtils;

public class TrainingAnnalsCorrectionDetailsFragment extends MvpFragment<TrainingAnnalsCorrectionDetailsMvp.IPresenter> implements TrainingAnnalsCorrectionDetailsMvp.IView, BalthazarWebViewClient.WebViewClientListener {

    private static final String CORRECTION_PARENT_CATEGORY_TITLE = "CORRECTION_PARENT_CATEGORY_TITLE";


    private static final String CATEGORY_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails.TrainingAnnalsCorrectionDetailsFragment.categoryId";
    private static final String CORRECTION_ID_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails.TrainingAnnalsCorrectionDetailsFragment.postId";
    private static final String IS_EXAM_EXTRA_KEY = "com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionDetails.TrainingAnnalsCorrectionDetailsFragment.isExam";

    private Unbinder unbinder;

    /**
     * Not private because the binder assigns these fields directly.
     */
    @BindView(R.id.training_annals_correction_details_webview)
    BalthazarWebView correctionWebview;
    @BindView(R.id.training_annals_correction_details_grade_button)
    TextView gradeButton;

    private String annalsId;
    private String postId;
    private boolean isExam;
    private String correctionCategoryTitle;


    /**
     * The category title is stored under a key of its own, separate from the prefixed id and exam
     * keys.
     */
    public static TrainingAnnalsCorrectionDetailsFragment newInstance(String categoryId, String postId, String correctionCategoryTitle, boolean isExam) {
        Bundle fragmentArgs = new Bundle();
        fragmentArgs.putString(CATEGORY_ID_EXTRA_KEY, categoryId);
        fragmentArgs.putString(CORRECTION_ID_EXTRA_KEY, postId);
        fragmentArgs.putBoolean(IS_EXAM_EXTRA_KEY, isExam);
        fragmentArgs.putString(CORRECTION_PARENT_CATEGORY_TITLE, correctionCategoryTitle);
        TrainingAnnalsCorrectionDetailsFragment fragment = new TrainingAnnalsCorrectionDetailsFragment();
        fragment.setArguments(fragmentArgs);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Read args
        if (args == null || !args.containsKey(CORRECTION_ID_EXTRA_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a category id.");
        }
        annalsId = args.getString(CATEGORY_ID_EXTRA_KEY);
        postId = args.getString(CORRECTION_ID_EXTRA_KEY);
        isExam = args.getBoolean(IS_EXAM_EXTRA_KEY);
        correctionCategoryTitle = args.getString(CORRECTION_PARENT_CATEGORY_TITLE);

        // Without this, onCreateOptionsMenu is not called and the report item does not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_annals_correction, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        switch (item.getItemId()) {
            case R.id.common_report_content:
                presenter.onReportContentClicked();
                handled = true;
                break;

            default:
                // Any other menu item is left to the default handling.
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These calls run in onViewCreated, after onCreateView has bound the views, because the
        // presenter calls back into view methods that use them.
        presenter.setAnnalsId(annalsId);
        presenter.setIsExam(isExam);
        presenter.loadPost(postId, correctionCategoryTitle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound views go away with the fragment's view, but the fragment may live on, so the
        // references are released here. A second unbind would throw.
        unbinder.unbind();
        unbinder = null;
    }


    @Override
    protected TrainingAnnalsCorrectionDetailsMvp.IPresenter createPresenter() {
        // The presenter gets both the content and the login datasources, built from this
        // fragment's context.
        return new TrainingAnnalsCorrectionDetailsPresenter(
                DatasourceFactory.contentDatasource(getContext()),
                DatasourceFactory.loginDatasource(getContext()));
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_training_annals_correction_details, container, false);
        // Binding must happen before any view method uses correctionWebview or gradeButton.
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void setCorrectionDetails(String title, String htmlContent) {
        SimpleMustacheData data = SimpleMustacheData.create(title, htmlContent);
        // The title and HTML are rendered through the MathJax template. The client created next
        // sends link and image taps back to launchUrlIntent and openImageUrl.
        correctionWebview.loadMustacheTemplate(BalthazarWebViewTemplate.MATHJAX_DEFAULT, data);
        correctionWebview.setWebViewClient(new BalthazarWebViewClient(this));
    }


    @OnClick(R.id.training_annals_correction_details_grade_button)
    public void onGradeButtonClicked() {
        presenter.onGradeButtonClicked();
    }


    @Override
    public void displayAddGradeButton() {
        gradeButton.setVisibility(View.VISIBLE);
        // Makes the button visible and labels it for adding a first grade.
        gradeButton.setText(R.string.training_annals_annalsContentScreen_correction_grade_button_text);
    }

    @Override
    public void displayChangeGradeButton(float grade, int gradeMax) {
        gradeButton.setVisibility(View.VISIBLE);
        // The formatted grade and the maximum, as an integer, are inserted into the label for
        // changing a grade.
        gradeButton.setText(getString(R.string.training_annals_annalsContentScreen_correction_grade_change_button_text,
                FormatUtils.formatGrade(grade), gradeMax));
    }

    @Override
    public void displayGradeDialog(Float currentGrade, int gradeMax) {
        TrainingAnnalsCorrectionGradeDialogFragment dialogFragment =
                TrainingAnnalsCorrectionGradeDialogFragment.newInstance(currentGrade, gradeMax);
        // Gives the dialog a way to reach this fragment, whose public onGradeChosen passes the
        // result to the presenter.
        dialogFragment.setTargetFragment(this, 0);
        dialogFragment.show(getFragmentManager(), "TrainingAnnalsCorrectionGradeDialogFragment");
    }


    /**
     * Called with the grade the user picked in the dialog; the presenter decides what to do with
     * it.
     */
    public void onGradeChosen(float newGrade) {
        presenter.onGradeChosen(newGrade);
    }

    @Override
    public void finishScreen() {
        // getActivity returns null when the fragment is not attached, and then nothing is
        // finished.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void openEmailToReportContent(String subjectTitle, String categoryTitle, String correctionTitle, String postTitle, String emailBody) {
        // The email subject is built from the post, correction, category and subject titles. The
        // body comes from the presenter unchanged.
        Intent intent = IntentUtils.createReportContentEmailIntent(getContext(),
                getString(R.string.errorReporting_email_annal_correction_text, postTitle, correctionTitle,
                        categoryTitle, subjectTitle), emailBody);
        startActivity(intent);
    }


    @Override
    public void onPageFinishedLoading() {
        // not used here
    }

    @Override
    public void launchUrlIntent(String url) {
        // URLs that TextUtils.isEmpty reports as empty are ignored, so no intent is started for
        // them.
        if (!TextUtils.isEmpty(url)) {
            Intent intent = IntentUtils.createUrlIntent(url);
            startActivity(intent);
        }
    }

    @Override
    public void openImageUrl(String imageUrl) {
        // Tapped images open full screen in the photo viewer.
        PhotoViewerActivity.start(getActivity(), imageUrl);
    }


}
