/*
 * Covers the jobs area. The "Métiers" section lists jobs, and a job's detail fills its skills
 * radar chart and leads to an aptitude test. The test's pages are answered and validated one by
 * one until the result screen, whose compatibility bar is checked by drawing it. A second test
 * reaches a job's test through the "Tests métiers" list in the "Plus" tab.
 */
package com.jaldevan.balthazar.android.ui.main.jobs;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.github.mikephil.charting.charts.RadarChart;
import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.main.MainActivity;
import com.jaldevan.balthazar.android.ui.main.jobs.tests.details.JobTestDetailActivity;
import com.jaldevan.balthazar.android.ui.main.jobs.tests.details.JobTestDetailQuestionView;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "fr-rFR-w360dp-h2000dp")
public class JobsTest extends AppTestCase {

    /** Jobs tab, job detail with its skills chart, then its aptitude test to the result. */
    @Test
    public void jobCatalogueDetailAndAptitudeTest() throws Exception {
        MainActivity main = signInAndSync();
        openTab(main, "Écoles");
        clickText(main.findViewById(R.id.main_tablayout), "Métiers");
        String catalogue = visibleTexts(main.findViewById(R.id.activity_fragment_container));
        assertTrue(catalogue.contains("Technicien de laboratoire") && catalogue.contains("Infirmier"));
        assertFalse(catalogue.contains("Chargé d'études environnement"));
        clickText(main.findViewById(R.id.activity_fragment_container), "Technicien de laboratoire");
        FragmentActivity detail = followStartedActivity(main);
        settle();
        assertNotNull(((RadarChart) detail.findViewById(R.id.radar_chart_view)).getData());
        detail.findViewById(R.id.quiz_button).performClick();
        FragmentActivity test = followStartedActivity(detail);
        settle();
        ViewPager pager = test.findViewById(R.id.list_view_pager);
        // Runs once per adapter page. Each pass reports a choice on the first question view that
        // collect finds, then validates; the last validate starts the result activity.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            // the question page's web view reports the tapped choice
            collect(pager, JobTestDetailQuestionView.class).get(0).onChoiceClicked(0, 1);
            settle();
            test.findViewById(R.id.quiz_validate_current_question).performClick();
            settle();
        }
        FragmentActivity result = followStartedActivity(test);
        settle();
        String shown = visibleTexts(result);
        assertTrue(shown.contains("Vous êtes rigoureux.") && shown.contains("100%"));
        // the compatibility bar is filled to its full width once its animation has run
        View bar = result.findViewById(R.id.user_compatibility);
        // Advances the main looper by three seconds so that the bar's animation has finished
        // before it is drawn.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        List<Float> barEnds = new ArrayList<>();
        // Draws the bar onto a canvas that records the right edge of each rounded rectangle. The
        // second one drawn, at index 1, must reach the view's full width within half a pixel.
        bar.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                barEnds.add(rect.right);
            }
        });
        assertEquals(bar.getWidth(), barEnds.get(1), 0.5f);
    }

    /** The job tests list, from the "more" tab, opens a job's test. */
    @Test
    public void jobTestListOpensTheTest() throws Exception {
        MainActivity main = signInAndSync();
        openTab(main, "Plus");
        // Both taps go through the shared fragment container, first on the menu entry and then on
        // the job in the list it shows.
        clickText(main.findViewById(R.id.activity_fragment_container), "Tests métiers");
        clickText(main.findViewById(R.id.activity_fragment_container), "Infirmier");
        android.app.Activity test = followStartedActivity(main);
        assertTrue(test instanceof JobTestDetailActivity);
        assertTrue(visibleTexts(test).startsWith("Infirmier"));
    }
}
