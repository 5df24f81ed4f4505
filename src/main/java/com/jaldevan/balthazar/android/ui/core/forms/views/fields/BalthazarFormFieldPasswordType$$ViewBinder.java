/*
 * Binds a password form field to its inflated views: it sets textInputLayout, editText and
 * rightTextView on the target and forwards editor actions from the password box to the target's
 * onEditorAction. The returned InnerUnbinder holds the target until unbind, which removes the
 * listener and clears all three fields; a second unbind throws.
 */
package com.jaldevan.balthazar.android.ui.core.forms.views.fields;

import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.views.ShowHidePasswordEditText;

public class BalthazarFormFieldPasswordType$$ViewBinder<T extends BalthazarFormFieldPasswordType> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.form_field_text_input_layout, "field 'textInputLayout'");
    target.textInputLayout = finder.castView(view, R.id.form_field_text_input_layout, "field 'textInputLayout'");
    // One lookup serves both the editText field and the editor action listener, so the description
    // names both in the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.form_field_password_edittext, "field 'editText' and method 'onEditorAction'");
    target.editText = finder.castView(view, R.id.form_field_password_edittext, "field 'editText'");
    unbinder.editorActionView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The target's return value is passed back unchanged, and it decides whether the action
        // counts as handled.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = finder.findRequiredView(source, R.id.form_field_password_right_text_textview, "field 'rightTextView'");
    target.rightTextView = finder.castView(view, R.id.form_field_password_right_text_textview, "field 'rightTextView'");
    return unbinder;
  }

  /**
   * A subclass can override this to return its own InnerUnbinder subclass that has more to
   * release.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends BalthazarFormFieldPasswordType> implements Unbinder {
    private T target;

    /**
     * Kept so unbind can remove the editor action listener, which holds the target.
     */
    View editorActionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means the bindings are already gone, so a repeated unbind fails here instead
      // of acting on cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes the listener and drops all three view references, so the target no longer holds its
     * views after unbind.
     */
    protected void unbind(T target) {
      target.textInputLayout = null;

      ((TextView) editorActionView).setOnEditorActionListener(null);
      target.editText = null;
      target.rightTextView = null;
    }
  }
}
