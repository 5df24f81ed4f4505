/*
 * Opens each deep link path as the system would, by resolving the activity whose intent filter
 * matches the app's URI. List paths must land in the notification landing activity with the right
 * content fragment. Detail paths must open their own activities without finishing. The second test
 * checks that missing content, or back, sends the user to the main screen unless the landing was
 * started from inside the app. Before each open, earlier started intents are dropped, so each
 * next-started check sees only the landing's own.
 */
package com.jaldevan.balthazar.android.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.main.partners.details.PartnersDetailsSingleActivity;
import com.jaldevan.balthazar.android.ui.main.selection.challenge.planning.PlanningActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList.CourseDisciplineListFragment;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.quiz.QuizActivity;
import com.jaldevan.balthazar.android.ui.main.events.details.EventActivity;
import com.jaldevan.balthazar.android.ui.main.events.list.EventsListFragment;
import com.jaldevan.balthazar.android.ui.main.jobs.list.JobListFragment;
import com.jaldevan.balthazar.android.ui.main.jobs.list.details.JobDetailActivity;
import com.jaldevan.balthazar.android.ui.main.news.details.NewsDetailActivity;
import com.jaldevan.balthazar.android.ui.main.training.TrainingFragment;
import com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.TrainingAnnalsActivity;
import com.jaldevan.balthazar.android.ui.main.training.testing.disciplineList.TrainingTestingDisciplineListFragment;
import com.jaldevan.balthazar.android.ui.profile.UserProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "h2000dp")
public class DeepLinkLandingTest extends AppTestCase {

    @Test
    public void eachDeepLinkPathOpensItsScreen() throws Exception {
        signInAndSync();
        // Each row pairs a path string resource with the fragment the landing must show. Several
        // paths share one fragment; for example, the courses and quizzes paths both land on the
        // discipline list.
        Object[][] links = {
                {R.string.app_deeplink_course_and_quiz_path, CourseDisciplineListFragment.class},
                {R.string.app_deeplink_courses_path, CourseDisciplineListFragment.class},
                {R.string.app_deeplink_quizzes_path, CourseDisciplineListFragment.class},
                {R.string.app_deeplink_profile_path, UserProfileFragment.class},
                {R.string.app_deeplink_events_path, EventsListFragment.class},
                {R.string.app_deeplink_jobs_path, JobListFragment.class},
                {R.string.app_deeplink_exams_path, TrainingTestingDisciplineListFragment.class},
                {R.string.app_deeplink_tests_path, TrainingTestingDisciplineListFragment.class},
                {R.string.app_deeplink_training_path, TrainingFragment.class}};
        for (Object[] link : links) {
            // The resource id is turned into its path string. The cast means a list path that
            // resolves to another activity fails with ClassCastException.
            LocalNotificationActivity landing = (LocalNotificationActivity) open(app().getString((Integer) link[0]));
            // The failure message is the resource id's number, since link[0] is an Integer.
            assertEquals(link[0].toString(), link[1], content(landing).getClass());
        }
        // Detail paths are written as literal strings with ids in them. Each row names the
        // activity that path must open.
        Object[][] details = {
                {"/category/chap-cell-1/course", CourseActivity.class},
                {"/category/chap-cell-1/quiz", QuizActivity.class},
                {"/category/annal-cell-2024/annals", TrainingAnnalsActivity.class},
                {"/annalsquiz/quiz/annalquiz-cell-2024", QuizActivity.class},
                {"/event/event-1", EventActivity.class},
                {"/news/news-1", NewsDetailActivity.class},
                {"/job/job-1", JobDetailActivity.class},
                {"/sponsorinfo/sponsor-1", PartnersDetailsSingleActivity.class},
                {"/planning", PlanningActivity.class},
                {"/home", MainActivity.class}};
        for (Object[] link : details) {
            Activity screen = open((String) link[0]);
            assertEquals(link[0].toString(), link[1], screen.getClass());
            // A screen that is not finishing kept its content instead of redirecting elsewhere.
            assertFalse(link[0].toString(), screen.isFinishing());
        }
    }

    @Test
    public void landingWithoutContentOrOnBackGoesHome() throws Exception {
        MainActivity main = signInAndSync();
        // no partners category in this app: the main screen opens instead
        Activity partners = open(app().getString(R.string.app_deeplink_sponsorinfos_path));
        // The partners landing finishes itself and starts the main screen in its place.
        assertTrue(partners.isFinishing());
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(partners).getNextStartedActivity().getComponent().getClassName());

        Activity jobs = open(app().getString(R.string.app_deeplink_jobs_path));
        // Back from a landing opened by a deep link starts the main screen rather than only
        // closing.
        jobs.onBackPressed();
        assertEquals(MainActivity.class.getName(), Shadows.shadowOf(jobs).getNextStartedActivity().getComponent().getClassName());

        // opened from the app itself, back just returns
        dropStartedActivities();
        // The landing is started by the main activity with a content type instead of a URI.
        LocalNotificationActivity.start(main, ContentType.JOB_LIST);
        LocalNotificationActivity started = followStartedActivity(main);
        waitUntil(() -> true);
        assertTrue(content(started) instanceof JobListFragment);
        // Clears again so the null check below sees only what back starts.
        dropStartedActivities();
        started.onBackPressed();
        assertTrue(started.isFinishing());
        assertNull(Shadows.shadowOf(started).getNextStartedActivity());
    }

    /** Drops the activities started so far (the home screen opens some of its own meanwhile). */
    private static void dropStartedActivities() {
        // getNextStartedActivity removes each intent it returns, so looping until it gives null
        // empties the queue, and the loop body has nothing to do.
        while (Shadows.shadowOf(app()).getNextStartedActivity() != null) {
            continue;
        }
    }

    /** Opens a deep link as the system does: the activity whose intent filter matches it. */
    private static Activity open(String path) throws Exception {
        dropStartedActivities();
        // Each path is appended directly after the host, so it must begin with "/", for example
        // "/event/event-1".
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("licencesvt://app" + path));
        // resolveActivity returns null when no filter matches, and the next line then fails with
        // NullPointerException.
        ResolveInfo target = app().getPackageManager().resolveActivity(intent, 0);
        intent.setClassName(target.activityInfo.packageName, target.activityInfo.name);
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(target.activityInfo.name), intent).setup().get();
        // Lets the landing's start-up work run before it is returned for checks.
        waitUntil(() -> true);
        return activity;
    }
}
