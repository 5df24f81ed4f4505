/*
 * Adapter for the chapter list RecyclerView. It chooses the row holder by ChapterListType and, for
 * COURSE lists, adds an optional header row at position 0 that shifts every data position by one.
 * getItemCount, getItemViewType and getItemAt share the showHeader flag, so they must agree on
 * that shift. Binding updates the holder and, for course and quiz rows, wires a favorite button
 * whose taps toggle the item, notify the presenter and play a pop animation tracked per holder.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.chapterList;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.sundeepk.compactcalendarview.AnimatorListener;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListAdapter;
import com.jaldevan.balthazar.android.ui.core.adapters.BaseListViewHolder;
import com.jaldevan.balthazar.android.utils.AnimateUtils;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

class CourseChapterListAdapter extends BaseListAdapter<BaseListViewHolder<CourseChapterListItem>, CourseChapterListItem> {

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_ITEM = 1;

    private final CourseChapterListMvp.IPresenter presenter;
    private final ChapterListType chapterListType;
    /**
     * Pop animations currently running, keyed by holder, so a second tap during an animation does
     * not start another on the same button; each entry is removed when its animation ends.
     */
    private final Map<RecyclerView.ViewHolder, AnimatorSet> favoriteAnimationsInProgress = new HashMap<>();

    private boolean showHeader;

    CourseChapterListAdapter(CourseChapterListMvp.IPresenter presenter, ChapterListType chapterListType) {
        super();
        this.presenter = presenter;
        this.chapterListType = chapterListType;
        // Only COURSE lists start with a header, and isPositionHeader also requires COURSE before
        // reporting a header row.
        this.showHeader = ChapterListType.COURSE == chapterListType;
    }

    @Override
    public BaseListViewHolder<CourseChapterListItem> onCreateViewHolder(ViewGroup parent, int viewType) {
        // Item rows get quiz holders for QUIZ, annal holders for ANNALS and course holders for any
        // other type; the header view type gets a holder that only shows a static layout.
        return TYPE_ITEM == viewType
                ? ChapterListType.QUIZ == chapterListType
                ? QuizChapterListViewHolder.newInstance(parent.getContext(), parent, presenter)
                : ChapterListType.ANNALS == chapterListType
                ? AnnalListViewHolder.newInstance(parent.getContext(), parent, presenter)
                : CourseChapterListViewHolder.newInstance(parent.getContext(), parent, presenter)
                : new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_chapter_header, parent, false));
    }

    @Override
    public int getItemViewType(final int position) {
        return isPositionHeader(position) ? TYPE_HEADER : TYPE_ITEM;
    }

    @Override
    @Nullable
    public CourseChapterListItem getItemAt(int position) {
        CourseChapterListItem item = null;
        // With a header and three items, position 0 returns null and positions 1 to 3 map to
        // indexes 0 to 2. Without a header, any position outside 0 to size-1 returns null, and a
        // null list also returns null.
        if (itemList != null && position >= 0 && (position < itemList.size() || showHeader) && !(showHeader && position == 0)) {
            int dataPosition = position;
            if (showHeader && position >= 1) {
                dataPosition = position - 1;
            }
            item = itemList.get(dataPosition);
        }
        return item;
    }

    @Override
    public int getItemCount() {
        int itemCount = super.getItemCount();
        // The header is counted only when at least one item exists, so an empty list shows no
        // header row.
        if (itemCount > 0) {
            if (showHeader) {
                itemCount++;
            }
        }
        return itemCount;
    }

    private boolean isPositionHeader(int position) {
        return ChapterListType.COURSE == chapterListType && showHeader && position == 0;
    }

    public void setShowHeader(boolean showHeader) {
        // Only a change from shown to hidden notifies the removal of row 0; turning the header on
        // notifies nothing here. If that notification fails it is logged, and the flag is still
        // updated.
        if (this.showHeader && !showHeader) {
            try {
                notifyItemRemoved(0);
            } catch (Exception e) {
                Timber.e("Error removing list header ");
            }
        }
        this.showHeader = showHeader;
    }

    @Override
    public void onBindViewHolder(final BaseListViewHolder<CourseChapterListItem> holder, final int position) {
        // For the header position the item is null; HeaderViewHolder ignores it, and annal and
        // header holders get no favorite wiring.
        final CourseChapterListItem item = getItemAt(position);
        holder.update(position, item);
        if (holder instanceof CourseChapterListViewHolder) {
            updateFavoriteButton(holder, ((CourseChapterListViewHolder) holder).btnFavorite, false, item);
        } else if (holder instanceof QuizChapterListViewHolder) {
            updateFavoriteButton(holder, ((QuizChapterListViewHolder) holder).btnFavorite, false, item);
        }

    }


    private void updateFavoriteButton(final BaseListViewHolder<CourseChapterListItem> holder, final ImageView btnFavorite, boolean animated, final CourseChapterListItem item) {
        // The animation runs only when animated is true, which after a click means the item has
        // just become a favorite; unfavoriting only swaps the icon. The animation's start listener
        // sets the filled icon itself.
        if (animated && !favoriteAnimationsInProgress.containsKey(holder)) {
            final AnimatorSet animatorSet = AnimateUtils.createPopAnimation(btnFavorite, new AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    btnFavorite.setImageResource(R.drawable.ic_fave_on);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    favoriteAnimationsInProgress.remove(holder);
                }
            });
            favoriteAnimationsInProgress.put(holder, animatorSet);
            animatorSet.start();
        }
        // The icon follows the item's state, and the click listener is set again on every bind so
        // it captures this holder's current item.
        if (item != null) {
            if (item.isFavorite()) {
                btnFavorite.setImageResource(R.drawable.ic_fave_on);
            } else {
                btnFavorite.setImageResource(R.drawable.ic_fave_off);
            }
            btnFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is toggled before the presenter is told, so the presenter receives
                    // the new favorite state; the recursive call then redraws the icon and sets
                    // the listener again.
                    item.setFavorite(!item.isFavorite());
                    presenter.onFavoriteButtonClicked(item);
                    updateFavoriteButton(holder, btnFavorite, item.isFavorite(), item);
                }
            });
        }

    }

    static class HeaderViewHolder extends BaseListViewHolder<CourseChapterListItem> {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void update(int position, CourseChapterListItem item) {
            // do nothing
        }
    }


}
