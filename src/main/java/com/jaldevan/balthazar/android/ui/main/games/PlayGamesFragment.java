/*
 * Shows a Google Play Games screen that switches between a sign-in panel and a signed-in panel
 * with the player's name, avatar, leaderboard button and achievements button. The presenter picks
 * the panel on every resume through load and calls back showAsLogged, showAsNotLogged and
 * showPlayerInfo. The fragment itself performs sign-in, sign-out and the player, leaderboard and
 * achievements lookups, and reports a successful sign-in through presenter.onUserLogged. The
 * isLogged flag set by the show methods drives the logout menu item and the toolbar padding, and
 * userIconUri marks that player info has already been fetched. Views exist only between
 * onCreateView and onDestroyView, so asynchronous callbacks check that the fragment is still
 * attached before touching them.
 */
package com.jaldevan.balthazar.android.ui.main.games;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.images.ImageManager;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.Player;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.core.dialogs.SimpleDialogFragment;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.utils.UIUtils;

import timber.log.Timber;

public class PlayGamesFragment extends AbstractMainFragment<PlayGamesMvp.IPresenter> implements PlayGamesMvp.IView {

    /**
     * Request codes tell the results apart in onActivityResult, which only acts on
     * REQUEST_CODE_SIGN_IN; the other two screens' results are ignored.
     */
    public static final int REQUEST_CODE_ACHIEVEMENT_UI = 16;
    public static final int REQUEST_CODE_LEADERBOARD_UI = 17;
    public static final int REQUEST_CODE_SIGN_IN = 15;

    private Unbinder unbinder;
    /**
     * Set only by showAsLogged and showAsNotLogged, and read when the menu is prepared and the
     * toolbar is adjusted.
     */
    private boolean isLogged;
    /**
     * Non-null once a player lookup succeeds, which makes getPlayerInfo a no-op until sign-out
     * resets it.
     */
    private Uri userIconUri;

    @BindView(R.id.group_sign_in)
    ViewGroup groupSignIn;
    @BindView(R.id.group_logged)
    ViewGroup groupLogged;
    @BindView(R.id.signin_google_login_button)
    SignInButton btnSignin;
    @BindView(R.id.btn_leaderboards)
    TextView btnLeaderBoards;
    @BindView(R.id.btn_achievements)
    View btnAchievements;
    @BindView(R.id.txt_name)
    TextView txtName;
    @BindView(R.id.icon_user)
    ImageView iconUser;

