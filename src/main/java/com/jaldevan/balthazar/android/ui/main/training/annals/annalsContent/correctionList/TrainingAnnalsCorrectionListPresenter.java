/*
 * Loads a correction category, then its children, then one progression per correction post, and
 * publishes the list once all progression replies are in. Child posts become list items. In exam
 * mode, posts carrying correction info add their maximum grade to the header's total.
 * getProgressionInProgress counts outstanding replies: each reply updates its matching item and
 * the header grade, and the list goes to the view only when the count returns to zero.
 * setAnnalsCategoryId and setIsExam must be called before loadCategory, since both values are read
 * while children and progressions are processed.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.correctionList;

import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.model.content.AnnalsCorrectionInfo;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Content;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.progression.AnnalsCorrectionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.CourseProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.ui.core.UiProgressionStatus;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CategoryChildrenCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.CategoryChildrenCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForContentCallback;
import com.jaldevan.balthazar.android.ui.core.contentCallback.ProgressionForContentCallbackCaller;
import com.jaldevan.balthazar.android.ui.core.mvp.GetCategoryPresenter;

import java.util.ArrayList;
import java.util.List;

class TrainingAnnalsCorrectionListPresenter extends GetCategoryPresenter<TrainingAnnalsCorrectionListMvp.IView> implements TrainingAnnalsCorrectionListMvp.IPresenter, CategoryChildrenCallbackCaller, ProgressionForContentCallbackCaller {

    private List<TrainingAnnalsCorrectionListItem> itemList;
    private TrainingAnnalsCorrectionListHeaderItem itemHeader;
    private int getProgressionInProgress;
    private String annalsCategoryId;
    private boolean isExam;

    public TrainingAnnalsCorrectionListPresenter(IContentDatasource contentDatasource) {
        super(contentDatasource);
    }

    @Override
    protected void onCategoryLoaded(Category category) {
        // Children arrive asynchronously through onGetCategoryChildrenCompleted.
        contentDatasource.getCategoryChildren(category, new CategoryChildrenCallback(this));
    }

    @Override
    public void onGetCategoryChildrenCompleted(List<Content> childrenList) {
        final int childrenListSize = childrenList.size();

        itemList = new ArrayList<>(childrenListSize);
        Integer totalGrade = null;
        int correctionToGradeNumber = 0;
        for(int i = 0; i < childrenListSize; i++){
            Content content = childrenList.get(i);
            // Non-post children are skipped, so they never appear in the list or count toward
            // grading.
            if(content instanceof Post) {
                itemList.add(TrainingAnnalsCorrectionListItem.create((Post) content));
                if(isExam) {
                    AnnalsCorrectionInfo annalsCorrectionInfo = ((Post) content).annalsCorrectionInfo();
                    if (annalsCorrectionInfo != null) {
                        // The total stays null until the first post with correction info, so the
                        // header can tell "no gradable correction" apart from a total of 0.
                        // Example: exam posts with maxGrade 10, none and 20 give a totalGrade of
                        // 30 and a correctionToGradeNumber of 2.
                        totalGrade = totalGrade == null ? 0 : totalGrade;
                        totalGrade += annalsCorrectionInfo.maxGrade();
                        correctionToGradeNumber++;
                    }
                }
            }
        }

        // A new header replaces any earlier one, so reloading the children restarts grading from
        // scratch.
        itemHeader = new TrainingAnnalsCorrectionListHeaderItem(correctionToGradeNumber, totalGrade);

        // With no posts, no request is issued and no callback ever arrives, so the list is
        // published here.
        getProgression();
        if(itemList.isEmpty()) {
            List<ITrainingAnnalsCorrectionListItem> adapterList = new ArrayList<>();
            if(isExam) {
                adapterList.add(itemHeader);
            }
            view.setCorrectionItemList(adapterList);
        }
    }

    @Override
    public void onGetProgressionForContentCompleted(Progression progression) {
        // The count drops for every reply, including replies that are not
        // AnnalsCorrectionProgression, so each request is balanced by exactly one decrement.
        getProgressionInProgress--;
        if(progression instanceof AnnalsCorrectionProgression) {
            final int itemListSize = itemList.size();
            for (int i = 0; i < itemListSize; i++) {
                TrainingAnnalsCorrectionListItem correctionItem = itemList.get(i);
                // Items are matched by content id, and the search stops at the first match.
                if (progression.content().id().equals(correctionItem.correction().id())) {
                    CourseProgressionStatus status = ((AnnalsCorrectionProgression) progression).status();
                    // Any status other than UNREAD counts as finished.
                    correctionItem.setProgression(CourseProgressionStatus.UNREAD.equals(status) ? UiProgressionStatus.NOT_STARTED : UiProgressionStatus.FINISHED);

                    Float grade = ((AnnalsCorrectionProgression) progression).grade();
                    correctionItem.setGrade(grade);

                    // Replies without a grade leave the header count unchanged, so the header
                    // stays incomplete until every gradable correction has a grade.
                    if(grade != null) {
                        itemHeader.addGrade(grade);
                    }

                    break;
                }
            }
        }

        // Only the last reply publishes, with the header placed first in exam mode, so the view
        // never shows a partly updated list.
        if(getProgressionInProgress == 0) {
            List<ITrainingAnnalsCorrectionListItem> adapterList = new ArrayList<>();
            if(isExam) {
                adapterList.add(itemHeader);
            }
            adapterList.addAll(itemList);
            view.setCorrectionItemList(adapterList);
        }
    }

    @Override
    public void setAnnalsCategoryId(String annalsCategoryId) {
        this.annalsCategoryId = annalsCategoryId;
    }

    @Override
    public void setIsExam(boolean isExam) {
        this.isExam = isExam;
    }

    @Override
    public void onCorrectionItemClicked(Post correction) {
        // parentCategory is inherited from GetCategoryPresenter and supplies the title passed to
        // the details screen.
        view.launchCorrectionDetailsScreen(annalsCategoryId, parentCategory.title(), correction, isExam);
    }

    @Override
    public void refreshProgression() {
        // Skipped before the first load and while replies are pending, since a second round would
        // reset the header grade and reuse the same counter.
        if(itemList != null && itemList.size() >0 && getProgressionInProgress == 0) {
            getProgression();
        }
    }

    private void getProgression() {
        // Grades are summed again from zero in every round, so resetting first keeps any grade
        // from being counted twice.
        itemHeader.resetGrade();
        // The counter is set before any request is issued, so a reply that arrives during the loop
        // still decrements a correct count.
        getProgressionInProgress = itemList.size();
        final int itemListSize = itemList.size();
        for (int i = 0; i < itemListSize; i++) {
            Post correction = itemList.get(i).correction();
            contentDatasource.getCorrectionProgression(correction, annalsCategoryId, new ProgressionForContentCallback(this));
        }
    }
}
