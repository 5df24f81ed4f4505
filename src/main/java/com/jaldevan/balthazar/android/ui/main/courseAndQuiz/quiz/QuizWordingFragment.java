/*
 * Shows a quiz's wording, rendered from a web template, either as a dialog or embedded in a host,
 * with an optional audio clip and a sound toggle button. newInstance stores the quiz id and the
 * play-on-start flag as arguments, and onCreate reads them and builds the presenter. onCreateView
 * binds the views; onViewCreated then attaches the presenter and asks it to load the quiz. The
 * presenter calls back the display and audio methods here. This fragment owns the MediaPlayer and
 * releases it in onDestroyView, along with unbinding views and detaching the presenter. It
 * forwards next-question and bottom-button requests to a QuestionFragmentActivity host, if it has
 * one.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebViewTemplate;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class QuizWordingFragment extends DialogFragment implements QuizWordingMvp.IView, QuestionItemFragment {

    public static final String TAG = "QuizWordingFragment";
    private static final String QUIZ_ID_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizWordingFragment.quizId";
    private static final String PLAY_SOUND_ON_START_BUNDLE_KEY = "com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizWordingFragment.playSoundOnStart";

    private Unbinder unbinder;

    private String quizId;
    private Boolean playSoundOnStart;

    private QuizWordingMvp.IPresenter presenter;
    private MediaPlayer mediaPlayer;

    @BindView(R.id.quiz_wording_mathjaxwebview)
    BalthazarWebView wordingWebView;
    @BindView(R.id.quiz_wording_close_button) View closeButton;
    @BindView(R.id.quiz_sound_button) Button quizSoundButton;

    /**
     * quiz must be non-null because its id is read here, and a null playSoundOnStart would throw
     * when unboxed for putBoolean.
     */
    public static QuizWordingFragment newInstance(Quiz quiz, Boolean playSoundOnStart) {
        Bundle args = new Bundle();
        args.putString(QUIZ_ID_BUNDLE_KEY, quiz.id());
        args.putBoolean(PLAY_SOUND_ON_START_BUNDLE_KEY, playSoundOnStart);
        QuizWordingFragment fragment = new QuizWordingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // A fragment built without newInstance, or restored without its arguments, fails here
        // before any view exists.
        if (args == null || !args.containsKey(QUIZ_ID_BUNDLE_KEY)) {
            throw new IllegalArgumentException("Fragment must be created with a quiz id.");
        }

        quizId = args.getString(QUIZ_ID_BUNDLE_KEY, null);
        playSoundOnStart = args.getBoolean(PLAY_SOUND_ON_START_BUNDLE_KEY, false);

        presenter = createPresenter();

        // Removes the title bar when the fragment is shown as a dialog; a theme of 0 keeps the
        // default.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog is null when the fragment is embedded rather than shown as a dialog, so the
        // close button only appears in dialog mode.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int defaultHorizontalMargin = getResources().getDimensionPixelOffset(R.dimen.spacing_large);
            // The margin is taken twice across and four times down; a 1080x1920 display with a
            // 32px margin gives a 1016x1792 window.
            int width = size.x - (defaultHorizontalMargin*2);
            int height = size.y - (defaultHorizontalMargin*4);
            dialog.getWindow().setLayout(width, height);
            closeButton.setVisibility(View.VISIBLE);
        } else {
            closeButton.setVisibility(View.GONE);
        }
		/* Start the sound if requested at creation */
		if (playSoundOnStart) {
        	presenter.questionAppeared();
		}
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are unbound first; the player is then stopped before it is released, because
        // pausing a released MediaPlayer throws.
        unbinder.unbind();
        unbinder = null;
        stopAudioMedia();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        presenter.detachView();
    }

    protected QuizWordingMvp.IPresenter createPresenter() {
        return new QuizWordingPresenter(DatasourceFactory.contentDatasource(getContext()));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_quiz_wording, container, false);
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A transparent web view lets the layout's own background show behind the rendered
        // wording.
        wordingWebView.setBackgroundColor(Color.TRANSPARENT);
        // Runs before attachView, so the presenter's audio stop finds no view and does nothing;
        // only the root view is disabled.
        disableInteraction();
        presenter.attachView(this);
        presenter.loadQuiz(quizId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter = null;
    }

    @Override
    public void displayQuizWording(String quizWording) {
        // Filling the template: the two base URLs point at bundled assets, and content carries the
        // quiz wording, which may include math markup.
        Map<String, Object> mustacheData = new HashMap<>();
        mustacheData.put("webResourcesBaseUrl", "file:///android_asset/MathJax");
        mustacheData.put("fontResourcesBaseUrl", "file:///android_asset/fonts/Avenir");
        mustacheData.put("content", quizWording);
        wordingWebView.loadMustacheTemplate(BalthazarWebViewTemplate.QUIZ_WORDING, mustacheData);
    }

    @Override
    public void displayNextQuestion() {
        FragmentActivity activity = getActivity();
        // Any other host activity ignores the request.
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity) activity).displayNextQuestion();
        }
    }

    @Override
    public void dismissDialog() {
        dismiss();
    }

    @OnClick(R.id.quiz_wording_close_button)
    public void onCloseButtonClicked() {
        presenter.onCloseButtonClicked();
    }

    @Override
    @OnClick(R.id.quiz_sound_button)
    public void onQuizSoundButtonClicked() {
        presenter.onQuizSoundButtonClicked();
    }

    @Override
    public void setQuizSoundButtonSelected(boolean selected) {
        quizSoundButton.setSelected(selected);
    }

    @Override
    public void setQuizSoundButtonVisible(boolean isVisible) {
        if (isVisible) {
            quizSoundButton.setVisibility(View.VISIBLE);
        } else {
            quizSoundButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void startAudioMedia() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void stopAudioMedia() {
        if (mediaPlayer != null) {
            // Rewinding before pausing makes the next start play from the beginning.
            mediaPlayer.seekTo(0);
            mediaPlayer.pause();
        }
    }

    @Override
    public void setAudioMedia(MediaWithFile media) {
        File audioFile = media.mediaFile();
        // A missing or absent file keeps the current player, if any, unchanged.
        if (audioFile != null && audioFile.exists()) {
            audioFile.getAbsolutePath();
            Uri uriMedia = Uri.fromFile(audioFile);
            if (mediaPlayer != null) {
                // The previous player is released before it is replaced. MediaPlayer.create
                // returns null on failure, and the null checks in start and stop then make both do
                // nothing.
                mediaPlayer.release();
            }
            mediaPlayer = MediaPlayer.create(getContext(), uriMedia);
        }
    }

    @Override
    public void refreshBottomButton() {
        FragmentActivity activity = getActivity();
        if (activity instanceof QuestionFragmentActivity) {
            ((QuestionFragmentActivity) activity).displayStartQuizButton();
        }
    }

    @Override
    public void onBottomButtonClicked() {
        // Validating stops the audio, then asks the host to show the next question.
        presenter.onValidateButtonClicked();
    }

    @Override
    public void enableInteraction() {
        // Nothing happens when the view does not exist yet or has been destroyed, so the presenter
        // is not told in that case.
        View view = getView();
        if (view != null) {
            view.setEnabled(true);
            presenter.questionAppeared();
        }
    }

    @Override
    public void disableInteraction() {
        View view = getView();
        if (view != null) {
            view.setEnabled(false);
            presenter.questionDisappeared();
        }
    }
}
