/*
 * Binds the Play Games fragment's view fields to views found in its inflated layout and wires the
 * three click handlers, returning an unbinder that undoes all of it. bind looks up each required
 * view by id and casts it to the field's type. For each clickable view it also stores the view in
 * the InnerUnbinder and attaches a debouncing listener that forwards to the matching fragment
 * method. The unbinder keeps those three views so it can detach their listeners when it nulls the
 * fields, and it allows only one unbind per bind.
 */
package com.jaldevan.balthazar.android.ui.main.games;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.gms.common.SignInButton;
import com.jaldevan.balthazar.android.R;

public class PlayGamesFragment$$ViewBinder<T extends com.jaldevan.balthazar.android.ui.main.games.PlayGamesFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.group_sign_in, "field 'groupSignIn'");
    target.groupSignIn = finder.castView(view, R.id.group_sign_in, "field 'groupSignIn'");
    view = finder.findRequiredView(source, R.id.group_logged, "field 'groupLogged'");
    target.groupLogged = finder.castView(view, R.id.group_logged, "field 'groupLogged'");
    view = finder.findRequiredView(source, R.id.signin_google_login_button, "field 'btnSignin' and method 'onClickLogin'");
    target.btnSignin = finder.castView(view, R.id.signin_google_login_button, "field 'btnSignin'");
    // Kept on the unbinder because the target field is nulled on unbind, yet the listener still
    // has to be detached from this view.
    unbinder.signinButtonView = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a double tap starts sign-in only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_leaderboards, "field 'btnLeaderBoards' and method 'onClickLeaderBoard'");
    target.btnLeaderBoards = finder.castView(view, R.id.btn_leaderboards, "field 'btnLeaderBoards'");
    unbinder.leaderBoardsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeaderBoard();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_achievements, "field 'btnAchievements' and method 'onClickAchievements'");
    // btnAchievements is declared as a plain View, so no cast is needed.
    target.btnAchievements = view;
    unbinder.achievementsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickAchievements();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_name, "field 'txtName'");
    target.txtName = finder.castView(view, R.id.txt_name, "field 'txtName'");
    view = finder.findRequiredView(source, R.id.icon_user, "field 'iconUser'");
    target.iconUser = finder.castView(view, R.id.icon_user, "field 'iconUser'");
    return unbinder;
  }

  /**
   * Overridable factory so a subclass can supply its own unbinder type.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.jaldevan.balthazar.android.ui.main.games.PlayGamesFragment> implements Unbinder {
    private T target;

    View signinButtonView;

    View leaderBoardsView;

    View achievementsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind is rejected because target is nulled after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared before the fields are nulled, so no view keeps a click listener that
     * calls into the fragment after its view is destroyed.
     */
    protected void unbind(T target) {
      target.groupSignIn = null;
      target.groupLogged = null;
      signinButtonView.setOnClickListener(null);
      target.btnSignin = null;
      leaderBoardsView.setOnClickListener(null);
      target.btnLeaderBoards = null;
      achievementsView.setOnClickListener(null);
      target.btnAchievements = null;
      target.txtName = null;
      target.iconUser = null;
    }
  }
}
