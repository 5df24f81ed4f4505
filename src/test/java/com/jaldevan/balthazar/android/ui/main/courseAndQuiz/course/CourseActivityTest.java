/*
 * Drives a course from start to finish. From the discipline's courses tab it opens "Les
 * mitochondries", swipes the course pager to its second page and fires the full-screen image link
 * the page script builds. It then waits for the photo viewer to show the image served by the test
 * server. Back on the discipline, ticking the chapter's checkbox must reach the server as a
 * progression for chap-cell-2.
 */
package com.jaldevan.balthazar.android.ui.main.courseAndQuiz.course;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail.DisciplineActivity;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineDetail.DisciplineActivityTest;
import com.jaldevan.balthazar.android.ui.photo.PhotoViewerActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class CourseActivityTest extends AppTestCase {

    @Test
    public void chapterCoursesAreSwipedZoomedAndTheChapterMarkedRead() throws Exception {
        // Tab index 1 is the courses tab, as DisciplineActivityTest.open documents.
        DisciplineActivity discipline = DisciplineActivityTest.open(signInAndSync(), "Biologie cellulaire", 1);
        clickText(currentPage(discipline.findViewById(R.id.viewPager)), "Les mitochondries");
        CourseActivity course = followStartedActivity(discipline);
        settle();
        ViewPager pager = course.findViewById(R.id.course_main_content_viewpager);
        pager.setCurrentItem(1);
        settle();
        WebView page = null;
        // The pager keeps several pages as children, and their order is not tied to the item
        // index, so every child's web view is searched for the second part's text.
        for (int i = 0; i < pager.getChildCount(); i++) {
            WebView shown = pager.getChildAt(i).findViewById(R.id.single_course_content_webview);
            if (webContent(shown).contains("Partie 2 du cours sur les mitochondries")) {
                page = shown;
            }
        }
        assertNotNull(page);
        assertTrue(webContent(page).contains("'jaldevan://openImageFullScreen?src='"));

        String image = server.baseUrl() + "files/green.png";
        // Calls the web view client directly with the custom-scheme URL, as a tap on the image
        // would, with src pointing at green.png on the test server.
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jaldevan://openImageFullScreen?src=" + image);
        PhotoViewerActivity viewer = followStartedActivity(course);
        ImageView zoomed = viewer.findViewById(R.id.photo_viewer_image);
        // the loaded image is handed over on the clock
        waitUntil(() -> {
            settle();
            return zoomed.getDrawable() != null;
        });

        course.finish();
        // The checkbox lives in the row that holds the chapter title, so the lookup climbs from
        // the title view to its parent.
        View row = (View) findText(currentPage(discipline.findViewById(R.id.viewPager)), "Les mitochondries").getParent();
        ((CheckBox) row.findViewById(R.id.item_course_chapter_checkbox_status)).performClick();
        waitUntil(() -> server.progressions("alice@example.com").toString().contains("\"contentId\":\"chap-cell-2\""));
    }
}
