/*
 * Screen showing the user's XP, goals, trophy levels and daily-goal progress. onCreateView binds
 * the views, onViewCreated reads the focus flag, builds both lists and asks the presenter for
 * content, and onResume refreshes the points. The presenter calls back through the IView methods,
 * which fill the adapters and texts. scrollToLevels, when set, makes the first content delivery
 * scroll down to the levels grid.
 */
package com.jaldevan.balthazar.android.ui.profile.userLevel;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.model.user.UserGoal;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.utils.UIUtils;

import java.util.List;

public class UserLevelFragment
    extends AbstractMainFragment<UserLevelMvp.IPresenter>
    implements UserLevelMvp.IView{

  /**
   * Argument key holding whether the screen should scroll to the levels section once content
   * arrives.
   */
  private static final String KEY_FOCUS_LEVELS = "KEY_FOCUS_LEVELS";

  @BindView(R.id.scroll_view)
  NestedScrollView scrollView;

  @BindView(R.id.list_recyclerview)
  RecyclerView goalsRecyclerView;

  @BindView(R.id.recycler_view_levels)
  RecyclerView levelRecyclerView;

  @BindView(R.id.user_level_progress_textview)
  TextView levelProgressTextView;

  @BindView(R.id.user_level_next_level_description_textview)
  TextView nextLevelDescriptionTextView;

  @BindView(R.id.txt_progression_daily_goal)
  TextView txtProgressionPercentDailyGoal;

  @BindView(R.id.progress_bar_dail_goal)
  ProgressBar progressBarDailyGoal;

  @BindView(R.id.txt_user_daily_goal)
  TextView txtDailyGoalRemainingPoints;

  @BindView(R.id.card_daily_goal)
  ViewGroup cardDailyGoal;

  @BindColor(R.color.colorXPCurrent) int colorXP;
  @BindColor(R.color.light_gold) int colorXPDailyGoal;

  private UserLevelAdapter<UserGoal> adapterGoals;
  private UserLevelAdapter<UserLevel> adapterLevels;
  private Unbinder unbinder;
  /**
   * Read from the arguments in onViewCreated and cleared after the first scroll, so later content
   * updates keep the user's scroll position.
   */
  private boolean scrollToLevels;


  /**
   * The flag travels in the arguments Bundle so it is still there when the fragment is recreated.
   */
  public static UserLevelFragment newInstance(boolean focusOnLevels) {
    Bundle args = new Bundle();
    args.putBoolean(KEY_FOCUS_LEVELS, focusOnLevels);

    UserLevelFragment fragment = new UserLevelFragment();
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Without the key, getBoolean in onViewCreated falls back to false, so no scroll happens.
   */
  public static UserLevelFragment newInstance() {
    Bundle args = new Bundle();

    UserLevelFragment fragment = new UserLevelFragment();
    fragment.setArguments(args);
    return fragment;
  }


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View v = inflater.inflate(R.layout.fragment_user_level, container, false);
    // The Unbinder is kept so onDestroyView can release the view references.
    unbinder = ButterKnife.bind(this, v);
    return v;
  }

  @Override
  public void onResume() {
    super.onResume();

    // Points are fetched again each time the screen resumes, so XP earned on other screens shows
    // here.
    presenter.refreshUserPoints();
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // The arguments are read here, before loading, so the flag is set by the time setContentList
    // runs.
    if (getArguments() != null) {
      scrollToLevels = getArguments().getBoolean(KEY_FOCUS_LEVELS, false);
    }

    setupGoalRecyclerView();
    setupLevelRecyclerView();
    // Both adapters must already exist here, since the presenter's callbacks write into them.
    presenter.loadUserLevelInfos();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unbinding nulls the view fields, which is why the posted scroll in focusOnLevels checks them
    // for null.
    unbinder.unbind();
    unbinder = null;
  }

  @Override
  protected UserLevelMvp.IPresenter createPresenter() {

    // The presenter gets the content datasource, the session manager and the shared-preferences
    // helper, all built from this fragment's context.
    Context context = getContext();
    return new UserLevelPresenter(
        DatasourceFactory.contentDatasource(context),
        DatasourceFactory.getUserSessionManager(context),
        SharedPreferencesUtils.getInstance(context));
  }


  @Override
  public void setUserPoints(int userPoints) {

    // The points go to the levels adapter so trophy rows can compare against them when bound.
    adapterLevels.setUserPoints(userPoints);

    String fullText = getString(R.string.profileGoalScreen_current_xp_text, userPoints);
    // Only the occurrence of the points number inside the full sentence gets the XP color and the
    // heavy font.
    UIUtils.colorAndApplyFontTextView(
        levelProgressTextView,
        fullText,
        String.valueOf(userPoints),
        colorXP,
        getString(R.string.fontAvenirHeavy));
  }

  @Override
  public void setContentList(List<UserGoal> goalList, List<UserLevel> levelList) {

    adapterGoals.setItemList(goalList);
    adapterLevels.setItemList(levelList);

    // Scrolling only on the first content delivery keeps later reloads from jumping the view.
    if (scrollToLevels) {
      focusOnLevels();
      scrollToLevels = false;
    }
  }


  private void focusOnLevels() {
    // The scroll is posted so it runs after layout, when the levels list's top position reflects
    // the new items.
    scrollView.post(new Runnable() {
      @Override
      public void run() {
        // The view may have been destroyed and unbound before the posted runnable runs.
        if (scrollView != null && levelRecyclerView != null) {
          scrollView.scrollTo(0, levelRecyclerView.getTop());
        }
      }
    });
  }

  private void setupGoalRecyclerView() {
    adapterGoals = new UserLevelAdapter<>(UserLevelAdapter.ITEM_GOAL_TYPE);
    LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    goalsRecyclerView.setLayoutManager(layoutManager);
    // Nested scrolling is off so the outer NestedScrollView alone scrolls and the list lays out
    // all its rows.
    goalsRecyclerView.setNestedScrollingEnabled(false);
    goalsRecyclerView.setAdapter(adapterGoals);
  }

  private void setupLevelRecyclerView() {

    adapterLevels = new UserLevelAdapter<>(UserLevelAdapter.ITEM_TROPHY_TYPE);

    // COLUMN_COUNT is 2, so the grid gets 3 columns.
    GridLayoutManager layoutManager = new GridLayoutManager(getContext(), UserLevelAdapter.COLUMN_COUNT+1);
    levelRecyclerView.setLayoutManager(layoutManager);
    levelRecyclerView.setNestedScrollingEnabled(false);
    levelRecyclerView.setAdapter(adapterLevels);
  }

  @Override
  public void setDailyGoalProgression(int completionPercent, int remainingPoints) {
    progressBarDailyGoal.setProgress(completionPercent);
    txtProgressionPercentDailyGoal.setText(completionPercent + "%");

    // At 100 percent a fixed reached message replaces the remaining-points text.
    if(completionPercent >= 100){
      txtDailyGoalRemainingPoints.setText(R.string.profileGoalScreen_dailyGoal_reached_text);
    }
    else {
      String subText = getString(R.string.profileGoalScreen_goal_xp, remainingPoints);
      String fullText = getString(R.string.profileGoalScreen_dailyGoal_remaining_text, subText);
      // The formatted points inside the remaining-points sentence get the light gold color and the
      // medium font.
      UIUtils.colorAndApplyFontTextView(
              txtDailyGoalRemainingPoints,
              fullText,
              subText,
              colorXPDailyGoal,
              getString(R.string.fontAvenirMedium));
    }
  }

  @Override
  public void hideDailyGoal() {
    // GONE removes the card from layout, so it leaves no empty space.
    cardDailyGoal.setVisibility(View.GONE);
  }
}
