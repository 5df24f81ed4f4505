/*
 * Shows what the app's network layer does when a member's access token expires on the test server.
 * One test lets the refresh succeed and checks that the refused request is sent again with a new
 * token. The other has the server refuse the refresh and follows the expiry dialog to the end of
 * the session. Both start from logInAlice, which returns only once the session and the app
 * configurations are both present.
 */
package com.jaldevan.balthazar.android.core.datasources.network.retrofit;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.login.welcome.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** An expired member session is refreshed; when the refresh is refused the session ends. */
public class SessionExpiryTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();

    private UserSessionManager logInAlice() throws Exception {
        logIn("alice@example.com", "alice-pass");
        UserSessionManager session = DatasourceFactory.getUserSessionManager(context);
        // Waits for the app configurations as well as the session, so the requests counted later
        // in each test come after the login's own traffic.
        waitUntil(() -> session.isLoggedIn() && DatasourceFactory.contentDatasource(context).getAppConfigurations() != null);
        return session;
    }

    @Test
    public void anExpiredTokenIsRefreshedAndTheRequestRetried() throws Exception {
        UserSessionManager session = logInAlice();
        String oldToken = session.getLoggedUser().token();
        server.expireMemberTokens();
        // Index into the server's request log: only requests from here on belong to the sync
        // started below.
        int before = server.requests().size();

        DatasourceFactory.dynamicContentSynchronizationDatasource(context).startDynamicContentSynchronization();
        waitUntil(() -> !DatasourceFactory.dynamicContentSynchronizationDatasource(context).isDynamicContentSynchronizationRequired());

        List<String> requests = server.requests().subList(before, server.requests().size());
        // The refresh must come after at least one request, with a progressions call before it
        // (refused) and another after it (retried). Example: [GET /progressions, GET
        // /refresh-token, GET /progressions] gives refresh = 1, and both sublists hold the call.
        int refresh = requests.indexOf("GET /refresh-token");
        assertTrue(refresh > 0);
        assertTrue(requests.subList(0, refresh).contains("GET /progressions"));
        assertTrue(requests.subList(refresh, requests.size()).contains("GET /progressions"));
        assertNotEquals(oldToken, session.getLoggedUser().token());
        // Alice's favorites read back with one entry show that the sync's results reached local
        // storage after the retry.
        assertEquals(1, DatasourceFactory.contentDatasource(context).getFavoriteList().size());
    }

    @Test
    public void aRefusedRefreshShowsTheExpiryDialogAndEndsTheSession() throws Exception {
        UserSessionManager session = logInAlice();
        server.expireMemberTokens();
        server.revokeRefreshTokens();

        FragmentActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls for the dialog by its fragment tag rather than waiting a fixed time, since it
        // appears only after the main screen's requests fail and the refresh is refused.
        waitUntil(() -> main.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("SimpleDialogFragment");
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil(() -> true);

        // After the positive button, the session is over and the main screen is closing.
        // startsWith accepts any next activity in the welcome screen's package.
        assertFalse(session.isLoggedIn());
        assertTrue(main.isFinishing());
        String next = Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName();
        assertTrue(next, next.startsWith(WelcomeActivity.class.getPackage().getName()));
    }
}
