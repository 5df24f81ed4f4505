/*
 * Binds the toolbar and its title TextView of a PlayGamesActivity, then clears them on unbind.
 * bind looks up each required view by id, casts it into the target's field and returns an
 * InnerUnbinder that keeps the target; unbind nulls those fields once and throws on any later
 * call.
 */
package com.jaldevan.balthazar.android.ui.main.games;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class PlayGamesActivity$$ViewBinder<T extends PlayGamesActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is missing from the source; the quoted string only names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.activity_toolbar, "field 'toolbar'");
    target.toolbar = finder.castView(view, R.id.activity_toolbar, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.activity_toolbar_title, "field 'toolbarTitle'");
    target.toolbarTitle = finder.castView(view, R.id.activity_toolbar_title, "field 'toolbarTitle'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PlayGamesActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after the first unbind, so a second call ends here rather than
      // clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook that nulls each bound field so the activity no longer holds its views.
     */
    protected void unbind(T target) {
      target.toolbar = null;
      target.toolbarTitle = null;
    }
  }
}
