/*
 * Shows one user level as a trophy row, with its title, icon and whether the user's current XP has
 * reached it. newInstance inflates the row layout, and the private constructor reads the icon size
 * before ButterKnife binds the views. update is then called on every bind and rewrites every view
 * it touches, because a recycled holder still carries the previous level's state.
 */
package com.jaldevan.balthazar.android.ui.profile.userLevel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;
import com.squareup.picasso.Picasso;

class UserLevelTrophyItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Opacity for the title and icon of a level not yet reached: 30 percent.
     */
    private static final float ALPHA_LOCKED = 0.3f;

    @BindView(R.id.txt_title)
    TextView txtTitle;

    @BindView(R.id.txt_points)
    TextView txtPoints;

    @BindView(R.id.img_icon)
    ImageView imgIcon;

    @BindView(R.id.img_lock)
    ImageView imgLock;

    private final int iconSize;

    private UserLevelTrophyItemViewHolder (View itemView) {
        super(itemView);
        // Read once per holder in pixels; update uses it for both sides of the square Picasso
        // resize.
        iconSize = itemView.getContext()
                .getResources()
                .getDimensionPixelOffset(R.dimen.discipline_icon_size_small);
        // Binding must happen here, because update reads the fields directly.
        ButterKnife.bind(this, itemView);
    }

    static UserLevelTrophyItemViewHolder  newInstance(Context context, ViewGroup parent) {
        // attachToRoot is false: the parent only supplies layout params, and the RecyclerView
        // attaches the row itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_user_level_trophy, parent, false);

        return new UserLevelTrophyItemViewHolder (itemView);
    }

    void update(int position, UserLevel item, int userCurrentXP) {
        Context context = itemView.getContext();
        txtTitle.setText(item.title());
        // The level icon is loaded only if it has a media entry and its file exists on disk;
        // otherwise the bundled medal drawable is shown.
        if (item.getMediaIcon() != null && item.getMediaIcon().mediaFile().exists()) {
            Picasso.with(itemView.getContext())
                    .load(item.getMediaIcon().mediaFile())
                    .centerInside()
                    .resize(iconSize, iconSize)
                    .into(imgIcon);
        } else {
            imgIcon.setImageResource(R.drawable.medal);
        }

        // Locked means strictly below the requirement: with 500 points required, 499 XP is locked
        // and 500 XP is unlocked. Both branches set alpha and visibility on the same views, so no
        // recycled state survives.
        if (userCurrentXP < item.pointsRequired()) {
            txtTitle.setAlpha(ALPHA_LOCKED);
            imgIcon.setAlpha(ALPHA_LOCKED);
            imgLock.setVisibility(View.VISIBLE);
            txtPoints.setVisibility(View.VISIBLE);
            // Only locked rows show the required points, formatted into the string resource;
            // unlocked rows hide this text entirely.
            txtPoints.setText(context.getString(R.string.profileGoalScreen_goal_xp, item.pointsRequired()));
        } else {
            txtPoints.setVisibility(View.GONE);
            imgLock.setVisibility(View.GONE);
            txtTitle.setAlpha(1f);
            imgIcon.setAlpha(1f);
        }
    }
}
