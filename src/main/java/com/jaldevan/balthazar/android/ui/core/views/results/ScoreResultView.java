/*
 * A vertical layout showing counts of correct, incorrect and optionally remaining answers, each
 * with a proportional bar, plus an optional labelled extra value. Counts pass through
 * internalSetAnswerResults, which stores them and derives each one's share of the total.
 * refreshView then pushes the counts into the ScoreView children and the shares into the
 * ScoreBarView children. A negative remaining count or share marks that item as absent, which
 * hides the matching view. Every constructor sets the counts before initView, because initView
 * ends with a refresh that reads them.
 */
package com.jaldevan.balthazar.android.ui.core.views.results;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

public class ScoreResultView extends LinearLayout {

    @BindView(R.id.view_score_correct_score_view)
    ScoreView correctScoreView;
    @BindView(R.id.view_score_incorrect_score_view)
    ScoreView incorrectScoreView;
    @BindView(R.id.view_score_remaining_score_view)
    ScoreView remainingScoreView;
    @BindView(R.id.view_score_other_score_view)
    ScoreView extraScoreView;
    @BindView(R.id.view_score_correct_score_bar_view)
    ScoreBarView correctScoreBarView;
    @BindView(R.id.view_score_incorrect_score_bar_view)
    ScoreBarView incorrectScoreBarView;
    @BindView(R.id.view_score_remaining_score_bar_view)
    ScoreBarView remainingScoreBarView;

    /**
     * Each count is paired with a share from 0 to 1, or -1 when it cannot be computed.
     */
    private int correctAnswersNumber;
    private float correctAnswersPercent;
    private int incorrectAnswersNumber;
    private float incorrectAnswersPercent;
    private int remainingAnswersNumber;
    private float remainingAnswersPercent;
    private String scoreExtraViewLabel;
    private String scoreExtraViewValue;

    public ScoreResultView(Context context) {
        super(context);
        // With no attributes, this seeds zero correct, zero incorrect and no remaining count. The
        // total is 0, so every share is -1 and all bars start hidden while the counts show 0.
        internalSetAnswerResults(0, 0, -1);
        initView(context);
    }

    public ScoreResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    public ScoreResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ScoreResultView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ScoreResultView);
        // Indices 0, 1 and 2 follow the attribute order in the ScoreResultView styleable.
        // Remaining defaults to -1, which means no remaining row.
        int correctAnswersNumber = a.getInt(0, 0);
        int incorrectAnswersNumber = a.getInt(1, 0);
        int remainingAnswersNumber = a.getInt(2, -1);
        a.recycle();

        internalSetAnswerResults(correctAnswersNumber, incorrectAnswersNumber, remainingAnswersNumber);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Clears any existing children so the layout is inflated into an empty container.
        removeAllViews();

        LayoutInflater.from(context).inflate(R.layout.view_score_result_view, this, true);
        ButterKnife.bind(this, this);

        // Safe to refresh here only because the fields were just bound and the counts set by the
        // constructor.
        refreshView();
    }

    public void setAnswerResults(int correctAnswersNumber, int incorrectAnswersNumber) {
        // -1 hides both the remaining count and its bar.
        setAnswerResults(correctAnswersNumber, incorrectAnswersNumber, -1);
    }

    public void setAnswerResults(int correctAnswersNumber, int incorrectAnswersNumber, int remainingAnswersNumber) {
        internalSetAnswerResults(correctAnswersNumber, incorrectAnswersNumber, remainingAnswersNumber);

        refreshView();
    }

    public void setScoreExtraView(String label, String value) {
        scoreExtraViewLabel = label;
        scoreExtraViewValue = value;

        // Only the extra view is refreshed; the counts and bars stay as they were.
        refreshScoreExtraView();
    }

    private void internalSetAnswerResults(int correctAnswersNumber, int incorrectAnswersNumber, int remainingAnswersNumber) {
        this.correctAnswersNumber = correctAnswersNumber;
        this.incorrectAnswersNumber = incorrectAnswersNumber;
        this.remainingAnswersNumber = remainingAnswersNumber;

        // Example: 6 correct, 2 incorrect and 2 remaining give a total of 10 and shares of 0.6,
        // 0.2 and 0.2. With remaining -1, the total is 8 and the shares are 0.75, 0.25 and -1.
        int totalNumberOfAnswers = this.correctAnswersNumber + this.incorrectAnswersNumber;
        if(this.remainingAnswersNumber >= 0) {
            totalNumberOfAnswers += this.remainingAnswersNumber;
        }
        // A total of zero or less sets every share to -1. This avoids dividing by zero and hides
        // all bars, while the counts still display.
        if(totalNumberOfAnswers > 0) {
            this.correctAnswersPercent = (float)this.correctAnswersNumber / totalNumberOfAnswers;
            this.incorrectAnswersPercent = (float) this.incorrectAnswersNumber / totalNumberOfAnswers;
            if(this.remainingAnswersNumber >= 0) {
                this.remainingAnswersPercent = (float) this.remainingAnswersNumber / totalNumberOfAnswers;
            } else {
                this.remainingAnswersPercent = -1;
            }
        } else {
            this.correctAnswersPercent = -1;
            this.incorrectAnswersPercent = -1;
            this.remainingAnswersPercent = -1;
        }
    }

    private void refreshView() {
        refreshScoreViews();
        refreshScoreBarViews();
    }

    private void refreshScoreViews() {
        correctScoreView.setValue(String.valueOf(correctAnswersNumber));
        incorrectScoreView.setValue(String.valueOf(incorrectAnswersNumber));
        // A negative remaining count hides its ScoreView instead of showing a number.
        if(remainingAnswersNumber >= 0) {
            remainingScoreView.setVisibility(VISIBLE);
            remainingScoreView.setValue(String.valueOf(remainingAnswersNumber));
        } else {
            remainingScoreView.setVisibility(GONE);
        }

        refreshScoreExtraView();
    }

    private void refreshScoreExtraView() {
        // The extra view appears only when both the label and the value are non-empty.
        if(TextUtils.isEmpty(scoreExtraViewLabel) || TextUtils.isEmpty(scoreExtraViewValue)) {
            extraScoreView.setVisibility(GONE);
        } else {
            extraScoreView.setVisibility(VISIBLE);
            extraScoreView.setLabel(scoreExtraViewLabel);
            extraScoreView.setValue(scoreExtraViewValue);
        }
    }

    private void refreshScoreBarViews() {
        // Each bar is shown only for a non-negative share. The share is passed on unchanged, since
        // ScoreBarView multiplies it directly by its width.
        if(correctAnswersPercent >= 0) {
            correctScoreBarView.setVisibility(VISIBLE);
            correctScoreBarView.setBarPercent(correctAnswersPercent);
        } else {
            correctScoreBarView.setVisibility(GONE);
        }
        if(incorrectAnswersPercent >= 0) {
            incorrectScoreBarView.setVisibility(VISIBLE);
            incorrectScoreBarView.setBarPercent(incorrectAnswersPercent);
        } else {
            incorrectScoreBarView.setVisibility(GONE);
        }
        if(remainingAnswersPercent >= 0) {
            remainingScoreBarView.setVisibility(VISIBLE);
            remainingScoreBarView.setBarPercent(remainingAnswersPercent);
        } else {
            remainingScoreBarView.setVisibility(GONE);
        }
    }
}
