package com.jaldevan.balthazar.android.ui.main;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.core.views.bottombar.BottomBar;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.synchronization.SynchronizationProgressDialogFragment;

import org.robolectric.Robolectric;
import java.time.Duration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Tests starting from alice's home screen: signs in through the sign-in screen and lets the home
 * screen synchronise the content.
 */
/* A tall screen, so that lists below the stats cards get room. */
@Config(qualifiers = "h2000dp")
public abstract class AliceSessionTestCase extends AppTestCase {

    protected MainActivity signInAsAliceAndSync() throws Exception {
        return signInAndSync("alice@example.com", "alice-pass");
    }

    protected MainActivity signInAndSync(String email, String password) throws Exception {
        final Activity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getSigninStartingIntent(RuntimeEnvironment.getApplication())).setup().get();
        ((EditText) firstOf(login.findViewById(R.id.signin_email_edittext), EditText.class)).setText(email);
        ((EditText) firstOf(login.findViewById(R.id.signin_password_edittext), EditText.class)).setText(password);
        login.findViewById(R.id.login_validate_button).performClick();
        waitUntil(() -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        final MainActivity main = (MainActivity) followStartedActivity(login);
        waitUntil(() -> ((BottomBar) main.findViewById(R.id.main_bottom_bar)).getChildCount() > 0
                && !DatasourceFactory.staticContentSynchronizationDatasource(main).isFirstStaticContentSynchronizationRequired()
                && main.getSupportFragmentManager().findFragmentByTag(SynchronizationProgressDialogFragment.TAG) == null);
        return main;
    }

    /** Clicks the bottom tab showing the title. */
    protected static void clickBottomTab(MainActivity main, String title) throws Exception {
        clickText(main.findViewById(R.id.main_bottom_bar), title);
    }

    /** Clicks the nearest clickable view holding a visible text equal to the given one. */
    protected static void clickText(View root, String text) throws Exception {
        try {
            // Advances the clock too, so that fade-in animations end.
            waitUntil(() -> {
                Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                return findText(root, text) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in:\n" + visibleTexts(root));
        }
        View found = findText(root, text);
        while (!found.isClickable()) {
            found = (View) found.getParent();
        }
        found.performClick();
        waitUntil(() -> true);
    }

    protected static View findText(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static View firstOf(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstOf(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of the page at the position of a FragmentPagerAdapter of the fragment's pager. */
    protected static View pagerPage(Fragment host, int pagerId, int position) {
        return host.getChildFragmentManager().findFragmentByTag("android:switcher:" + pagerId + ":" + position).getView();
    }

    /** The texts of the dialog shown last. */
    protected static String dialogTexts() {
        return visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    protected static String screen(Activity activity) {
        return visibleTexts(activity.getWindow().getDecorView());
    }
}
