/*
 * Shows one news post per list row. The constructor binds the row's views with ButterKnife, reads
 * the logo size from dimension resources and registers itself as the row's click listener. update
 * stores the item and fills the title, excerpt and logo. onClick reports the stored item to the
 * presenter, so a click always refers to the item last passed to update.
 */
package com.jaldevan.balthazar.android.ui.main.news.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.PostWithLogo;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.utils.BitmapUtils;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;

import java.io.File;

public class NewsListViewHolder extends BaseListViewHolder<PostWithLogo> implements View.OnClickListener {

    @BindView(R.id.item_news_list_logo_imageview)
    ImageView logoImageView;

    @BindView(R.id.item_news_list_title_textview)
    TextView titleTextView;

    @BindView(R.id.item_news_list_excerpt_textview)
    TextView excerptTextView;

    private final NewsListMvp.IPresenter presenter;

    private PostWithLogo currentItem;

    /**
     * Target size in pixels for decoding the logo, read once per holder rather than on every
     * update.
     */
    private final int logoWidth;
    private final int logoHeight;

    public NewsListViewHolder(View itemView, NewsListMvp.IPresenter presenter) {
        super(itemView);
        this.presenter = presenter;
        ButterKnife.bind(this, itemView);

        logoWidth = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.news_list_logo_width);
        logoHeight = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.news_list_logo_height);

        itemView.setOnClickListener(this);
    }

    static NewsListViewHolder newInstance(Context context, ViewGroup parent, NewsListMvp.IPresenter presenter) {
        // attachToRoot is false because the RecyclerView attaches the row itself; the parent is
        // still passed so the item layout's layout params are applied.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_news_list, parent, false);
        return new NewsListViewHolder(itemView, presenter);
    }

    @Override
    public void update(int position, PostWithLogo item) {
        currentItem = item;

        Post post = item.post();

        titleTextView.setText(post.title());
        excerptTextView.setText(post.excerpt());

        // Starts null, so a row with no logo or a missing logo file gets its image cleared instead
        // of keeping the bitmap from the item it showed before being reused.
        Bitmap logoBitmap = null;
        MediaWithFile logo = item.logo();
        if(logo != null){
            File logoFile = logo.mediaFile();
            if(logoFile != null && logoFile.exists()) {
                logoBitmap = BitmapUtils.readBitmapFromFile(logoFile, logoWidth, logoHeight);
            }
        }
        logoImageView.setImageBitmap(logoBitmap);
    }

    // region Events handling
    @Override
    public void onClick(View v) {
        presenter.onNewsItemClicked(currentItem);
    }
    // endregion
}
