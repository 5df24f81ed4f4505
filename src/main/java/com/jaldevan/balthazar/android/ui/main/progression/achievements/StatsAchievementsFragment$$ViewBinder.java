/*
 * Looks up each of the fragment's annotated views by resource id in the given source, casts it to
 * the field's declared type and stores it on the target, then resolves the two color fields
 * through the source's resources and theme. The returned unbinder holds the target until its
 * unbind call nulls the view fields, and that call may happen only once.
 */
package com.jaldevan.balthazar.android.ui.main.progression.achievements;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.stats.AchievementsProgressLayout;
import com.jaldevan.balthazar.android.ui.core.views.stats.ThreeValuesStatsLayout;

public class StatsAchievementsFragment$$ViewBinder<T extends StatsAchievementsFragment> implements ViewBinder<T> {
  /**
   * The finder hides what kind of object source is, so the same lookups work against whatever root
   * it is given. Each description string names the field for the error raised when an id is
   * missing or its view has the wrong type.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target,
                                           Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);

    View view;
    view = (View) finder.findRequiredView(source, R.id.group_this_week, "field 'statsWeekLayout'");
    target.statsWeekLayout = (ThreeValuesStatsLayout) finder.castView(view, R.id.group_this_week, "field 'statsWeekLayout'");
    view = (View) finder.findRequiredView(source, R.id.group_best_week, "field 'statsBestWeekLayout'");
    target.statsBestWeekLayout = (ThreeValuesStatsLayout) finder.castView(view, R.id.group_best_week, "field 'statsBestWeekLayout'");
    // The card is stored as a plain View, so it needs no cast step.
    view = (View) finder.findRequiredView(source, R.id.card_best_week, "field 'cardBestWeek'");
    target.cardBestWeek = view;
    view = (View) finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (ViewGroup) finder.castView(view, R.id.container, "field 'container'");
    view = (View) finder.findRequiredView(source, R.id.txt_label_ready, "field 'txtLabelReady'");
    target.txtLabelReady = (TextView) finder.castView(view, R.id.txt_label_ready, "field 'txtLabelReady'");
    view = (View) finder.findRequiredView(source, R.id.progress1, "field 'progressLayout1'");
    target.progressLayout1 = (AchievementsProgressLayout) finder.castView(view, R.id.progress1, "field 'progressLayout1'");
    view = (View) finder.findRequiredView(source, R.id.progress2, "field 'progressLayout2'");
    target.progressLayout2 = (AchievementsProgressLayout) finder.castView(view, R.id.progress2, "field 'progressLayout2'");
    view = (View) finder.findRequiredView(source, R.id.progress3, "field 'progressLayout3'");
    target.progressLayout3 = (AchievementsProgressLayout) finder.castView(view, R.id.progress3, "field 'progressLayout3'");

    // The color ints are copied once at bind time, and unbinding leaves them in place because only
    // view references are cleared.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    target.colorReady = Utils.getColor(res, theme, R.color.colorStatsAnimationEnd);
    target.colorNotReady = Utils.getColor(res, theme, R.color.colorStatsAnimationStart);

    return unbinder;
  }

  /**
   * This is protected so a binder for a subclass can supply an unbinder that clears more fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends StatsAchievementsFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each bind must be matched by
      // exactly one unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only view references are cleared here, and the int color fields keep their values.
     */
    protected void unbind(T target) {
      target.statsWeekLayout = null;
      target.statsBestWeekLayout = null;
      target.cardBestWeek = null;
      target.container = null;
      target.txtLabelReady = null;
      target.progressLayout1 = null;
      target.progressLayout2 = null;
      target.progressLayout3 = null;
    }
  }
}
