/*
 * Wires the two TextView fields of a JobListItemViewHolder to views looked up by id, and returns
 * an Unbinder that later nulls them. bind finds each required view, casts it to TextView and
 * assigns it to the target. The returned InnerUnbinder holds the target until unbind is called
 * once.
 */
package com.jaldevan.balthazar.android.ui.main.jobs.list;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class JobListItemViewHolder$$ViewBinder<T extends JobListItemViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view1;
    view1 = (View) finder.findRequiredView(source, R.id.item_title, "field 'itemTitle'");
    target.itemTitle = (TextView) finder.castView(view1, R.id.item_title, "field 'itemTitle'");
    view1 = (View) finder.findRequiredView(source, R.id.txt_skills, "field 'txtSkills'");
    target.txtSkills = (TextView) finder.castView(view1, R.id.txt_skills, "field 'txtSkills'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own InnerUnbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends JobListItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Only the first unbind works, because target is set to null right after the fields are
      // cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.itemTitle = null;
      target.txtSkills = null;
    }
  }
}
