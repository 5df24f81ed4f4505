/*
 * Displays one search result row and forwards taps on it to the presenter. newInstance inflates
 * the row layout, and the constructor binds the views, registers the holder as click listener for
 * the whole row and reads the icon size once. update stores the SearchItem in model and fills
 * title, subtitle and icon according to the class of its content. onClick later reads that same
 * model to choose the presenter callback and the id it passes, so a tap does nothing until update
 * has set a model with non-null content.
 */
package com.jaldevan.balthazar.android.ui.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.AnnalsInfo;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.utils.FormatUtils;
import com.squareup.picasso.Picasso;

import java.io.File;

public class SearchItemViewHolder extends BaseListViewHolder<Object> implements View.OnClickListener {

    private SearchMvp.IPresenter presenter;
    private SearchItem model;
    /**
     * Pixel size of the small discipline icon; every loaded icon is resized to this square.
     */
    private int disciplineIconSize;

    static SearchItemViewHolder newInstance(Context context, ViewGroup viewGroup, SearchMvp.IPresenter presenter) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_search_list, viewGroup, false);
        return new SearchItemViewHolder(view, presenter);
    }

    @BindView(R.id.discipline_icon)
    ImageView disciplineIcon;
    @BindView(R.id.search_title)
    TextView searchTitle;
    @BindView(R.id.search_sub_title)
    TextView searchSubTitle;

    public SearchItemViewHolder(View itemView, SearchMvp.IPresenter presenter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.presenter = presenter;
        // The whole row is the tap target, not only the icon or the texts.
        this.itemView.setOnClickListener(this);

        // getDimensionPixelOffset truncates the dimension to whole pixels.
        disciplineIconSize = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.discipline_icon_size_small);
    }

    @Override
    public void onClick(View view) {
        // Taps before the first update, or on an item without content, are ignored.
        if (model != null && model.content() != null) {
            Object content = model.content();

            // A category passes its ContentType, while courses, quizzes and events pass their own
            // id and a sponsor passes the id of its nested sponsor.
            if (content instanceof Category) {
                presenter.onCategoryClicked(((Category) content).contentType());
            } else if (content instanceof Post) {
                presenter.onCourseCLicked(((Post) content).id());
            } else if (content instanceof Quiz) {
                presenter.onQuizCLicked(((Quiz) content).id());
            } else if (content instanceof SponsorWithLogo) {
                presenter.onSponsorClicked(((SponsorWithLogo) content).sponsor().id());
            } else if (content instanceof Event) {
                presenter.onEventClicked(((Event) content).id());
            } else if (content instanceof AnnalsInfo) {
            }
        }
    }

    @Override
    public void update(int position, Object object) {
        // The object must be a SearchItem: any other type throws ClassCastException here, and null
        // reaches the overload, where item.content() throws NullPointerException.
        update(position, (SearchItem) object);
    }

    public void update(int position, SearchItem item) {
        // Stored before the views are filled, so onClick always acts on the item currently shown.
        this.model = item;

        // All three start as null, so a branch that sets nothing clears the texts and hides the
        // icon.
        String title = null;
        String subTitle = null;
        File icon = null;

        if (item.content() instanceof Category) {
            Category category = (Category) item.content();
            title = category.title();
            subTitle = null;
            icon = item.icon();
        } else if (item.content() instanceof Post) {
            // Courses and quizzes show the parent category's title as the title and their own
            // title as the subtitle; parentCategory must be non-null, which SearchPresenter's
            // course and exercise builders ensure.
            title = item.parentCategory().category().title();
            subTitle = ((Post) item.content()).title();
            icon = item.icon();
        } else if (item.content() instanceof Quiz) {
            title = item.parentCategory().category().title();
            subTitle = ((Quiz) item.content()).title();
            icon = item.icon();
        } else if (item.content() instanceof SponsorWithLogo) {
            SponsorWithLogo sponsorWithLogo = (SponsorWithLogo) item.content();
            title = sponsorWithLogo.sponsor().title();
            subTitle = sponsorWithLogo.sponsor().excerpt();
            // Sponsors take the icon from their logo's media file, not from item.icon(); a sponsor
            // without a logo shows no icon.
            icon = sponsorWithLogo.logo() != null ? sponsorWithLogo.logo().mediaFile() : null;
        } else if (item.content() instanceof Event) {
            Event event = (Event) item.content();
            title = event.title();
            // Events show their formatted start time as the subtitle and never an icon.
            subTitle = FormatUtils.formatTime(event.dateStart());
            icon = null;
        } else if (item.content() instanceof AnnalsInfo) {
            AnnalsInfo info = (AnnalsInfo) item.content();

        }
        // The icon is shown only when a file is given and exists on disk; otherwise GONE collapses
        // its space instead of leaving a gap.
        if (icon != null && icon.exists()) {
            this.disciplineIcon.setVisibility(View.VISIBLE);
            // centerInside with resize scales the image to fit inside the square without cropping
            // it.
            Picasso.with(this.itemView.getContext()).load(icon)
                    .centerInside()
                    .resize(disciplineIconSize, disciplineIconSize)
                    .into(this.disciplineIcon);
        } else {
            this.disciplineIcon.setVisibility(View.GONE);
        }
        this.searchTitle.setText(title);
        this.searchSubTitle.setText(subTitle);
    }

}
