/*
 * Shows one playlist row: a title, a parent-category icon read from a local file, a remove button
 * and a play/stop button whose drawable level tracks playback, 0 stopped and 1 playing. update
 * fills the row from an item and keeps its category as model, taps are passed to the presenter,
 * and text-to-speech events from EventBus, received only while the row is attached to a window,
 * keep the button's visibility and level in step with the shared TextToSpeechHelper.
 */
package com.jaldevan.balthazar.android.ui.main.selection.playlist;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.utils.BitmapUtils;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.ui.core.tts.TextToSpeechHelper;
import com.jaldevan.balthazar.android.ui.core.tts.events.TTSPlaybackEvent;
import com.jaldevan.balthazar.android.ui.core.tts.events.TTSReadyEvent;
import com.jaldevan.balthazar.android.ui.core.tts.events.TTSStopEvent;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPlaylistItemViewHolder extends BaseListViewHolder<MyPlaylistItem> implements View.OnClickListener {

    /**
     * Inflates with attachToRoot false, so the parent only supplies layout params and the list
     * adds the view itself.
     */
    static MyPlaylistItemViewHolder newInstance(Context ctx, ViewGroup parent, MyPlaylistMvp.IPresenter presenter) {
        LayoutInflater inflater = LayoutInflater.from(ctx);
        View itemView = inflater.inflate(R.layout.item_home_playlist, parent, false);
        return new MyPlaylistItemViewHolder(itemView, presenter);
    }

    @BindView(R.id.play_list_title)
    TextView titleView;
    @BindView(R.id.play_list_playback_button)
    ImageView playbackButtonView;
    @BindView(R.id.item_home_favorite_discipline_icon_imageview)
    ImageView disciplineIconImageView;
    @BindDimen(R.dimen.discipline_icon_size)
    int iconSize;
    @BindView(R.id.remove_button)
    ImageView iconRemove;


    private final MyPlaylistMvp.IPresenter presenter;
    /**
     * Category of the last bound item; it is null until update runs, and the click and event
     * handlers check it first.
     */
    private Category model;

    private MyPlaylistItemViewHolder(View itemView, MyPlaylistMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        // Fills the bound view fields and iconSize, which update and the event handlers rely on.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);

        // Registration follows attach and detach, so only rows currently in a window get events,
        // and register and unregister stay paired, which matters because EventBus throws when the
        // same subscriber registers twice.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                EventBus.getDefault().register(MyPlaylistItemViewHolder.this);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                EventBus.getDefault().unregister(MyPlaylistItemViewHolder.this);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (model != null) {
            // The drawable level doubles as play state: at 0 a tap starts this category and sets
            // 1, at any other level it resets to 0 and stops playback; the level changes at once
            // rather than waiting for an event.
            if (playbackButtonView.getDrawable().getLevel() == 0) {//Playback initial ==> Play
                presenter.playTrack(model);
                playbackButtonView.setImageLevel(1);
            } else {
                playbackButtonView.setImageLevel(0);
                presenter.stopTrack();
            }
        }
    }


    @Override
    public void update(int position, final MyPlaylistItem item) {
        TextToSpeechHelper textToSpeechHelper = TextToSpeechHelper.getInstance(itemView.getContext());

        model = item.category();
        titleView.setText(model.title());
        // Until the speech engine is ready the button is INVISIBLE, keeping its layout space, and
        // the row cannot be clicked; onReadyEvent turns both on later.
        playbackButtonView.setVisibility(textToSpeechHelper.isReady() ? View.VISIBLE : View.INVISIBLE);
        itemView.setClickable(textToSpeechHelper.isReady());
        updateDiscipleIcon(item.parentCategory());

        // Handles playback button state
        if (TextUtils.equals(model.id(), textToSpeechHelper.getCurrentTrackId())) {
            playbackButtonView.setImageLevel(1);
        } else {
            playbackButtonView.setImageLevel(0);
        }

        UIUtils.increaseTouchArea(iconRemove, itemView, 18, 18);
        iconRemove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getAdapterPosition is read at click time rather than the bound position, so the
                // index is still right after earlier rows were removed.
                presenter.removePodcast(getAdapterPosition(), item.podcast());
            }
        });

    }

    private void updateDiscipleIcon(@Nullable CategoryWithIcon category) {
        // Stays null when there is no category, icon or file, or the file does not exist, so
        // setImageBitmap(null) clears an icon left from a previously bound item.
        Bitmap iconBitmap = null;
        if (category != null) {
            MediaWithFile mediaWithFile = category.icon();
            if (mediaWithFile != null) {
                File file = mediaWithFile.mediaFile();
                if (file != null && file.exists()) {
                    iconBitmap = BitmapUtils.readBitmapFromFile(file, iconSize, iconSize);
                }
            }
        }
        disciplineIconImageView.setImageBitmap(iconBitmap);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReadyEvent(TTSReadyEvent event) {
        playbackButtonView.setVisibility(View.VISIBLE);
        itemView.setClickable(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopEvent(TTSStopEvent event) {
        // Only the row whose category id matches the stopped track resets its button.
        if (model != null && TextUtils.equals(event.id, model.id())) {
            playbackButtonView.setImageLevel(0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPlaybackEvent(TTSPlaybackEvent event) {
        if (model != null && TextUtils.equals(model.id(), event.id)) {
            // Type 1 shows the playing level, types 2 and 3 reset it to 0, and any other type
            // leaves the button unchanged.
            switch (event.playbackType) {
                case 1: {
                    playbackButtonView.setImageLevel(1);
                    break;
                }
                case 2: {
                    playbackButtonView.setImageLevel(0);
                    break;
                }
                case 3: {
                    playbackButtonView.setImageLevel(0);
                    break;
                }
            }
        }
    }

}
