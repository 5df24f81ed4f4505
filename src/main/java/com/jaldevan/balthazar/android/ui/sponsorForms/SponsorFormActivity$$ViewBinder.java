/*
 * Binds the sponsor form screen's views and click handlers, and later undoes that binding. bind
 * looks up each view by id, casts it into the activity's fields and installs debounced listeners
 * that call the activity's validate and later handlers. The returned InnerUnbinder keeps both
 * button views, so unbind can clear the fields and detach those listeners exactly once.
 */
package com.jaldevan.balthazar.android.ui.sponsorForms;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.forms.views.BalthazarFormView;

// Generated code from Butter Knife. Do not modify!
@SuppressWarnings("unchecked")
public class SponsorFormActivity$$ViewBinder<T extends SponsorFormActivity> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is missing from source, naming the field or method from the
   * description string in the error. castView checks the view against the field's declared type.
   */
  @Override 
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.activity_toolbar_title_textview, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.activity_toolbar_title_textview, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.sponsor_form_sponsor_logo_imageview, "field 'sponsorLogoImageView'");
    target.sponsorLogoImageView = finder.castView(view, R.id.sponsor_form_sponsor_logo_imageview, "field 'sponsorLogoImageView'");
    view = finder.findRequiredView(source, R.id.sponsor_form_formview, "field 'formView'");
    target.formView = finder.castView(view, R.id.sponsor_form_formview, "field 'formView'");
    // The validate button backs both a field and a click handler, so it is stored on the target
    // and in the unbinder. The later button has no field and is kept only in the unbinder, for
    // detaching its listener.
    view = finder.findRequiredView(source, R.id.sponsor_form_validate_button, "field 'validateButtonView' and method 'onValidateButtonClicked'");
    target.validateButtonView = view;
    unbinder.validateButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one is re-armed, so a
    // quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onValidateButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.sponsor_form_later_button, "method 'onLaterButtonClicked'");
    unbinder.laterButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaterButtonClicked();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SponsorFormActivity> implements Unbinder {
    private T target;

    View validateButtonView;

    View laterButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guarded by target: a second unbind throws instead of touching fields of a target already
      // released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls each bound field and removes both click listeners, so the views no longer reference
     * the activity.
     */
    protected void unbind(T target) {
      target.toolbarTitleTextView = null;
      target.sponsorLogoImageView = null;
      target.formView = null;

      validateButtonView.setOnClickListener(null);
      target.validateButtonView = null;

      laterButtonView.setOnClickListener(null);
    }
  }
}
