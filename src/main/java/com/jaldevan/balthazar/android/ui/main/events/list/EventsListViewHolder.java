/*
 * Shows one event in the events list with its start time, title and sponsor logo, and reports taps
 * on the row to the presenter. newInstance inflates the row, and the constructor binds its views
 * and registers the holder as the row's click listener. update must run before a tap, since
 * onClick passes on the last item given to update.
 */
package com.jaldevan.balthazar.android.ui.main.events.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.core.utils.BitmapUtils;
import com.jaldevan.balthazar.android.utils.FormatUtils;

import java.io.File;

class EventsListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.item_events_list_event_time_textview)
    TextView timeTextView;

    @BindView(R.id.item_events_list_event_title_textview)
    TextView titleTextView;

    @BindView(R.id.item_events_list_event_logo_imageview)
    ImageView logoImageView;

    private final EventsListMvp.IPresenter presenter;
    /**
     * Item last shown by update; onClick hands it to the presenter.
     */
    private EventWithLogo currentItem;

    private EventsListViewHolder(View itemView, EventsListMvp.IPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.presenter = presenter;
        itemView.setOnClickListener(this);
    }

    static EventsListViewHolder newInstance(Context context, ViewGroup parent, EventsListMvp.IPresenter presenter) {
        // attachToRoot is false because the RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_events_list, parent, false);
        return new EventsListViewHolder(itemView, presenter);
    }

    public void update(int position, EventWithLogo item) {
        this.currentItem = item;
        Event event = item.event();
        timeTextView.setText(FormatUtils.formatTime(event.dateStart()));
        titleTextView.setText(event.title());

        Bitmap logoBitmap = null;
        MediaWithFile logo = item.logo();
        if (logo != null) {
            File logoFile = logo.mediaFile();
            if (logoFile != null && logoFile.exists()) {
                // The logo is read from its file only when that file exists, sized by the image
                // view's current width and height.
                logoBitmap = BitmapUtils.readBitmapFromFile(logoFile, logoImageView.getWidth(), logoImageView.getHeight());
            }
        }
        // A null bitmap clears the image, so a reused row without a logo does not keep the
        // previous event's logo.
        logoImageView.setImageBitmap(logoBitmap);

    }

    @Override
    public void onClick(View v) {
        presenter.onEventClicked(currentItem);
    }

}
