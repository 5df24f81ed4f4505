/*
 * Turns a menu category into what the main screen shows: most content types yield a new fragment
 * that replaces the current menu content through IMainView, while PROFILE, SHARE and
 * APPLICATION_RATING act on the view directly and replace nothing. The second overload opens a
 * category at a given child tab position; it handles RESULTS only and leaves the screen untouched
 * for any other or null content type.
 */
package com.jaldevan.balthazar.android.utils;

import android.content.Context;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.ui.main.AbstractMainFragment;
import com.jaldevan.balthazar.android.ui.main.IMainView;
import com.jaldevan.balthazar.android.ui.main.about.AboutFragment;
import com.jaldevan.balthazar.android.ui.main.catalogApps.ApplicationCatalogFragment;
import com.jaldevan.balthazar.android.ui.main.courseAndQuiz.disciplineList.CourseDisciplineListFragment;
import com.jaldevan.balthazar.android.ui.main.events.list.EventsListFragment;
import com.jaldevan.balthazar.android.ui.main.jobs.list.JobListFragment;
import com.jaldevan.balthazar.android.ui.main.jobs.tests.JobTestListFragment;
import com.jaldevan.balthazar.android.ui.main.news.list.NewsListFragment;
import com.jaldevan.balthazar.android.ui.main.partners.PartnersFragment;
import com.jaldevan.balthazar.android.ui.main.progression.ProgressionFragment;
import com.jaldevan.balthazar.android.ui.main.secondaryMenu.SecondaryMenuFragment;
import com.jaldevan.balthazar.android.ui.main.selection.SelectionFragment;
import com.jaldevan.balthazar.android.ui.main.training.TrainingFragment;
import com.jaldevan.balthazar.android.ui.profile.UserProfileActivity;

public class NavigationUtils {
    private NavigationUtils() {
        // Not instantiable
    }

    /**
     * Returns nothing: the chosen fragment, if any, is handed to view.replaceMenuContentFragment,
     * and types with no case fall to default and change nothing.
     */
    public static void getMainFragmentForCategory(Category category, IMainView view) {
        AbstractMainFragment newContentFragment = null;
        switch (category.contentType()) {
            case HOME:
                newContentFragment = SelectionFragment.newInstance(category);
                break;
            case COURSE_AND_QUIZ:
                newContentFragment = CourseDisciplineListFragment.newInstance(category);
                break;
            case TRAINING:
                newContentFragment = TrainingFragment.newInstance(category);
                break;
            case RESULTS:
                newContentFragment = ProgressionFragment.newInstance(category);
                break;
            case SECONDARY_MENU:
                newContentFragment = SecondaryMenuFragment.newInstance(category);
                break;

            case PARTNERS:
                newContentFragment = PartnersFragment.newInstance(category);
                break;

            case AGENDA:
                // The events list is created without the category, unlike the other fragments.
                newContentFragment = EventsListFragment.newInstance();
                break;
            case NEWS:
                newContentFragment = NewsListFragment.newInstance(category);
                break;
            case APPLICATION_CATALOG:
                newContentFragment = ApplicationCatalogFragment.newInstance(category);
                break;
            case PROFILE:
                // Opens the profile as a separate activity; newContentFragment stays null, so the
                // current menu content is kept.
                view.startActivity(UserProfileActivity.getStartingIntent(view.getContext()));
                break;
            case SHARE:
                // Only shows a dialog; no fragment replacement follows.
                view.displayShareApplicationDialog();
                break;
            case ABOUT:
                newContentFragment = AboutFragment.newInstance(category);
                break;
            case APPLICATION_RATING:
                Context context = view.getContext();
                // Builds a store intent for this app's own package name, taken from the view's
                // context.
                view.startActivity(IntentUtils.createStoreIntent(context, context.getPackageName()));
                break;
            case JOB_LIST:
                newContentFragment = JobListFragment.newInstance(category);
                break;
            case JOB_TESTS:
                newContentFragment = JobTestListFragment.newInstance(category);
                break;
            default:
                break;
        }

        // The null check skips replacement for the action-only cases and unmatched types.
        if (newContentFragment != null) {
            view.replaceMenuContentFragment(newContentFragment);
        }
    }

    /**
     * Unlike the first overload this one guards against a null content type, and only RESULTS is
     * handled, with ProgressionFragment receiving childTabPosition along with the category; e.g. a
     * NEWS category with position 2 does nothing.
     */
    public static void getMainFragmentForCategory(Category category, int childTabPosition, IMainView view) {
        AbstractMainFragment newContentFragment = null;
        ContentType contentType = category.contentType();
        if (contentType != null) {
            switch (contentType) {

                case RESULTS:
                    newContentFragment = ProgressionFragment.newInstance(category, childTabPosition);
                    break;
                default:
                    break;
            }
        }

        if (newContentFragment != null) {
            view.replaceMenuContentFragment(newContentFragment);
        }
    }


}
