/*
 * Fills a row holder's two text views by id from its item layout and resolves the green and red
 * colours through the context's resources and theme. The returned unbinder later nulls only the
 * two text view fields and leaves the colour ints in place. It throws if asked to unbind twice.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.tests;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class JobTestListItemViewHolder$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.jobs.tests.JobTestListItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = finder.castView(view, R.id.item_title, "field 'itemTitle'");
    view = finder.findRequiredView(source, R.id.test_progression, "field 'itemProgression'");
    target.itemProgression = finder.castView(view, R.id.test_progression, "field 'itemProgression'");
    // The context is taken from the source view, so the colours follow the theme the row was
    // inflated with.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // The colours are plain ints copied once at bind time; a later theme change does not update
    // them.
    target.colorGreen = Utils.getColor(res, theme, R.color.colorGreen);
    target.colorRed = Utils.getColor(res, theme, R.color.colorRed);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.jobs.tests.JobTestListItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.itemTitle = null;
      target.itemProgression = null;
    }
  }
}
