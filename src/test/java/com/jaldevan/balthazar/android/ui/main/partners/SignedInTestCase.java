package com.jaldevan.balthazar.android.ui.main.partners;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.ui.login.LoginActivity;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.synchronization.SynchronizationProgressDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Start state of the partners, agenda and jobs tests: a user signed in through the sign-in screen,
 * whose first synchronization ran on the home screen.
 */
@org.robolectric.annotation.Config(qualifiers = "fr-rFR-w360dp-h2000dp")
public abstract class SignedInTestCase extends AppTestCase {

    protected MainActivity signIn(String email, String password) throws Exception {
        final Activity login = Robolectric.buildActivity(LoginActivity.class,
                LoginActivity.getSigninStartingIntent(RuntimeEnvironment.getApplication())).setup().get();
        List<EditText> fields = new ArrayList<>();
        collect(login.findViewById(R.id.login_fragment_container), EditText.class, fields);
        fields.get(0).setText(email);
        fields.get(1).setText(password);
        login.findViewById(R.id.login_validate_button).performClick();
        waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        final MainActivity main = (MainActivity) followStartedActivity(login);
        waitUntil(() -> !DatasourceFactory.staticContentSynchronizationDatasource(main).isFirstStaticContentSynchronizationRequired()
                && main.getSupportFragmentManager().findFragmentByTag(SynchronizationProgressDialogFragment.TAG) == null);
        return main;
    }

    /** Lets the screen run its posted work and lay out its lists, as a few frames would. */
    protected static void settle() throws Exception {
        waitUntil(() -> true);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    /** The window of the shown dialog fragment of this type, looked up in the screen's fragments. */
    protected static View dialog(android.support.v4.app.FragmentActivity activity, Class<? extends android.support.v4.app.DialogFragment> type) {
        android.support.v4.app.DialogFragment found = find(activity.getSupportFragmentManager(), type);
        if (found == null || found.getDialog() == null) {
            throw new AssertionError("no " + type.getSimpleName() + " shown");
        }
        return found.getDialog().getWindow().getDecorView();
    }

    private static <T> T find(android.support.v4.app.FragmentManager manager, Class<T> type) {
        for (android.support.v4.app.Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T inner = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /** The form posted last to /postSponsorForm. */
    protected static com.google.gson.JsonObject lastLead() {
        com.google.gson.JsonArray leads = server.sponsorFormSubmissions();
        return leads.get(leads.size() - 1).getAsJsonObject().getAsJsonObject("form");
    }

    private static org.robolectric.shadows.ShadowActivity shadowOf(Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity);
    }

    /** The views of a type under a view, in order. */
    protected static <T extends View> List<T> collect(View view, Class<T> type, List<T> into) {
        if (type.isInstance(view)) {
            into.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, into);
            }
        }
        return into;
    }

    /** Clicks the first visible view showing this text. */
    protected static void clickText(View root, String text) {
        for (TextView view : collect(root, TextView.class, new ArrayList<>())) {
            if (view.isShown() && text.equals(view.getText().toString().trim())) {
                // rows take the click, not their labels
                View target = view;
                while (!target.isClickable() && target.getParent() instanceof View) {
                    target = (View) target.getParent();
                }
                target.performClick();
                return;
            }
        }
        throw new AssertionError("no view shows " + text);
    }
}
