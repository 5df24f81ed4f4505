/*
 * Shows the user's playlist in a grid and reads its posts aloud through text-to-speech, either one
 * category or the whole list. The presenter loads data on every resume. It calls back into
 * onDataRetrieved, the display methods, onRemoveDataItem, playAllTracks, playTrack and stopTrack,
 * and the fragment turns the returned posts into TTSPlaylist objects for TextToSpeechHelper.
 * Readiness and playback events arrive over EventBus while the fragment is between resume and
 * pause, and they drive the play-all button's visibility and its play or stop label. List,
 * progress bar and error view are swapped with alpha fades so only one is shown at a time.
 */
package com.jaldevan.balthazar.android.ui.main.selection.playlist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.ui.core.tts.TTSPlaylist;
import com.jaldevan.balthazar.android.ui.core.tts.TTSTrack;
import com.jaldevan.balthazar.android.ui.core.tts.TextToSpeechHelper;
import com.jaldevan.balthazar.android.ui.core.tts.events.TTSPlaybackEvent;
import com.jaldevan.balthazar.android.ui.core.tts.events.TTSReadyEvent;
import com.jaldevan.balthazar.android.ui.core.views.FloatingTextButton;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;
import com.jaldevan.balthazar.android.ui.core.views.recyclerview.ListPaddingDecoration;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.utils.TabletUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPlaylistFragment extends AbstractMainFragment<MyPlaylistMvp.IPresenter> implements MyPlaylistMvp.IView, ErrorView.ErrorButtonListener {

    /**
     * Per-callback scroll distance that must be exceeded before the play-all button is shown or
     * hidden, so small jitters leave it alone.
     */
    private static final int SCROLL_THRESHOLD = 2;

    @BindView(R.id.list_progressbar)
    View progressBar;

    @BindView(R.id.list_recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.list_errorview)
    ErrorView errorView;

    @BindView(R.id.btn_tts_all)
    FloatingTextButton btnPlayAll;

    private Unbinder unbinder;
    private MyPlaylistAdapter adapter;
    private GridLayoutManager layoutManager;

    private TextToSpeechHelper textToSpeechHelper;
    /**
     * Set when the helper is ready at initTextToSpeech or when onReadyEvent arrives. The play-all
     * button is only ever shown while this is true.
     */
    private boolean isTTSReady;
    /**
     * Id of the final category in the latest play-all request. It limits which playback event
     * resets the label, and playTrack and the reset itself clear it.
     */
    private String lastPlaylistId;

    public static MyPlaylistFragment newInstance() {
        return new MyPlaylistFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_home_playlist, container, false);
        // Kept so onDestroyView can null the bound view fields.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both steps use view fields bound in onCreateView, so they must run after it.
        initRecyclerView();
        initErrorView();
    }

    private void initTextToSpeech() {
        // Readiness is read before initialize, so a helper that is already ready shows the button
        // at once. Readiness reached later comes through onReadyEvent.
        textToSpeechHelper = TextToSpeechHelper.getInstance(getContext());
        isTTSReady = textToSpeechHelper.isReady();
        if (isTTSReady) {
            btnPlayAll.setVisibility(View.VISIBLE);
        }
        textToSpeechHelper.initialize(this);
    }

    private void initRecyclerView() {
        final boolean isTablet = TabletUtils.isTablet(getActivity());
        adapter = new MyPlaylistAdapter(presenter, isTablet);
        // The adapter's span count sets the grid's columns and is passed again to the padding
        // decoration, so the two agree.
        layoutManager = new GridLayoutManager(getActivity(), adapter.getSpanCount());
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getSpanSize(position);
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new ListPaddingDecoration(getContext(), 3, 72, adapter.getSpanCount()));
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Scrolling up by more than the threshold shows the button if speech is ready, and
                // scrolling down by more than it hides the button. For example, dy -3 shows it, dy
                // 2 or -2 changes nothing, and dy 5 hides it.
                if (dy < 0 && Math.abs(dy) > SCROLL_THRESHOLD && isTTSReady) {
                    btnPlayAll.show();
                }
                else if (dy > 0 && dy > SCROLL_THRESHOLD) {
                    btnPlayAll.hide();
                }

                // Reaching the fully visible last row shows the button again even after a downward
                // scroll. On an empty list both sides can equal -1, so the count check keeps the
                // button hidden there.
                if (layoutManager.findLastCompletelyVisibleItemPosition() == adapter.getItemCount() - 1) {
                    if (isTTSReady && adapter.getItemCount() > 0) {
                        btnPlayAll.show();
                    }
                }
            }
        });
    }

    // ---------------------------------------------------
    // -------------- VOICE OVER ----------------
    // ---------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyEvent(TTSReadyEvent event) {
        // Delivered on the main thread. The button is shown only while the list is visible, so it
        // does not appear over the progress or error view. The null check covers events after the
        // view is unbound.
        isTTSReady = true;
        if (recyclerView != null && recyclerView.getVisibility() == View.VISIBLE) {
            btnPlayAll.show();
        }
        refreshButtonTTSPlayAll();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaybackEvent(TTSPlaybackEvent event) {
        // Resets the label only for type 2 events whose id matches the remembered play-all id, or
        // when none is remembered. Events for earlier playlists of a play-all request are ignored.
        if (2 == event.playbackType
                && (TextUtils.equals(event.id, lastPlaylistId) || lastPlaylistId == null)) {
            btnPlayAll.setText(R.string.podcastsScreen_playAll_button_text);
            lastPlaylistId = null;
        }
    }

    private void refreshButtonTTSPlayAll() {
        // The label follows the helper's real speaking state. Before initTextToSpeech the helper
        // is null and the label falls back to play-all.
        if (textToSpeechHelper != null && textToSpeechHelper.isSpeaking()){
            btnPlayAll.setText(R.string.podcastsScreen_stopAll_button_text);
        } else {
            btnPlayAll.setText(R.string.podcastsScreen_playAll_button_text);
        }
    }

    @Override
    public void onPageVisible(int position, boolean visible) {
        super.onPageVisible(position, visible);
        // Skipped when hidden or after unbind, since btnPlayAll is null once the view is
        // destroyed.
        if (isVisible() && btnPlayAll != null) {
            refreshButtonTTSPlayAll();
        }
    }

    private void initErrorView() {
        errorView.setErrorTitle(R.string.podcastsScreen_emptyView_title);
        errorView.setErrorTitleColorRes(R.color.colorGreyDark);
        errorView.setErrorText(R.string.podcastsScreen_emptyView_description);
        errorView.setErrorTextColorRes(R.color.colorGrey);
        errorView.setErrorIcon(R.drawable.img_podcast_empty);
        errorView.setErrorIconColorRes(R.color.colorGreen);
        errorView.setErrorButtonListener(this);
        errorView.setErrorButtonTextRes(R.string.podcastsScreen_emptyView_action_title);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onPause unregisters, so onResume registers again. This check avoids a double
        // registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTextToSpeech();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reloads on every resume, matching releaseSubscription in onPause. Re-reading the
        // speaking state also catches up on events missed while paused.
        refresh();
    }

    private void refresh() {
        presenter.loadData();
        refreshButtonTTSPlayAll();
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
        presenter.releaseSubscription();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (textToSpeechHelper != null) {
            // Speech stops whenever the view goes away.
            textToSpeechHelper.stop();
        }
        // After this the view fields are null, which is why the fade-out callbacks check for null.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected MyPlaylistMvp.IPresenter createPresenter() {
        return new MyPlaylistPresenter(DatasourceFactory.contentDatasource(getContext()),
                DatasourceFactory.analyticsManager(getContext()));
    }

    @Override
    public void onDataRetrieved(List<MyPlaylistItem> items) {
        // Only replaces the rows; the presenter decides which of the three views to display.
        adapter.setItemList(items);
    }

    @Override
    public void onRemoveDataItem(int position) {
        adapter.removeItemAt(position);
        // Removing the last row turns the error view into the empty state and hides the play-all
        // button.
        if (adapter.getItemCount() == 0) {
            displayErrorView();
            btnPlayAll.hide();
        }
    }

    @Override
    public void playAllTracks(List<Pair<Category, List<Post>>> courses) {
        // Builds one playlist per category, in order and keyed by category id. Every speakable
        // post becomes a track labelled with chapter i + 1, using its index in the full list, and
        // only index 0 is prefixed with the category title. For example, posts [A not speakable,
        // B, C] give chapters 2 and 3 and no title. A null or empty list stops speech instead.
        if (courses != null && !courses.isEmpty()) {
            List<TTSPlaylist> playlistList = new ArrayList<>();
            for (Pair<Category, List<Post>> course : courses) {
                List<Post> content = course.second;
                TTSPlaylist.Builder playListBuilder = TTSPlaylist.newBuilder();
                playListBuilder.id(course.first.id());
                for (int i = 0; i < content.size(); i++) {
                    Post post = content.get(i);
                    if (post != null && post.textToSpeech()) {
                        TTSTrack.Builder builder1 = TTSTrack.newBuilder();
                        if (i == 0) {
                            builder1.addText(course.first.title());
                        }
                        builder1.addText(getString(R.string.courseAndQuiz_courseScreen_chapter_tab_text, i + 1));
                        builder1.addPost(post);
                        playListBuilder.addTrack(builder1.build());
                    }
                }
                // Added even when it holds no tracks.
                playlistList.add(playListBuilder.build());
            }
            // Remembered so onPlaybackEvent resets the label only for the final playlist.
            lastPlaylistId = courses.get(courses.size() - 1).first.id();
            textToSpeechHelper.speak(playlistList);
            refreshButtonTTSPlayAll();
        } else {
            textToSpeechHelper.stop();
            refreshButtonTTSPlayAll();
        }
    }

    @Override
    public void playTrack(String categoryId, @Nullable List<Post> content) {
            // Stops current speech and forgets the play-all id before building a single playlist.
            // Unlike playAllTracks, these tracks carry chapter labels but no category title. The
            // presenter is told the category before speaking starts. Null or empty content only
            // stops speech.
            if (content != null && !content.isEmpty()) {
                textToSpeechHelper.stop();
                btnPlayAll.setText(R.string.podcastsScreen_playAll_button_text);
                lastPlaylistId = null;
                TTSPlaylist.Builder playListBuilder = TTSPlaylist.newBuilder();
                playListBuilder.id(categoryId);
                for (int i = 0; i < content.size(); i++) {
                    Post post = content.get(i);
                    if (post != null && post.textToSpeech()) {
                        TTSTrack.Builder builder1 = TTSTrack.newBuilder();
                        builder1.addText(getString(R.string.courseAndQuiz_courseScreen_chapter_tab_text, i + 1));
                        builder1.addPost(post);
                        playListBuilder.addTrack(builder1.build());
                    }
                }
                presenter.onPlayTrackClicked(categoryId);
                textToSpeechHelper.speak(playListBuilder.build());
            } else {
                textToSpeechHelper.stop();
            }
    }

    @Override
    public void stopTrack() {
        // Stops speech and restores the play label directly, without checking the speaking state.
        textToSpeechHelper.stop();
        btnPlayAll.setText(R.string.podcastsScreen_playAll_button_text);
    }

    @OnClick(R.id.btn_tts_all)
    public void onPlayAllPlaylistClicked() {
        // Toggles on the helper's real speaking state rather than on the label. The stop label is
        // set at once, before the presenter answers through playAllTracks, which refreshes it
        // again.
        if (textToSpeechHelper.isSpeaking()) {
            textToSpeechHelper.stop();
            btnPlayAll.setText(R.string.podcastsScreen_playAll_button_text);
        } else {
            presenter.loadAllTracks();
            btnPlayAll.setText(R.string.podcastsScreen_stopAll_button_text);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper gets the first chance at each result, and only results it reports as
        // unhandled reach the superclass.
        if (!textToSpeechHelper.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ---------------------------------------------------
    // -------------- PRESENTER VIEW ----------------
    // ---------------------------------------------------

    @Override
    public void displayContentList() {
        // Cancelling the running fade and dropping its listener first stops a pending hide from
        // making the view INVISIBLE after it is shown again. A view already fully visible is left
        // alone, and otherwise it fades in from 0.
        recyclerView.animate().setListener(null).cancel();
        if (recyclerView.getVisibility() != View.VISIBLE || recyclerView.getAlpha() < 1f) {
            recyclerView.setAlpha(0f);
            recyclerView.setVisibility(View.VISIBLE);
            recyclerView.animate().alpha(1.0f).setListener(null);
        }
        // The button appears with the list only when speech is ready.
        if (isTTSReady) {
            btnPlayAll.show();
        }
        hideProgressBar();
        hideErrorView();
    }

    @Override
    public void displayProgressBar() {
        progressBar.animate().setListener(null).cancel();
        if (progressBar.getVisibility() != View.VISIBLE || progressBar.getAlpha() < 1f) {
            progressBar.setAlpha(0f);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.animate().alpha(1.0f).setListener(null);
        }
        // The other two views fade out so only the progress bar shows.
        hideContentList();
        hideErrorView();
    }

    @Override
    public void displayErrorView() {
        errorView.animate().setListener(null).cancel();
        if (errorView.getVisibility() != View.VISIBLE || errorView.getAlpha() < 1f) {
            errorView.setAlpha(0f);
            errorView.setVisibility(View.VISIBLE);
            errorView.animate().alpha(1.0f).setListener(null);
        }
        hideContentList();
        hideProgressBar();
        // Also hidden by hideContentList, but only through that call's final step.
        btnPlayAll.hide();
    }

    private void hideContentList() {
        // Fades only a visible view and ends at INVISIBLE, which keeps its layout space. The null
        // check covers an unbind before the fade finishes.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            recyclerView.animate().setListener(null).cancel();
            recyclerView.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (recyclerView != null) {
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
        // The button is hidden even when the list was already hidden.
        btnPlayAll.hide();
    }

    private void hideProgressBar() {
        if (progressBar.getVisibility() == View.VISIBLE) {
            progressBar.animate().setListener(null).cancel();
            progressBar.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (progressBar != null) {
                        progressBar.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    private void hideErrorView() {
        if (errorView.getVisibility() == View.VISIBLE) {
            errorView.animate().setListener(null).cancel();
            errorView.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (errorView != null) {
                        errorView.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void onErrorButtonClicked() {
        // The error button opens the course and quiz tab, and only when the host is MainActivity.
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).selectMainBottomTab(ContentType.COURSE_AND_QUIZ);
        }
    }
}
