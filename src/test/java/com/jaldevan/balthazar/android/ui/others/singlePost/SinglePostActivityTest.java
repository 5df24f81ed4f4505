/*
 * A Robolectric test that follows the terms link of the sign-up form. It goes from the splash
 * screen's sign-up button to the mail sign-up form. There, findLink walks the view tree for the
 * first text holding a clickable span. Firing that span opens the single-post screen, whose title
 * and loaded HTML must hold the terms.
 */
package com.jaldevan.balthazar.android.ui.others.singlePost;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.splashscreen.SplashScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertTrue;

public class SinglePostActivityTest extends AppTestCase {

    @Test
    public void termsLinkOfTheSignupFormOpensTheTermsPost() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The wait lets the splash screen's queued start-up work run before its sign-up button is
        // clicked.
        waitUntil(() -> true);
        splash.findViewById(R.id.welcome_sign_up_button).performClick();
        Activity login = followStartedActivity(splash);
        // The mail sign-up button may appear later, so the test waits for it before clicking.
        waitUntil(() -> login.findViewById(R.id.signup_mail_button) != null);
        login.findViewById(R.id.signup_mail_button).performClick();
        waitUntil(() -> visibleTexts(login.getWindow().getDecorView()).contains("conditions d'utilisation"));

        TextView label = findLink(login.getWindow().getDecorView());
        Spanned text = (Spanned) label.getText();
        // The first clickable span is fired directly, because a plain click on the view does not
        // pick a span by touch position.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(label);
        Activity post = followStartedActivity(login);
        waitUntil(() -> visibleTexts(post.getWindow().getDecorView()).contains("Conditions générales d'utilisation"));
        WebView page = post.findViewById(R.id.single_post_webview);
        // The post's body is loaded into the web view as HTML data with a base URL, not from a
        // URL, so the last such load is checked.
        assertTrue(Shadows.shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Conditions générales d'utilisation de l'application."));
    }

    /**
     * Depth-first, pre-order search that returns the first TextView whose text is Spanned and
     * holds at least one ClickableSpan, checking a view before its children and the children in
     * index order. It returns null when no view matches; for a view that is not a ViewGroup, the
     * loop's instanceof test stops the search at once.
     */
    private static TextView findLink(View view) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned
                && ((Spanned) ((TextView) view).getText()).getSpans(0, ((TextView) view).getText().length(), ClickableSpan.class).length > 0) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            TextView found = findLink(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
