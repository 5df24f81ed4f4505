/*
 * Row holder for one user goal in a list. newInstance inflates the goal item layout, the private
 * constructor binds that layout's views, and update writes the goal's title and its formatted
 * points into the two text views.
 */
package com.jaldevan.balthazar.android.ui.profile.userLevel;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.user.UserGoal;

class UserGoalItemViewHolder
    extends RecyclerView.ViewHolder {

  @BindView(R.id.user_level_goal_description_textview)
  TextView descriptionTextView;

  @BindView(R.id.user_level_goal_xp_textview)
  TextView xpTextView;

  @BindView(R.id.divider)
  View dividerView;

  @BindColor(R.color.colorXP) int colorXP;



  private UserGoalItemViewHolder(View view) {
    super(view);
    ButterKnife.bind(this, view);
  }

  static UserGoalItemViewHolder newInstance(Context context, ViewGroup parent) {
    // attachToRoot is false because the RecyclerView adds the row to the parent itself; the parent
    // is passed only so the layout params resolve.
    View view = LayoutInflater.from(context).inflate(R.layout.item_user_level_goal, parent, false);
    UserGoalItemViewHolder vh = new UserGoalItemViewHolder(view);
    return vh;
  }

  void update(int position, UserGoal item) {
    Context context = itemView.getContext();

    // The goal's points are inserted into the profileGoalScreen_goal_xp format string, the same
    // resource the fragment uses for remaining daily-goal points.
    String subtext = context.getString(R.string.profileGoalScreen_goal_xp, item.points());
    descriptionTextView.setText(item.title());
    xpTextView.setText(subtext);
  }

}
