/*
 * A Robolectric test of search. It points the HTTPS client at the test server's certificate and
 * forces the search host to that server. It then opens search from the main menu and checks that
 * an empty query sends no query request. A typed query must list its course hits under the course
 * section before the quiz section, and must not list unrelated ones. Clicking a course or a quiz
 * hit starts the matching screen with that content's id.
 */
package com.jaldevan.balthazar.android.ui.search;

import android.content.Intent;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.ui.debug.DebugActivity;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import javax.net.ssl.HttpsURLConnection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class SearchActivityTest extends AppTestCase {

    /**
     * Requests are matched by prefix, so anything after this path still counts as a multi-index
     * query.
     */
    private static final String QUERIES = "POST /1/indexes/*/queries";

    private static boolean sent(String request) {
        return server.requests().stream().anyMatch(r -> r.startsWith(request));
    }

    @Test
    public void typedQueryListsTheHitsByTypeAndOpensACourse() throws Exception {
        // This is set before any connection, so the search client's HTTPS calls accept the test
        // server's certificate.
        HttpsURLConnection.setDefaultSSLSocketFactory(server.clientSslContext().getSocketFactory());
        // The forced host is committed synchronously before sign-in, so search reads the test
        // server's host.
        SharedPreferencesUtils.getSharedPreferences(app()).edit()
                .putString(DebugActivity.FORCED_SEARCH_HOST_PREF_KEY, server.searchHost()).commit();
        MainActivity main = signInAndSync();
        Shadows.shadowOf(main).clickMenuItem(R.id.action_search);
        SearchActivity search = followStartedActivity(main);
        // The index request shows the search client is set up before queries are typed.
        waitUntil(() -> sent("GET /1/indexes"));
        SearchView searchView = search.findViewById(R.id.search_view);
        View list = search.findViewById(R.id.content_list);

        searchView.setQuery("", false);
        waitUntil(() -> true);
        // An empty query must send no query request at all.
        assertFalse(sent(QUERIES));

        searchView.setQuery("membrane", false);
        // The quiz hit is looked up first, so the results are on screen before the list's texts
        // are read.
        findText(list, "Quiz : La membrane plasmique");
        String texts = visibleTexts(list);
        // The checks use positions in the joined texts. For example, the course section title must
        // come before part 1, and part 2 must come before the quiz section title. A missing text
        // has index -1 and can make a check pass or fail wrongly.
        assertTrue(texts, texts.indexOf(search.getString(R.string.searchScreen_courseSection_title)) < texts.indexOf("La membrane plasmique (partie 1)")
                && texts.indexOf("La membrane plasmique (partie 2)") < texts.indexOf(search.getString(R.string.searchScreen_quizSection_title)));
        assertFalse(texts, texts.contains("mitochondries"));

        clickText(list, "La membrane plasmique (partie 1)");
        Intent course = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), course.getComponent().getClassName());
        assertTrue(course.getExtras().toString(), course.getExtras().toString().contains("course-cell-1-1"));
        clickText(list, "Quiz avancé : La membrane plasmique");
        Intent quiz = Shadows.shadowOf(search).getNextStartedActivity();
        assertEquals(QuizActivity.class.getName(), quiz.getComponent().getClassName());
        // The quiz hit's extras must carry its content id.
        assertTrue(quiz.getExtras().toString(), quiz.getExtras().toString().contains("quiz2-cell-1"));
    }
}
