/*
 * Fetches the category list as a static step and, in the save pass, stores it and updates the
 * course-and-quiz, partners and job-list flags in SharedPreferencesUtils. The flags are first
 * derived from the fetched categories' content types. They are then adjusted from the job list and
 * sponsor map already in storage.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.Map;

public class CategorySynchronizationStep extends SimpleListSynchronizationStep<Category> {

    private final IStaticContentManager storageManager;
    private final SharedPreferencesUtils sharedPreferencesUtils;

    private static final String LOG_TAG = CategorySynchronizationStep.class.getSimpleName();


    public CategorySynchronizationStep(SynchronizationStepListener listener, NetworkManager networkManager, IStaticContentManager storageManager, SharedPreferencesUtils sharedPreferencesUtils) {
        super(listener, networkManager);
        this.storageManager = storageManager;
        this.sharedPreferencesUtils = sharedPreferencesUtils;
    }

    @Override
    public void startStep() {
        log(LOG_TAG, "startStep");
        networkManager.getCategoryList(new SimpleListSynchronizationStep.SimpleListNetworkCallback<Category>(this));
    }


    @Override
    void dispatchStepCompleted() {
        log(LOG_TAG, "dispatchStepCompleted");
        super.dispatchStepCompleted();
    }

    @Override
    void dispatchStepFailed() {
        log(LOG_TAG, "dispatchStepFailed");
        super.dispatchStepFailed();
    }


    @Override
    public void saveStep() {
        log(LOG_TAG, "saveStep");
        super.saveStep();
        if (hasContentChanged) {
            if (contentList != null) {
                boolean hasCourseAndQuiz = false;
                boolean hasJob = false;
                boolean hasPartners = false;
                // Sets one flag for each content type found. COURSE_AND_QUIZ, JOB_LIST or
                // JOB_TESTS, and PARTNERS each switch on their own flag.
                for (Category category : contentList) {
                    if (category.contentType() == ContentType.COURSE_AND_QUIZ) {
                        hasCourseAndQuiz = true;
                    } else if (category.contentType() == ContentType.JOB_LIST || category.contentType() == ContentType.JOB_TESTS) {
                        hasJob = true;
                    } else if (category.contentType() == ContentType.PARTNERS) {
                        hasPartners = true;
                    }

                    if (hasCourseAndQuiz && hasJob && hasPartners) {
                        // Stop as soon as course, job and partners categories were all found
                        break;
                    }
                }
                // When contentList is null the scan is skipped and both flags keep their earlier
                // values, but storeCategoryList below still runs.
                sharedPreferencesUtils.setHasCourseAndQuiz(hasCourseAndQuiz);
                sharedPreferencesUtils.setHasPartners(hasPartners);
            }
            storageManager.storeCategoryList(contentList);

            // In the static list the Sponsor, MultiSponsor and Job steps save after this step, so
            // these reads see what was stored before the current save pass. An empty or missing
            // job list only switches the job flag off and never switches it on.
            List<Job> jobList = storageManager.getJobList();
            if (jobList == null || jobList.isEmpty()) {
                sharedPreferencesUtils.setHasJobList(false);
            }

            // Overrides the partners flag set from the categories. Example: the categories include
            // PARTNERS but the stored sponsor map is empty, so hasPartners ends up false.
            Map<String,Sponsor> sponsors = storageManager.getSponsorsMap();
            if (sponsors == null || sponsors.isEmpty()) {
                sharedPreferencesUtils.setHasPartners(false);
            }
        }
    }
}
