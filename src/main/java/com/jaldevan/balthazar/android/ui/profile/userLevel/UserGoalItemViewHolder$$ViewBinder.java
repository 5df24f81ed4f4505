/*
 * Connects a UserGoalItemViewHolder to its inflated item layout. bind looks up three required
 * views by resource id, stores them in the holder's fields, resolves the XP color through the
 * source's theme, and returns an unbinder. The unbinder holds the target until its first unbind
 * call, which nulls the view fields.
 */
package com.jaldevan.balthazar.android.ui.profile.userLevel;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class UserGoalItemViewHolder$$ViewBinder<T extends UserGoalItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // The quoted field name is what the binding library puts in its error message when the view is
    // absent or has the wrong type.
    view = finder.findRequiredView(source, R.id.user_level_goal_description_textview, "field 'descriptionTextView'");
    target.descriptionTextView = finder.castView(view, R.id.user_level_goal_description_textview, "field 'descriptionTextView'");
    view = finder.findRequiredView(source, R.id.user_level_goal_xp_textview, "field 'xpTextView'");
    target.xpTextView = finder.castView(view, R.id.user_level_goal_xp_textview, "field 'xpTextView'");
    view = finder.findRequiredView(source, R.id.divider, "field 'dividerView'");
    // No cast is needed here because dividerView is declared as a plain View.
    target.dividerView = view;
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Resolving through the theme lets a themed color resource pick its value from the current
    // context.
    target.colorXP = Utils.getColor(res, theme, R.color.colorXP);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserGoalItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder fails here, because the target is cleared after the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the view references are cleared; colorXP is a plain int and keeps its value.
     */
    protected void unbind(T target) {
      target.descriptionTextView = null;
      target.xpTextView = null;
      target.dividerView = null;
    }
  }
}
