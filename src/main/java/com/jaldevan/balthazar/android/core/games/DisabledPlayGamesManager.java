/*
 * Stands in where Play Games is not used: it reports no availability and no signed-in user, never
 * asks for the sign-in dialog, and ignores sign-in calls.
 */
package com.jaldevan.balthazar.android.core.games;

public class DisabledPlayGamesManager implements IPlayGamesManager {

    @Override
    public boolean isPlayGameAvailable() {
        return false;
    }

    @Override
    public boolean isUserSignedIn() {
        return false;
    }

    @Override
    public void signInSilently() {
        //NoOp
    }

    @Override
    public boolean shouldDisplaySignInDialog() {
        return false;
    }

    @Override
    public void setSignInDialogNeverAskAgain() {
        //NoOp
    }
}
