/*
 * Contract for Play Games availability, silent sign-in and the sign-in prompt's never-ask-again
 * choice.
 */
package com.jaldevan.balthazar.android.core.games;

public interface IPlayGamesManager {

    boolean isPlayGameAvailable();

    boolean isUserSignedIn();

    void signInSilently();

    boolean shouldDisplaySignInDialog();

    void setSignInDialogNeverAskAgain();
}
