/*
 * Feeds one RecyclerView with either goals or trophy levels. The type given to the constructor is
 * returned for every position, so onCreateViewHolder builds one kind of holder and
 * onBindViewHolder casts each item to the matching model. setItemList swaps the list and reports
 * the change as range notifications; setUserPoints stores the points that trophy holders receive
 * on bind.
 */
package com.jaldevan.balthazar.android.ui.profile.userLevel;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.core.model.user.UserGoal;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;

import java.util.ArrayList;
import java.util.List;

class UserLevelAdapter<T>
    extends RecyclerView.Adapter {

  /**
   * The fragment adds one to this value, so the levels grid has three columns.
   */
  public static final int COLUMN_COUNT = 2;

  static final int ITEM_GOAL_TYPE = 0;
  static final int ITEM_TROPHY_TYPE = 1;

  private List<T> itemList;
  private int itemType;
  private int userPoints;


  UserLevelAdapter(int itemType) {
    this.itemList = new ArrayList<>();
    this.itemType = itemType;
  }


  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    RecyclerView.ViewHolder holder;
    // Any view type other than ITEM_TROPHY_TYPE, including ITEM_GOAL_TYPE, gets a goal holder.
    switch (viewType) {
      case ITEM_TROPHY_TYPE:
        holder = UserLevelTrophyItemViewHolder.newInstance(parent.getContext(), parent);
        break;
      default:
        holder = UserGoalItemViewHolder.newInstance(parent.getContext(), parent);
        break;
    }

    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    // T must match the holder kind chosen by itemType; otherwise the cast of the item throws
    // ClassCastException.
    if (holder instanceof UserLevelTrophyItemViewHolder) {
      ((UserLevelTrophyItemViewHolder)holder).update(position, (UserLevel)itemList.get(position), userPoints);

    } else if (holder instanceof UserGoalItemViewHolder) {
      ((UserGoalItemViewHolder)holder).update(position, (UserGoal)itemList.get(position));
    }
  }

  @Override
  public int getItemViewType(int position) {
    return itemType;
  }

  @Override
  public int getItemCount() {
    return itemList.size();
  }


  /**
   * Example: going from 5 items to 3 reports 3 items changed from 0, then 2 removed from position
   * 3; going from 3 to 5 reports 3 changed, then 2 inserted from 3. With equal sizes, the else
   * branch removes a range of zero items.
   */
  void setItemList(List<T> itemList) {

    int oldItemListSize = this.itemList.size();
    // The items are copied into a fresh list, so later edits to the caller's list do not reach the
    // adapter.
    this.itemList = new ArrayList<>();
    this.itemList.addAll(itemList);
    int newItemListSize = this.itemList.size();
    int startRange = 0;
    int endRange = Math.min(oldItemListSize, newItemListSize);
    notifyItemRangeChanged(startRange, endRange);

    startRange += endRange;
    endRange = Math.max(oldItemListSize, newItemListSize);
    // notify methods take an item count, not an end position
    if (newItemListSize > oldItemListSize) {
      notifyItemRangeInserted(startRange, endRange - startRange);
    } else {
      notifyItemRangeRemoved(startRange, endRange - startRange);
    }
  }

  /**
   * No notify call is made, so the new points show only when rows are bound again.
   */
  void setUserPoints(int userPoints) {
    this.userPoints = userPoints;
  }
}