    public static PlayGamesFragment newInstance() {
        return new PlayGamesFragment();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_play_games, container, false);
        // Kept so onDestroyView can release the bindings.
        unbinder = ButterKnife.bind(this, v);
        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed for onCreateOptionsMenu to be called, which supplies the logout item.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_play_games, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the logout item is handled, but true is returned for every item, so no selection is
        // passed on.
        switch (item.getItemId()) {
            case R.id.action_logout:
                onSignoutClicked();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // findItem returns null when the inflated menu has no such item, hence the check.
        MenuItem signout = menu.findItem(R.id.action_logout);
        if (signout != null) {
            signout.setVisible(isLogged);
        }
        // Runs on every menu preparation, so each invalidateOptionsMenu from the show methods also
        // refreshes the title padding.
        adjustToolbar();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-checking the sign-in state on each resume refreshes the panels after returning from
        // the sign-in, leaderboard or achievements screens.
        presenter.load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulled after unbinding because the unbinder throws if it is unbound twice.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    protected PlayGamesMvp.IPresenter createPresenter() {
        return new PlayGamesPresenter(DatasourceFactory.playGamesManager(getContext()), DatasourceFactory.analyticsManager(getContext()));
    }


    @Override
    public void showAsNotLogged() {
        groupLogged.setVisibility(View.GONE);
        groupSignIn.setVisibility(View.VISIBLE);
        isLogged = false;
        // Invalidating the menu makes onPrepareOptionsMenu run again with the new isLogged;
        // skipped while detached.
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showAsLogged() {
        groupSignIn.setVisibility(View.GONE);
        groupLogged.setVisibility(View.VISIBLE);
        isLogged = true;
        if (getActivity() != null) {
            getActivity().invalidateOptionsMenu();
        }
    }

    @Override
    public void showPlayerInfo() {
        getPlayerInfo();
    }

    @OnClick(R.id.signin_google_login_button)
    public void onClickLogin() {
        startSignInIntent();
    }

    /**
     * Start a sign in activity. The result is handled in onActivityResult.
     */
    private void startSignInIntent() {
        try {
            // Uses the default games sign-in options, the same ones onSignoutClicked uses, so both
            // act on the same client setup.
            GoogleSignInClient signInClient = GoogleSignIn.getClient(getContext(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            Intent intent = signInClient.getSignInIntent();
            startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
        } catch (Exception e) {
            // Failures are only logged, and the sign-in panel stays as it is.
            Timber.e(e, "Could not start sign-in intent");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SIGN_IN) {
            try {
                GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                if (result.isSuccess()) {
                    // The signed in account is stored in the result.
                    if (presenter != null) {
                        // The lookup starts first, then the presenter switches the view to the
                        // signed-in panel.
                        getPlayerInfo();
                        presenter.onUserLogged();
                    }
                } else {
                    String message = result.getStatus().getStatusMessage();
                    // Falls back to the generic error text when the status carries no message, so
                    // the dialog body is never empty; the same text is also the dialog title.
                    if (message == null || message.isEmpty()) {
                        message = getString(R.string.common_webserviceError_text);
                    }
                    Timber.e("Sign-in failed with error" + message);
                    SimpleDialogFragment.newInstance(getString(R.string.common_webserviceError_text), message)
                            .show(getChildFragmentManager(), "SimpleDialogFragment");
                }
            } catch (Exception e) {
                Timber.e(e, "Error after signed in");
            }
        }
    }


    public void getPlayerInfo() {
        // Skipped once an icon URI is cached, so repeated loads do not query the player again
        // until sign-out clears it.
        if (userIconUri == null) {
            try {
                GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(getContext());
                // Without an account holding the games-lite scope, the user is signed out instead,
                // which ends with presenter.load showing the sign-in panel.
                if (GoogleSignIn.hasPermissions(signedInAccount, Games.SCOPE_GAMES_LITE)) {
                    Games.getPlayersClient(getContext(), signedInAccount).getCurrentPlayer()
                            .addOnCompleteListener(new OnCompleteListener<Player>() {

                                @Override
                                public void onComplete(@NonNull Task<Player> task) {
                                    // The task can finish after the fragment is detached or its
                                    // views are unbound, which nulls iconUser.
                                    if (PlayGamesFragment.this.getContext() == null || PlayGamesFragment.this.iconUser == null) {
                                        return;
                                    }
                                    String profileName = null;
                                    if (task.isSuccessful() && task.getResult() != null) {
                                        profileName = task.getResult().getDisplayName();
                                        // Caching the URI here, only on success, is what marks
                                        // player info as loaded; a failure leaves it null so the
                                        // next call retries.
                                        userIconUri = task.getResult().getHiResImageUri();

                                        // Show the user icon.
                                        ImageManager imageManager = ImageManager.create(PlayGamesFragment.this.getContext());
                                        imageManager.loadImage(PlayGamesFragment.this.iconUser, userIconUri);
                                    } else {
                                        Exception e = task.getException();
                                        Timber.e("Failed retrieving player info :" + (e != null ? e.getMessage() : "?"));
                                    }

                                    // The name is only set on success, so a failed lookup leaves
                                    // the previous text.
                                    if (profileName != null) {
                                        PlayGamesFragment.this.txtName.setText(profileName);
                                    }
                                }
                            });
                } else {
                    onSignoutClicked();
                }
            } catch (Exception e) {
                Timber.e(e, "Could not get player info");
            }
        }
    }

    @OnClick(R.id.btn_leaderboards)
    public void onClickLeaderBoard() {
        startLeaderBoardIntent();
    }

    private void startLeaderBoardIntent() {
        try {
            GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(getContext());
            // Without the scope nothing happens and no message is shown.
            if (GoogleSignIn.hasPermissions(signedInAccount, Games.SCOPE_GAMES_LITE)) {
                Games.getLeaderboardsClient(getContext(), signedInAccount).getAllLeaderboardsIntent()
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                // startActivityForResult needs an attached fragment, and the
                                // intent can arrive after it is removed.
                                if (!isAdded()) {
                                    return;
                                }
                                startActivityForResult(intent, REQUEST_CODE_LEADERBOARD_UI);
                            }
                        });
            }
        } catch (Exception e) {
            Timber.e(e, "Could not start leaderboard");
        }
    }

    @OnClick(R.id.btn_achievements)
    public void onClickAchievements() {
        startAchievementsIntent();
    }

    private void startAchievementsIntent() {
        try {
            GoogleSignInAccount signedInAccount = GoogleSignIn.getLastSignedInAccount(getContext());
            if (GoogleSignIn.hasPermissions(signedInAccount, Games.SCOPE_GAMES_LITE)) {
                Games.getAchievementsClient(getContext(), signedInAccount).getAchievementsIntent()
                        .addOnSuccessListener(new OnSuccessListener<Intent>() {
                            @Override
                            public void onSuccess(Intent intent) {
                                if (!isAdded()) {
                                    return;
                                }
                                startActivityForResult(intent, REQUEST_CODE_ACHIEVEMENT_UI);
                            }
                        });
            }
        } catch (Exception e) {
            Timber.e(e, "Could not start achievements intent");
        }
    }

    /**
     * Sign out the current user
     */
    private void onSignoutClicked() {
        try {
            GoogleSignInClient signInClient = GoogleSignIn.getClient(getContext(), GoogleSignInOptions.DEFAULT_GAMES_SIGN_IN);
            signInClient.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
                @Override
                public void onComplete(@NonNull Task<Void> task) {
                    if (presenter != null) {
                        // Clearing the cache lets the next sign-in fetch the player again; load
                        // then asks the games manager and normally shows the sign-in panel.
                        userIconUri = null;
                        presenter.load();
                    }
                }
            });
        } catch (Exception e) {
            Timber.e(e, "Could not sign-out");
        }
    }

    private void adjustToolbar() {
        try {
            // For example, 32 dp of right padding is used when signed in and the logout item is
            // visible, and 64 dp when signed out, each converted to pixels by UIUtils.dpToPx.
            int paddingRight = isLogged ? UIUtils.dpToPx(getContext(), 32) : UIUtils.dpToPx(getContext(), 64);
            // If there is no activity or no title view, the exception is caught and only logged.
            getActivity().findViewById(R.id.activity_toolbar_title).setPadding(0, 0, paddingRight, 0);
        } catch (Exception e) {
            Timber.e(e, "Failed adjusting toolbar ");
        }
    }
}
