/*
 * A Robolectric test of the favourites page, page 1 of the selection tab. A favourite is opened
 * and removed, and the removal reaches the server on the next dynamic synchronization, which
 * `comeBackAnHourLater` forces. The course is then opened directly and added back through its
 * menu, and after another forced synchronization both the list and the server hold it again.
 */
package com.jaldevan.balthazar.android.ui.main.selection;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course.CourseActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList.CourseDisciplineListFragment;
import com.jaldevan.balthazar.android.ui.main.selection.favorites.MyFavoritesFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class FavoritesTest extends HomeTestCase {

    @Test
    public void favoriteIsListedOpenedRemovedAddedAndSynchronized() throws Exception {
        MyFavoritesFragment favorites = page(signInToSelection(), 1, MyFavoritesFragment.class);
        RecyclerView list = favorites.getView().findViewById(R.id.list_recyclerview);
        // Row 0 is the "Cours" section header and row 1 the favourite course, which is why later
        // lines use child 1.
        assertEquals("Cours\nL'ADN\n", visibleTexts(list));
        list.getChildAt(1).performClick();
        Activity course = followStartedActivity(main);
        settle();
        assertTrue(course instanceof CourseActivity);
        assertTrue(visibleTexts(course).startsWith("L'ADN\n"));

        // The remove button sits inside the same course row.
        list.getChildAt(1).findViewById(R.id.remove_button).performClick();
        settle();
        assertTrue(visibleTexts(favorites.getView()).contains("Ajoute des cours et des quiz à tes favoris"));
        // The removal reaches the server only with the next dynamic synchronization, which this
        // call forces.
        comeBackAnHourLater();
        // The server's favourites for alice are empty once the synchronization has run.
        assertEquals("[]", server.favorites("alice@example.com").toString());
        // The empty list's button leads to the course tab.
        favorites.getView().findViewById(R.id.error_retry_button).performClick();
        settle();
        assertTrue(content(main) instanceof CourseDisciplineListFragment);

        // The course is opened again from the course tab and put back in the favourites.
        course = Robolectric.buildActivity(CourseActivity.class, CourseActivity.getCourseStartingIntent(main, "chap-gen-1")).setup().get();
        settle();
        Shadows.shadowOf(course).clickMenuItem(R.id.common_add_favorite);
        // The course is finished before the synchronization, so the added favourite is left for
        // that synchronization to send.
        course.finish();
        comeBackAnHourLater();
        ((ViewGroup) main.findViewById(R.id.main_bottom_bar)).getChildAt(0).performClick();
        settle();
        favorites = page((SelectionFragment) content(main), 1, MyFavoritesFragment.class);
        assertEquals("Cours\nL'ADN\n", visibleTexts(favorites.getView().findViewById(R.id.list_recyclerview)));
        assertEquals(1, server.favorites("alice@example.com").size());
        // The server holds exactly the re-added course, stored under its "contextId".
        assertEquals("chap-gen-1", server.favorites("alice@example.com").get(0).getAsJsonObject().get("contextId").getAsString());
    }
}
