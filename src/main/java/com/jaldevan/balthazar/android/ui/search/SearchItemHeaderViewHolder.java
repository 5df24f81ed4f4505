/*
 * Shows a section header in the search result list. newInstance inflates the header layout, the
 * private constructor binds titleTextView, and update picks a localized title from the header's
 * content type. Only COURSE and EXERCISE map to strings, so any other type or a null type sets the
 * text to null and leaves the header blank.
 */
package com.jaldevan.balthazar.android.ui.search;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.search.SearchManager;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

public class SearchItemHeaderViewHolder extends BaseListViewHolder<Object> {

    static SearchItemHeaderViewHolder newInstance(Context context, ViewGroup viewGroup) {
        // Inflated against viewGroup only to resolve layout parameters; passing false keeps the
        // view from being attached to it here.
        View view = LayoutInflater.from(context).inflate(R.layout.item_header_search, viewGroup, false);
        return new SearchItemHeaderViewHolder(view);
    }

    @BindView(R.id.item_header)
    TextView titleTextView;

    private SearchItemHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @Override
    public void update(int position, Object object) {
        // Anything that is not a SearchItemHeader, null included, is ignored, so the view keeps
        // the text from its previous bind.
        if (object != null && object instanceof SearchItemHeader) {
            SearchItemHeader header = (SearchItemHeader) object;

            // Title
            String title = null;
            Resources res = this.itemView.getResources();
            SearchManager.ALLOWED_CONTENT_TYPE contentType = header.type();
            if (contentType != null) {
                switch (contentType) {
                    case COURSE:
                        title = res.getString(R.string.searchScreen_courseSection_title);
                        break;
                    case EXERCISE:
                        title = res.getString(R.string.searchScreen_quizSection_title);
                        break;
                }
            }
            // Setting a null title clears stale text when a reused holder gets a header of an
            // unmapped type.
            this.titleTextView.setText(title);
        }
    }

}
