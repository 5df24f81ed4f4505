/*
 * Connects a UserLevelFragment to its inflated layout. bind looks up nine required views by id:
 * the scroll container, the goal and level lists, the progress and description texts, and the
 * daily-goal card parts. It casts each view to its field's type and resolves two colors through
 * the source's theme. The returned unbinder nulls the view fields once; a repeated unbind throws.
 */
package com.jaldevan.balthazar.android.ui.profile.userLevel;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class UserLevelFragment$$ViewBinder<T extends UserLevelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field name in its message when the layout has no view
    // with this id.
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    // castView checks the found view against the field's type and reports the same field name if
    // the cast fails.
    target.scrollView = (NestedScrollView) finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.list_recyclerview, "field 'goalsRecyclerView'");
    target.goalsRecyclerView = (RecyclerView) finder.castView(view, R.id.list_recyclerview, "field 'goalsRecyclerView'");
    view = finder.findRequiredView(source, R.id.recycler_view_levels, "field 'levelRecyclerView'");
    target.levelRecyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view_levels, "field 'levelRecyclerView'");
    view = finder.findRequiredView(source, R.id.user_level_progress_textview, "field 'levelProgressTextView'");
    target.levelProgressTextView = (TextView) finder.castView(view, R.id.user_level_progress_textview, "field 'levelProgressTextView'");
    view = finder.findRequiredView(source, R.id.user_level_next_level_description_textview, "field 'nextLevelDescriptionTextView'");
    target.nextLevelDescriptionTextView = (TextView) finder.castView(view, R.id.user_level_next_level_description_textview, "field 'nextLevelDescriptionTextView'");
    view = finder.findRequiredView(source, R.id.txt_progression_daily_goal, "field 'txtProgressionPercentDailyGoal'");
    target.txtProgressionPercentDailyGoal = (TextView) finder.castView(view, R.id.txt_progression_daily_goal, "field 'txtProgressionPercentDailyGoal'");
    view = finder.findRequiredView(source, R.id.progress_bar_dail_goal, "field 'progressBarDailyGoal'");
    target.progressBarDailyGoal = (ProgressBar) finder.castView(view, R.id.progress_bar_dail_goal, "field 'progressBarDailyGoal'");
    view = finder.findRequiredView(source, R.id.txt_user_daily_goal, "field 'txtDailyGoalRemainingPoints'");
    target.txtDailyGoalRemainingPoints = (TextView) finder.castView(view, R.id.txt_user_daily_goal, "field 'txtDailyGoalRemainingPoints'");
    view = finder.findRequiredView(source, R.id.card_daily_goal, "field 'cardDailyGoal'");
    target.cardDailyGoal = (ViewGroup) finder.castView(view, R.id.card_daily_goal, "field 'cardDailyGoal'");
    // The Context comes from the bind source, so the colors are resolved with the fragment view's
    // resources and theme.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // The field colorXP receives the colorXPCurrent resource here, not colorXP.
    target.colorXP = Utils.getColor(res, theme, R.color.colorXPCurrent);
    // The daily-goal highlight color is the light_gold resource.
    target.colorXPDailyGoal = Utils.getColor(res, theme, R.color.light_gold);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserLevelFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A repeated unbind throws, because the target is set to null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only view references are cleared; the two int color fields keep their values.
     */
    protected void unbind(T target) {
      target.scrollView = null;
      target.goalsRecyclerView = null;
      target.levelRecyclerView = null;
      target.levelProgressTextView = null;
      target.nextLevelDescriptionTextView = null;
      target.txtProgressionPercentDailyGoal = null;
      target.progressBarDailyGoal = null;
      target.txtDailyGoalRemainingPoints = null;
      target.cardDailyGoal = null;
    }
  }
}
