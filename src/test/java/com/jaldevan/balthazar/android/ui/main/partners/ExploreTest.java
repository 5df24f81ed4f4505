package com.jaldevan.balthazar.android.ui.main.partners;

import com.jaldevan.balthazar.android.ui.main.MainActivity;

import org.junit.Test;

public class ExploreTest extends SignedInTestCase {
    static void dump(android.view.View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight()
            + (v instanceof android.widget.TextView ? " '" + ((android.widget.TextView) v).getText() + "'" : ""));
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) dump(((android.view.ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void explore() throws Exception {
        long t0 = System.currentTimeMillis();
        Thread w = new Thread(() -> { int last = 0; while (true) { try { Thread.sleep(1000); } catch (Exception e) { return; } java.util.List<String> r = server.requests(); System.out.println("T+" + (System.currentTimeMillis() - t0) + " " + r.subList(last, r.size())); last = r.size(); } }); w.setDaemon(true); w.start();
        MainActivity main = signIn("alice@example.com", "alice-pass");
        System.out.println("SIGNIN " + (System.currentTimeMillis() - t0));
        clickText(main.findViewById(com.jaldevan.balthazar.android.R.id.main_bottom_bar), "Écoles");
        settle();
        System.out.println("TAB " + (System.currentTimeMillis() - t0));
        org.robolectric.Shadows.shadowOf(main).clickMenuItem(com.jaldevan.balthazar.android.R.id.action_more);
        android.app.Activity more = followStartedActivity(main);
        settle();
        System.out.println("MORE\n" + visibleTexts(more.getWindow().getDecorView()));
        clickText(more.getWindow().getDecorView(), "Environnement");
        settle();
        System.out.println("MORE2\n" + visibleTexts(more.getWindow().getDecorView()));
        clickText(main.getWindow().getDecorView(), "Institut de biologie de Lyon");
        android.app.Activity detail = followStartedActivity(main);
        settle();
        dump(detail.getWindow().getDecorView(), "");
    }
}
