/*
 * Binds the phone field's child views to its fields by resource id and wires two callbacks: clicks
 * on the country indicator go to onCountryIndicatorClicked, and editor actions on the phone input
 * go to onEditorAction. bind fills the target's fields and returns an InnerUnbinder. That unbinder
 * keeps the two views that carry listeners, so unbind can detach those listeners and null every
 * bound field. unbind may be called only once; a second call throws.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class BalthazarFormFieldPhoneType$$ViewBinder<T extends BalthazarFormFieldPhoneType> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that each view given a listener below can be stored on it
    // for later detaching.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.form_field_phone_country_container, "field 'countryIndicatorContainer'");
    target.countryIndicatorContainer = view;
    view = finder.findRequiredView(source, R.id.form_field_phone_country_indicator_label_textview, "field 'countryIndicatorLabelTextView'");
    target.countryIndicatorLabelTextView = (TextInputLayout) finder.castView(view, R.id.form_field_phone_country_indicator_label_textview, "field 'countryIndicatorLabelTextView'");
    // findRequiredView fails if the id is absent from the inflated layout; the quoted text names
    // the field and method that depend on the view, for that failure's message.
    view = finder.findRequiredView(source, R.id.form_field_phone_country_indicator_edittext, "field 'countryIndicatorEditText' and method 'onCountryIndicatorClicked'");
    target.countryIndicatorEditText = (TextView) finder.castView(view, R.id.form_field_phone_country_indicator_edittext, "field 'countryIndicatorEditText'");
    // The raw view is kept on the unbinder because the target's field is nulled during unbind, and
    // the listener still has to be removed from the view itself.
    unbinder.countryIndicatorEditTextView = view;
    // The debouncing listener from the binding library drops rapid repeat clicks before they reach
    // the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryIndicatorClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.form_field_phone_label_textview, "field 'phoneLabelTextView'");
    target.phoneLabelTextView = (TextInputLayout) finder.castView(view, R.id.form_field_phone_label_textview, "field 'phoneLabelTextView'");
    view = finder.findRequiredView(source, R.id.form_field_phone_edittext, "field 'phoneEditText' and method 'onEditorAction'");
    target.phoneEditText = (EditText) finder.castView(view, R.id.form_field_phone_edittext, "field 'phoneEditText'");
    unbinder.phoneEditTextView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The target's boolean result is passed straight back, so the target decides whether the
        // action is consumed.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target and the views that carry listeners until unbind clears them.
   */
  protected static class InnerUnbinder<T extends BalthazarFormFieldPhoneType> implements Unbinder {
    private T target;

    View countryIndicatorEditTextView;

    View phoneEditTextView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling target after the first unbind makes any later call throw instead of clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Subclasses can override this hook to clear extra bindings; it clears listeners before
     * nulling the matching fields.
     */
    protected void unbind(T target) {
      target.countryIndicatorContainer = null;
      target.countryIndicatorLabelTextView = null;
      countryIndicatorEditTextView.setOnClickListener(null);
      target.countryIndicatorEditText = null;
      target.phoneLabelTextView = null;
      ((TextView) phoneEditTextView).setOnEditorActionListener(null);
      target.phoneEditText = null;
    }
  }
}
