/*
 * Finds the four required views of a CourseActivity in a source and stores them in the activity's
 * fields, then returns an unbinder that later sets those same fields back to null. bind must run
 * before the activity uses the fields. Unbinding works once; a second call finds the target
 * already cleared and throws.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.errors.ErrorView;

public class CourseActivity$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a missing id stops binding, and the quoted text names the field
    // in that error; the cast then gives the view the field's declared type.
    view = finder.findRequiredView(source, R.id.course_toolbar_title_textview, "field 'screenToolbarTextView'");
    target.screenToolbarTextView = finder.castView(view, R.id.course_toolbar_title_textview, "field 'screenToolbarTextView'");
    view = finder.findRequiredView(source, R.id.course_tablayout, "field 'courseTabLayout'");
    target.courseTabLayout = finder.castView(view, R.id.course_tablayout, "field 'courseTabLayout'");
    view = finder.findRequiredView(source, R.id.course_main_content_viewpager, "field 'courseViewPager'");
    target.courseViewPager = finder.castView(view, R.id.course_main_content_viewpager, "field 'courseViewPager'");
    view = finder.findRequiredView(source, R.id.course_empty_errorview, "field 'emptyErrorView'");
    target.emptyErrorView = finder.castView(view, R.id.course_empty_errorview, "field 'emptyErrorView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Setting target to null after the first unbind is what makes this check reject a repeated
      // call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the four fields that bind filled; a subclass overriding this can clear more.
     */
    protected void unbind(T target) {
      target.screenToolbarTextView = null;
      target.courseTabLayout = null;
      target.courseViewPager = null;
      target.emptyErrorView = null;
    }
  }
}
