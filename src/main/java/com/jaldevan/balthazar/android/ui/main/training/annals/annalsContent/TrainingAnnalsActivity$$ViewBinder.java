/*
 * Fills the activity's four view fields after its layout is set. Each view is looked up by id in
 * the source and cast to the field's type. The returned unbinder later nulls the same fields, and
 * it can be used only once.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

// Generated code from Butter Knife. Do not modify!
public class TrainingAnnalsActivity$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.TrainingAnnalsActivity> implements ViewBinder<T> {
  /**
   * The order matches the field declarations. Each lookup is required, so a layout without one of
   * these ids makes binding fail, with the quoted field name in the message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.training_annals_title_textview, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.training_annals_title_textview, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.training_annals_tablayout, "field 'annalsTabLayout'");
    target.annalsTabLayout = finder.castView(view, R.id.training_annals_tablayout, "field 'annalsTabLayout'");
    view = finder.findRequiredView(source, R.id.training_annals_main_content_viewpager, "field 'contentViewPager'");
    target.contentViewPager = finder.castView(view, R.id.training_annals_main_content_viewpager, "field 'contentViewPager'");
    view = finder.findRequiredView(source, R.id.training_annals_errorview, "field 'errorView'");
    target.errorView = finder.castView(view, R.id.training_annals_errorview, "field 'errorView'");
    return unbinder;
  }

  /**
   * Being protected, this lets a subclass of the binder supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.TrainingAnnalsActivity> implements Unbinder {
    /**
     * Stays set until unbind, after which null marks the bindings as cleared.
     */
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws. Because this method is final, the check and the clearing always run,
     * and subclasses change only unbind(T).
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling the fields stops the activity from holding view references after unbinding.
     */
    protected void unbind(T target) {
      target.toolbarTitleTextView = null;
      target.annalsTabLayout = null;
      target.contentViewPager = null;
      target.errorView = null;
    }
  }
}
