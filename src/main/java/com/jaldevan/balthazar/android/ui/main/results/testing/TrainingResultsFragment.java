/*
 * Hosts up to two result lists, one for a testing category and one for an exam category, each a
 * TestingResultsFragment added as a child into its own container and tagged with its content
 * type's API value. onCreateView reads both categories from the arguments built by newInstance,
 * adds the children only on first creation, and stretches a lone container to full height. As the
 * children's listener it receives onResultsLoaded, tracks emptiness per type, and when both count
 * as empty collapses to a single empty view with the info text hidden; otherwise it restores
 * wrap-content heights and forces the lists to show.
 */
package com.jaldevan.balthazar.android.ui.main.results.testing;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.core.BaseMvpFragment;
import com.jaldevan.balthazar.android.ui.core.mvp.Mvp;
import com.jaldevan.balthazar.android.utils.UIUtils;

public class TrainingResultsFragment extends BaseMvpFragment implements TestingResultsFragment.TestingResultsFragmentListner {

    /**
     * Argument keys; either stored category may be null, which drops that section.
     */
    private static final String EXTRA_CATEGORY_TESTING = "EXTRA_CATEGORY_TESTING";
    private static final String EXTRA_CATEGORY_EXAM = "EXTRA_CATEGORY_EXAM";

    private TextView txtInfos;
    private Category categoryTesting;
    private Category categoryExam;
    /**
     * Both start false and are set only in onResultsLoaded; a type with no category counts as
     * empty once the other type reports.
     */
    private boolean emptyTesting;
    private boolean emptyExam;
    /**
     * Kept so onResultsLoaded can find and resize the containers after creation.
     */
    private View root;

    public static TrainingResultsFragment newInstance(@Nullable Category categoryTesting, @Nullable Category categoryExam) {
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_CATEGORY_TESTING, categoryTesting);
        args.putParcelable(EXTRA_CATEGORY_EXAM, categoryExam);

        TrainingResultsFragment fragment = new TrainingResultsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_training_results, container, false);

        if (getArguments() != null) {

            categoryExam = getArguments().getParcelable(EXTRA_CATEGORY_EXAM);
            categoryTesting = getArguments().getParcelable(EXTRA_CATEGORY_TESTING);

            if (categoryTesting != null) {
                //Add training result fragment (if category is not null)
                if (savedInstanceState == null) {
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.content_container_testing,
                                    TestingResultsFragment.newInstance(categoryTesting, categoryExam == null),
                                    ContentType.TESTING.apiValue())
                            .commit();
                }

                //If only one result display - maximized item
                if (categoryExam == null) {
                    // The lone testing container fills the screen instead of sharing it.
                    ViewGroup.LayoutParams lp = root.findViewById(R.id.content_container_testing).getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }

            if (categoryExam != null) {
                //Add exam result fragment (if category is not null)
                if (savedInstanceState == null) {
                    getChildFragmentManager().beginTransaction()
                            .replace(R.id.content_container_exam,
                                    TestingResultsFragment.newInstance(categoryExam, categoryTesting == null),
                                    ContentType.EXAM.apiValue())
                            .commit();
                }

                //If only one result display - maximized item
                if (categoryTesting == null) {
                    // Same stretching for the exam container when there is no testing category.
                    ViewGroup.LayoutParams lp = root.findViewById(R.id.content_container_exam).getLayoutParams();
                    lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
            }
        }

        txtInfos = (TextView) root.findViewById(R.id.txt_infos);
        txtInfos.setText(String.format(UIUtils.getLabelWithSmiley(
                getContext(),
                R.string.resultsScreen_info_text,
                R.string.resultsScreen_info_text_no_smiley))
        );

        // Tints the info text's left drawable dark orange.
        UIUtils.colorCompoundDrawableLeftWithColor(getContext(), R.color.colorOrangeDark, txtInfos, false);
        return root;
    }

    @Override
    protected Mvp.IPresenter createPresenter() {
        // Returns no presenter; this fragment's behavior comes from its children and
        // onResultsLoaded.
        return null;
    }

    @Override
    public void onResultsLoaded(ContentType contentType, boolean isEmpty) {
        // Example: only a testing category exists and it reports empty, so emptyExam is forced
        // true and the collapse branch runs. With both categories, the flags start false, so both
        // must report empty before collapsing.
        if (contentType == ContentType.TESTING) {
            emptyTesting = isEmpty;
            if (categoryExam == null) {
                emptyExam = true;
            }
        } else if (contentType == ContentType.EXAM) {
            emptyExam = isEmpty;
            if (categoryTesting == null) {
                emptyTesting = true;
            }
        }

        if (emptyTesting && emptyExam) {
            // With no testing category nothing is resized and no empty view is shown; only the
            // info text is hidden.
            if (categoryTesting != null) {
                root.findViewById(R.id.content_container_testing).getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;

                ViewGroup.LayoutParams lp = root.findViewById(R.id.content_container_exam).getLayoutParams();
                // Height 0 hides the exam container while the testing one fills the space.
                lp.height = 0;

                Fragment testingResultsFragment = getChildFragmentManager().findFragmentByTag(ContentType.TESTING.apiValue());
                if (testingResultsFragment instanceof TestingResultsFragment) {
                    ((TestingResultsFragment) testingResultsFragment).showEmptyView();
                }

            }

            txtInfos.setVisibility(View.GONE);

        } else {
            // Any non-empty result resets both containers to wrap content, replacing the full
            // height a lone container got in onCreateView.
            txtInfos.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams lp = root.findViewById(R.id.content_container_testing).getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            lp = root.findViewById(R.id.content_container_exam).getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

            Fragment testingResultsFragment = getChildFragmentManager().findFragmentByTag(ContentType.TESTING.apiValue());
            if (testingResultsFragment instanceof TestingResultsFragment) {
                ((TestingResultsFragment) testingResultsFragment).forceShowList();
            }

            // The instanceof check also skips a child that was never added, since the lookup then
            // returns null.
            Fragment examResultsFragment = getChildFragmentManager().findFragmentByTag(ContentType.EXAM.apiValue());
            if (examResultsFragment instanceof TestingResultsFragment) {
                ((TestingResultsFragment) examResultsFragment).forceShowList();
            }
        }
    }
}
