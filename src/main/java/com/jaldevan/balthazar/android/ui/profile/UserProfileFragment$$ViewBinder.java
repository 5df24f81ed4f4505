/*
 * Connects the profile fragment's layout to its fields and click handlers. bind finds each
 * required view in the source through the Finder, casts it to its field's type and stores it in
 * the fragment. It then attaches three click listeners that call fragment methods, and keeps those
 * three views in the returned unbinder. Calling unbind on that unbinder nulls the fragment fields
 * and removes the listeners. A second unbind call throws.
 */
package com.jaldevan.balthazar.android.ui.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class UserProfileFragment$$ViewBinder<T extends UserProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded in it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);

    // The quoted description is passed to the finder so a missing view can be reported by the
    // field it was meant for.
    View view = (View) finder.findRequiredView(source, R.id.user_profile_infos_section_container, "field 'infosSectionContainer'");
    // No castView step is needed here because the field is declared as a plain View.
    target.infosSectionContainer = view;

    view = (View) finder.findRequiredView(source, R.id.user_profile_infos_fields_container, "field 'infosFieldsContainer'");
    // castView checks the found view against the field's declared type, here ViewGroup, before the
    // assignment.
    target.infosFieldsContainer = (ViewGroup) finder.castView(view, R.id.user_profile_infos_fields_container, "field 'infosFieldsContainer'");

    view = (View) finder.findRequiredView(source, R.id.txt_name, "field 'txtUserName'");
    target.txtUserName = (TextView) finder.castView(view, R.id.txt_name, "field 'txtUserName'");

    view = (View) finder.findRequiredView(source, R.id.txt_email, "field 'txtEmail'");
    target.txtEmail = (TextView) finder.castView(view, R.id.txt_email, "field 'txtEmail'");

    view = (View) finder.findRequiredView(source, R.id.icon_user, "field 'iconUser'");
    target.iconUser = (ImageView) finder.castView(view, R.id.icon_user, "field 'iconUser'");

    view = (View) finder.findRequiredView(source, R.id.user_profile_infos_name_container, "method 'onEditUserClicked'");
    // These views are not fields on the fragment, so the unbinder keeps them in order to detach
    // their listeners later.
    unbinder.nameContainerView = view;
    // The debouncing base class screens out rapid repeated clicks before doClick forwards to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onEditUserClicked();
      }
    });

    view = (View) finder.findRequiredView(source, R.id.user_profile_infos_edit_button, "method 'onEditUserProfileInfosButtonClicked'");
    unbinder.editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onEditUserProfileInfosButtonClicked();
      }
    });

    view = (View) finder.findRequiredView(source, R.id.user_profile_logout_button, "method 'onLogoutButtonClicked'");
    unbinder.logoutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onLogoutButtonClicked();
      }
    });
    return unbinder;
  }

  /**
   * Overriding this factory lets a subclass supply an InnerUnbinder whose unbind(T) clears more.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends UserProfileFragment> implements Unbinder {
    private T target;

    View nameContainerView;
    View editButtonView;
    View logoutButtonView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes the guard throw on any later call, so clearing
     * happens once.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Fields are nulled first, then the recorded views lose their listeners, so no click can reach
     * the fragment after unbinding.
     */
    protected void unbind(T target) {
      target.infosSectionContainer = null;
      target.infosFieldsContainer = null;
      target.txtUserName = null;
      target.txtEmail = null;
      target.iconUser = null;

      nameContainerView.setOnClickListener(null);
      editButtonView.setOnClickListener(null);
      logoutButtonView.setOnClickListener(null);
    }
  }
}
