/*
 * Implements IContentDatasource on top of three collaborators: IStaticContentManager for the
 * content tree (categories, posts, quizzes, questions, media, sponsors, events, jobs),
 * IDynamicContentManager for the user's progressions, podcasts, favorites and pending forms, and
 * NetworkManager for remote fetches and synchronization. Most getters read synchronously and call
 * their ContentCallback before returning. AsyncTask is used only by the callback forms of the
 * study-in-progress and category quiz progression lookups, and post, sponsor and media lookups may
 * fall back to the network. Progress writes go to dynamic storage first and then through
 * postOrPutProgression, which clears the two in-memory caches and, unless degraded mode is on,
 * queues the change and posts the whole pending list. Correct and incorrect tallies are rebuilt by
 * walking the category tree and matching stored QuestionProgression entries by question id and
 * context category.
 */
package com.jaldevan.balthazar.android.core.datasources;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v4.util.Pair;

import com.bluelinelabs.logansquare.LoganSquare;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.network.entities.forms.ApiSponsorFormAppointment;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.DataCallType;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.model.content.AnnalsCorrectionInfo;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithSubcategories;
import com.jaldevan.balthazar.android.core.model.content.Content;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.ContentWithMedia;
import com.jaldevan.balthazar.android.core.model.content.CourseAndQuizAvailabilityCategoryWrapper;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.PostWithLogo;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.QuestionChoice;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;
import com.jaldevan.balthazar.android.core.model.content.StudyContentInProgress;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.content.job.Skill;
import com.jaldevan.balthazar.android.core.model.content.media.Media;
import com.jaldevan.balthazar.android.core.model.content.media.MediaType;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;
import com.jaldevan.balthazar.android.core.model.content.progression.AnnalsCorrectionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.AnnalsGradeProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.ContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.CourseProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.CourseProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.GoalProgressionType;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuizProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestResult;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestSkillResult;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormAppointmentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.quiz.CompleteQuiz;
import com.jaldevan.balthazar.android.core.model.content.quiz.QuizContent;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
import com.jaldevan.balthazar.android.core.model.form.FormToSynchronize;
import com.jaldevan.balthazar.android.core.model.form.FormType;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorForm;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormSourceType;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorFormWithLogo;
import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.core.model.others.ApplicationDescription;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorId;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorToSynchronize;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithLogo;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorWithMedias;
import com.jaldevan.balthazar.android.core.model.user.UserGoal;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.utils.FormUtils;
import com.jaldevan.balthazar.android.core.utils.TextUtils;
import com.jaldevan.balthazar.android.core.utils.comparators.EventDateComparator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.joda.time.LocalDate;

/**
 * Keeps no content of its own beyond two lazily built caches, an in-memory list of temporary
 * answers, and the degraded and bundle flags it mirrors into NetworkManager.
 */
public class ContentDatasource implements IContentDatasource {

    public static final int MIN_SCORE_FOR_SECONDARY_QUIZ = 70;
    private final IStaticContentManager contentManager;
    private final IDynamicContentManager dynamicContentManager;
    private final NetworkManager networkManager;
    private final UserSessionManager userSessionManager;
    /**
     * Cache of the map built by getStudyContentInProgressListInternal; null means not built yet or
     * invalidated. The no-argument getter and the single-callback getter fill it, and
     * invalidateStudyContentInProgressCache clears it, which postOrPutProgression does on every
     * synchronized write.
     */
    private Map<StudyContentCategory,List<StudyContentInProgress>> studyContentInProgressList;
    /**
     * Cache of per-discipline quiz results, set only by getQuizResultsByDiscipline(true) when a
     * course-and-quiz root exists and at least one question progression is stored; it is cleared
     * together with studyContentInProgressList.
     */
    private Map<String,CategoryWithIconContentProgression> resultsByDiscipline;
    /**
     * Mirrors the value pushed to NetworkManager; while true, postOrPutProgression neither queues
     * nor posts progressions, so writes exist only in dynamic storage.
     */
    private boolean isDegradedModeEnabled;
    /**
     * The bundle flag and URL are stored here only to be read back by isBundleModeEnabled and
     * getBundleModeUrl; the network layer gets the same values through setBundleMode.
     */
    private boolean isBundleModeEnabled;
    private String bundleModeUrl;
    /**
     * Answers kept only in memory: never written to dynamic storage or sent to the network.
     * Entries are appended, found by question id, and wiped by clearTemporaryQuestionsProgression.
     */
    private List<Progression> temporaryQuestionProgressionList = new ArrayList<>();

    public ContentDatasource(IStaticContentManager contentManager,
                             IDynamicContentManager dynamicContentManager,
                             NetworkManager networkManager,
                             UserSessionManager userSessionManager) {
        this.contentManager = contentManager;
        this.dynamicContentManager = dynamicContentManager;
        this.networkManager = networkManager;
        this.userSessionManager = userSessionManager;

        // The fields must already be assigned here because both setters below forward to
        // networkManager. Without stored configurations both modes keep their false defaults and
        // the bundle URL stays null.
        AppConfigurations appConfigurations = contentManager.getAppConfigurations();

        if (appConfigurations != null) {
            setBundleModeEnabled(appConfigurations.isBundleModeEnabled(), appConfigurations.bundleBaseUrl());
            setDegradedModeEnabled(appConfigurations.isDegradedModeEnabled());
        }
    }

    /**
     * Like the other callback getters in this class that do not use AsyncTask or the network, the
     * callback runs synchronously before the method returns.
     */
    @Override
    public void getMenuCategory(ContentCallback<Category> callback) {
        Category category = contentManager.getMenuCategory();
        callback.onContentRetrieved(category);
    }

    @Override
    public void getMenuCategories(ContentCallback<List<Category>> menuCategoriesList) {
        List<Category> categories = contentManager.getCategoriesInMenu();
        menuCategoriesList.onContentRetrieved(categories);
    }

    @Override
    public void getFirstCategoryForContentType(ContentType contentType, ContentCallback<Category> callback) {
        Category category = contentManager.getFirstCategoryForContentType(contentType);
        callback.onContentRetrieved(category);
    }

    @Override
    public void getCategory(String id, ContentCallback<Category> callback) {
        Category result = contentManager.getCategory(id);
        callback.onContentRetrieved(result);
    }

    /**
     * Synchronous twin of the callback getter; both read the static manager directly with no
     * caching.
     */
    @Override
    public Category getCategory(String id){
        return contentManager.getCategory(id);
    }

    /**
     * Requests every ContentChildType at once, so categories, posts, quizzes, questions and all
     * other kinds come back together in the manager's order.
     */
    @Override
    public void getCategoryChildren(Category parentCategory, ContentCallback<List<Content>> callback) {
        List<Content> result = contentManager.getCategoryChildren(parentCategory, EnumSet.allOf(ContentChildType.class));
        callback.onContentRetrieved(result);
    }

    @Override
    public List<Content> getCategoryChildren(Category parentCategory) {
        return contentManager.getCategoryChildren(parentCategory, EnumSet.allOf(ContentChildType.class));
    }

    @Override
    public void getCategoryParent(String contentId, ContentChildType contentType, ContentCallback<Content> callback) {
        Content content = contentManager.getContentParent(contentId, contentType);
        callback.onContentRetrieved(content);
    }

    @Override
    public Content getCategoryParent(String contentId, ContentChildType contentType){
        return contentManager.getContentParent(contentId, contentType);
    }

    /**
     * Overload that passes several child types to the manager instead of one.
     */
    @Override
    public void getCategoryParent(String contentId, ContentChildType[] contentType, ContentCallback<Content> callback) {
        Content content = contentManager.getContentParent(contentId, contentType);
        callback.onContentRetrieved(content);
    }

    /**
     * Climbs from the post's direct parent category to the nearest ancestor typed DISCIPLINE,
     * handing further steps to getParentDiscipline(Category). Returns null for a null post, when
     * the parent is not a Category, or when the climb runs out of parents.
     */
    @Override
    public Category getParentDiscipline(@Nullable Post post){
        if(post != null){
            Content content = contentManager.getContentParent(post.id(), ContentChildType.POST);
            if(content instanceof Category){
                if(((Category)content).contentType() == ContentType.DISCIPLINE){
                    return (Category)content;
                }else {
                    return getParentDiscipline((Category) content);
                }
            }
        }
        return null;
    }

    /**
     * Same climb as for posts, starting from the quiz's parent looked up under the QUIZ child
     * type.
     */
    @Override
    public Category getParentDiscipline(@Nullable Quiz quiz){
        if(quiz != null){
            Content content = contentManager.getContentParent(quiz.id(), ContentChildType.QUIZ);
            if(content instanceof Category){
                if(((Category)content).contentType() == ContentType.DISCIPLINE){
                    return (Category)content;
                }else {
                    return getParentDiscipline((Category) content);
                }
            }
        }
        return null;
    }

    /**
     * Climbs to the nearest CHAPTER ancestor instead of a discipline; the first parent is found by
     * quiz id, later steps by category id in getParentChapterOfCategory.
     */
    @Override
    public Category getParentChapter(@Nullable Quiz quiz){
        if (quiz != null){
            Content content = contentManager.getContentParent(quiz.id(), ContentChildType.QUIZ);
            if(content instanceof Category){
                if(((Category)content).contentType() == ContentType.CHAPTER){
                    return (Category)content;
                }else {
                    return getParentChapterOfCategory((Category) content);
                }
            }
        }
        return null;
    }

    /**
     * Recursive step: each call looks up the parent of the given category, so the category itself
     * is never tested. Returns null once a parent is not a Category, which is how the top of the
     * tree ends the climb.
     */
    private Category getParentChapterOfCategory(Category category){
        Content content = getCategoryParent(category.id(), ContentChildType.CATEGORY);
        if(content instanceof Category){
            if(((Category)content).contentType() == ContentType.CHAPTER){
                return (Category)content;
            }
            return getParentChapterOfCategory((Category) content);
        }
        return null;
    }

    /**
     * Same climb, starting from a question's parent looked up under the QUESTION child type.
     */
    @Override
    public Category getParentDiscipline(@Nullable Question question){
        if(question != null){
            Content content = contentManager.getContentParent(question.id(), ContentChildType.QUESTION);
            if(content instanceof Category){
                if(((Category)content).contentType() == ContentType.DISCIPLINE){
                    return (Category)content;
                }else {
                    return getParentDiscipline((Category) content);
                }
            }
        }
        return null;
    }

    /**
     * Same climb, starting from an event's parent looked up under the EVENT child type.
     */
    @Override
    public Category getParentDiscipline(@Nullable Event event){
        if(event != null){
            Content content = contentManager.getContentParent(event.id(), ContentChildType.EVENT);
            if(content instanceof Category){
                if(((Category)content).contentType() == ContentType.DISCIPLINE){
                    return (Category)content;
                }else {
                    return getParentDiscipline((Category) content);
                }
            }
        }
        return null;
    }

    /**
     * Shared recursive step of the discipline climbs: it looks up the parent of the given
     * category, not the category itself, so passing a discipline returns its nearest discipline
     * ancestor or null. Example: chapter, then theme, then discipline reaches the discipline after
     * two recursive calls.
     */
    @Override
    public Category getParentDiscipline(@Nullable Category category){
        if(category != null){
            Content content = getCategoryParent(category.id(), ContentChildType.CATEGORY);
            if(content instanceof Category){
                if(((Category)content).contentType() == ContentType.DISCIPLINE){
                    return (Category)content;
                }else {
                    return getParentDiscipline((Category) content);
                }
            }
        }

        return null;
    }

    /**
     * Uses getCategoryParents, so a category filed under several parents is checked against each.
     * Returns the first parent that is a DISCIPLINE and has a COURSE_AND_QUIZ category among its
     * own direct parents; disciplines without such a parent are skipped.
     */
    @Override
    public Category getParentDisciplineOfCourseAndQuiz(@Nullable Category category) {
        if(category != null){
            List<Content> parents = contentManager.getCategoryParents(category.id());
            if(parents != null){
                for(Content parent : parents){
                    if(parent instanceof Category) {
                        Category parentCat = (Category)parent;
                        if(parentCat.contentType() == ContentType.DISCIPLINE && hasCategoryParentOfontentType(parentCat.id(), ContentType.COURSE_AND_QUIZ)){
                            return parentCat;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Checks direct parents only; grandparents are not visited. A null parent list is treated as
     * having no parents.
     */
    private boolean hasCategoryParentOfontentType(String categoryId, ContentType contentType) {
        List<Content> parents = contentManager.getCategoryParents(categoryId);
        if(parents != null){
            for(Content parent : parents){
                if(parent instanceof Category) {
                    Category parentCat = (Category)parent;
                    if(parentCat.contentType() == contentType){
                        return true;
                    }
                }
            }
        }
        return false;
    }


    @Override
    public void getCategorySubcategories(Category parentCategory, ContentCallback<List<Category>> contentCallback) {
        List<Category> subcategories = getCategorySubcategoryListInternal(parentCategory);
        contentCallback.onContentRetrieved(subcategories);
    }

    @Override
    public List<Category> getCategorySubcategories(Category parentCategory) {
        return getCategorySubcategoryListInternal(parentCategory);
    }

    /**
     * Null entries from the manager are skipped, so the result can be shorter than the subcategory
     * list.
     */
    @Override
    public void getCategorySubcategoriesWithIcon(Category parentCategory,
                                                 ContentCallback<List<CategoryWithIcon>> contentCallback) {
        List<Category> subcategories = getCategorySubcategoryListInternal(parentCategory);
        List<CategoryWithIcon> result = new ArrayList<>();
        if (subcategories != null) {
            int subcategoriesSize = subcategories.size();
            for (int i = 0; i < subcategoriesSize; i++) {
                Category category = subcategories.get(i);
                if (category != null) {
                    result.add(createCategoryWithIcon(category));
                }
            }
        }
        contentCallback.onContentRetrieved(result);
    }

    /**
     * Flattens one level of HEADER categories: each header is followed by its own children, and a
     * header with no children is dropped. Example: children [A, H(x, y), E(), B] give [A, H, x, y,
     * B], each wrapped with its icon. Children of a header are added as they are, without checking
     * whether they are headers themselves.
     */
    @Override
    public void getSecondaryMenuCategoriesWithIcon(Category parentCategory,  ContentCallback<List<CategoryWithIcon>> contentCallback) {
        List<Category> childCategories     = getCategorySubcategoryListInternal(parentCategory);
        List<Category> allCategories       = new ArrayList<>();
        List<CategoryWithIcon> result      = new ArrayList<>();

        for(Category category: childCategories){
            if(category.contentType() == ContentType.HEADER){
                List<Category> nestedCategories = getCategorySubcategoryListInternal(category);
                if(nestedCategories.size() > 0) {
                    allCategories.add(category);
                    allCategories.addAll(nestedCategories);
                }
            }else {
                allCategories.add(category);
            }
        }

        for(Category category : allCategories){
            result.add(createCategoryWithIcon(category));
        }

        contentCallback.onContentRetrieved(result);
    }

    /**
     * Starts from the menu category, so the result is the set of study leaves reachable from the
     * menu, in menu order.
     */
    @Override
    public void getStudyContentCategoryList(final ContentCallback<List<Category>> callback) {
        final Category menuCategory = contentManager.getMenuCategory();
        List<Category> result = getStudyContentCategoryListInternal(menuCategory);
        callback.onContentRetrieved(result);
    }

    /**
     * Serves the cached map when present; otherwise computes it on an AsyncTask background thread
     * and caches it in onPostExecute, which runs on the main thread. Two calls made before the
     * first task finishes each start a task, and the later result replaces the earlier one in the
     * cache.
     */
    @Override
    public void getStudyContentInProgressList(final ContentCallback<Map<StudyContentCategory, List<StudyContentInProgress>>> callback) {
        if (studyContentInProgressList == null) {
            final AsyncTask<Void, Void, Map<StudyContentCategory, List<StudyContentInProgress>>> task = new AsyncTask<Void, Void, Map<StudyContentCategory, List<StudyContentInProgress>>>() {
                @Override
                protected Map<StudyContentCategory, List<StudyContentInProgress>> doInBackground(Void... params) {
                    return getStudyContentInProgressListInternal();
                }

                @Override
                protected void onPostExecute(Map<StudyContentCategory, List<StudyContentInProgress>> categoryListMap) {
                    studyContentInProgressList = categoryListMap;
                    callback.onContentRetrieved(categoryListMap);
                }
            };
            // AsyncTask.execute belongs on the main thread, so this method carries the same
            // requirement whenever the cache is empty.
            task.execute();
        } else {
            callback.onContentRetrieved(studyContentInProgressList);
        }
    }
    /**
     * COURSE_AND_QUIZ and TRAINING always recompute with their own builders and never read or
     * write the cache; any other type uses the cached map when present and otherwise builds the
     * general map without storing it.
     */
    @Override
    public void getStudyContentInProgressList(final ContentType contentType, final ContentCallback<Map<StudyContentCategory, List<StudyContentInProgress>>> callback){
        if (studyContentInProgressList == null || ContentType.COURSE_AND_QUIZ == contentType || ContentType.TRAINING == contentType) {
            final AsyncTask<Void, Void, Map<StudyContentCategory, List<StudyContentInProgress>>> task = new AsyncTask<Void, Void, Map<StudyContentCategory, List<StudyContentInProgress>>>() {
                @Override
                protected Map<StudyContentCategory, List<StudyContentInProgress>> doInBackground(Void... params) {
                    // Chooses the builder by type; the general builder handles every type other
                    // than the two above.
                    return ContentType.COURSE_AND_QUIZ == contentType ? getStudyContentInProgressListForCourseAndQuiz() : ContentType.TRAINING == contentType ? getStudyContentInProgressListForTraining() : getStudyContentInProgressListInternal();
                }

                @Override
                protected void onPostExecute(Map<StudyContentCategory, List<StudyContentInProgress>> categoryListMap) {
                    callback.onContentRetrieved(categoryListMap);
                }
            };
            task.execute();
        } else {
            callback.onContentRetrieved(studyContentInProgressList);
        }
    }

    /**
     * Synchronous variant: builds on the calling thread when the cache is empty and stores the
     * result, sharing the cache with the asynchronous getter.
     */
    @Override
    public Map<StudyContentCategory,List<StudyContentInProgress>> getStudyContentInProgressList(){
        if(studyContentInProgressList == null){
            studyContentInProgressList = getStudyContentInProgressListInternal();
        }

        return studyContentInProgressList;
    }

    /**
     * Leaves are the first categories on each branch that directly hold posts, quizzes or
     * questions.
     */
    @Override
    public void getCategoryLeavesSubcategories(Category parentCategory, ContentCallback<List<Category>> callback) {
        List<Category> categoryLeavesList = getCategoryLeavesSubcategoriesInternal(parentCategory);
        callback.onContentRetrieved(categoryLeavesList);
    }

    /**
     * Callback form of the single-argument check, so the favorite flag is always false.
     */
    @Override
    public void areCourseAndQuizAvailableInCategory(Category category, ContentCallback<CourseAndQuizAvailabilityCategoryWrapper> callback) {
        callback.onContentRetrieved(areCourseAndQuizAvailableInCategory(category));
    }

    /**
     * Combines four static facts about the category with its podcast status from dynamic storage;
     * the pair's first and second values go to the wrapper in that order, and favorite is passed
     * as false. getCourseChaptersCheckedByDiscipline and getMissingQuizContent read hasCourses and
     * hasQuizzes from this result.
     */
    @Override
    public CourseAndQuizAvailabilityCategoryWrapper areCourseAndQuizAvailableInCategory(Category category){
        Pair<Boolean, Boolean> hasCourseOrQuiz = contentManager.areCourseAndQuizAvailableInDiscipline(category);
        boolean hasAnnals = contentManager.isAnnalsAvailableInDiscipline(category);
        boolean canBePodcasted = contentManager.canBePodcasted(category);
        boolean isPodcasted = dynamicContentManager.isPodcasted(category.id());

        return CourseAndQuizAvailabilityCategoryWrapper.create(category,
                hasCourseOrQuiz.first,
                hasCourseOrQuiz.second,
                hasAnnals,
                canBePodcasted,
                isPodcasted,
                false);
    }

    /**
     * Same as the single-argument version, plus a favorite lookup by category id under the given
     * content type string.
     */
    @Override
    public void areCourseAndQuizAvailableInCategory(Category category, String contentType, ContentCallback<CourseAndQuizAvailabilityCategoryWrapper> callback) {
        Pair<Boolean, Boolean> hasCourseOrQuiz = contentManager.areCourseAndQuizAvailableInDiscipline(category);
        boolean hasAnnals = contentManager.isAnnalsAvailableInDiscipline(category);
        boolean canBePodcasted = contentManager.canBePodcasted(category);
        boolean isPodcasted = dynamicContentManager.isPodcasted(category.id());
        boolean isFavorite = dynamicContentManager.isFavorite(category.id(), contentType);

        CourseAndQuizAvailabilityCategoryWrapper courseAndQuizAvailabilityCategoryWrapper =
                CourseAndQuizAvailabilityCategoryWrapper.create(category,
                        hasCourseOrQuiz.first,
                        hasCourseOrQuiz.second,
                        hasAnnals,
                        canBePodcasted,
                        isPodcasted,
                        isFavorite);

        callback.onContentRetrieved(courseAndQuizAvailabilityCategoryWrapper);
    }

    /**
     * The double cast relies on the manager returning only Post instances when filtered by POST; a
     * different element type would only fail where an element is used as a Post.
     */
    @Override
    public void getCategoryPostChildren(Category parentCategory, ContentCallback<List<Post>> callback) {
        List<Post> result = (List<Post>) (List) contentManager.getCategoryChildren(parentCategory, EnumSet.of(ContentChildType.POST));
        callback.onContentRetrieved(result);
    }

    /**
     * One pair per input category, in input order, including categories whose post list is empty.
     */
    @Override
    public void getCategoryPostChildren(List<Category> parentCategoryList, ContentCallback<List<Pair<Category, List<Post>>>> callback) {
        List<Pair<Category, List<Post>>> result = new ArrayList<>();
        List<Post> posts;
        for(Category parentCategory : parentCategoryList){
            posts = (List<Post>) (List) contentManager.getCategoryChildren(parentCategory, EnumSet.of(ContentChildType.POST));
            result.add(new Pair<>(parentCategory, posts));
        }
        callback.onContentRetrieved(result);
    }

    /**
     * Each post's logo is the first entry of its media list, resolved through getLogo.
     */
    @Override
    public void getCategoryPostWithLogoChildren(Category parentCategory, ContentCallback<List<PostWithLogo>> callback) {
        List<Post> postChildren = (List<Post>) (List) contentManager.getCategoryChildren(parentCategory, EnumSet.of(ContentChildType.POST));
        int postChildrenSize = postChildren.size();
        List<PostWithLogo> result = new ArrayList<>(postChildrenSize);
        Post post;
        for (int i = 0; i < postChildrenSize; i++) {
            post = postChildren.get(i);
            result.add(createPostWithLogo(post));
        }
        callback.onContentRetrieved(result);
    }

    @Override
    public void getCategorySponsorChildren(Category parentCategory, ContentCallback<List<SponsorWithLogo>> callback) {
        callback.onContentRetrieved(getCategorySponsorChildren(parentCategory));
    }

    /**
     * Logo resolution per sponsor follows getLogo: first media entry, or null when that media
     * record is not stored.
     */
    @Override
    public List<SponsorWithLogo> getCategorySponsorChildren(Category parentCategory) {
        List<Sponsor> sponsorChildren = (List<Sponsor>) (List) contentManager.getCategoryChildren(parentCategory, EnumSet.of(ContentChildType.SPONSOR));
        int sponsorChildrenSize = sponsorChildren.size();
        List<SponsorWithLogo> result = new ArrayList<>(sponsorChildrenSize);
        Sponsor sponsor;
        for (int i = 0; i < sponsorChildrenSize; i++) {
            sponsor = sponsorChildren.get(i);
            result.add(createSponsorWithLogo(sponsor));
        }
        return result;
    }

    @Override
    public void getCategoryEventChildren(Category parentCategory, ContentCallback<List<EventWithLogo>> callback) {
        List<Event> eventChildren = (List<Event>) (List) contentManager.getCategoryChildren(parentCategory, EnumSet.of(ContentChildType.EVENT));
        int eventChildrenSize = eventChildren.size();
        List<EventWithLogo> result = new ArrayList<>(eventChildrenSize);
        Event event;
        for (int i = 0; i < eventChildrenSize; i++) {
            event = eventChildren.get(i);
            result.add(createEventWithLogo(event));
        }
        callback.onContentRetrieved(result);
    }

    /**
     * Filters children to CATALOG_APPLICATION entries; the cast assumes the manager yields
     * ApplicationDescription objects for that type.
     */
    @Override
    public void getCategoryApplicationDescriptionChildren(Category parentCategory, ContentCallback<List<ApplicationDescription>> callback) {
        List<ApplicationDescription> children = (List<ApplicationDescription>) (List) contentManager.getCategoryChildren(parentCategory,
                EnumSet.of(ContentChildType.CATALOG_APPLICATION));

        callback.onContentRetrieved(children);
    }

    /**
     * Local storage is read only for a logged-in user; a logged-out user, or a post not stored
     * locally, leads to a network fetch. A network error reaches the callback as null, the same
     * value as a missing post.
     */
    @Override
    public void getPost(final String postId, final ContentCallback<Post> callback) {
        Post post = userSessionManager.isLoggedIn() ? contentManager.getPost(postId) : null;
        if (post != null) {
            callback.onContentRetrieved(post);
        } else {
            networkManager.getPost(postId, new NetworkCallback<Post>() {
                @Override
                public void onSuccess(Post response) {
                    callback.onContentRetrieved(response);
                }

                @Override
                public void onError(Error error) {
                    callback.onContentRetrieved(null);
                }
            });
        }
    }

    /**
     * Local-only variant: no login check and no network fallback.
     */
    @Override
    public Post getPost(String postId){
        return contentManager.getPost(postId);
    }

    /**
     * No network fallback; a post missing from storage gives null to the callback.
     */
    @Override
    public void getPostWithLogo(String postId, ContentCallback<PostWithLogo> callback) {
        Post post = contentManager.getPost(postId);
        callback.onContentRetrieved(createPostWithLogo(post));
    }

    /**
     * Builds a question pool per discipline and draws up to nbQuestions items spread across
     * disciplines. For TRAINING the pool root is the first TESTING child of the training root; for
     * COURSE_AND_QUIZ it is the first course-and-quiz root; any other type returns an empty list.
     */
    @Override
    public List<QuizContent> getRandomQuestions(int nbQuestions, ContentType contentType) {
        List<QuizContent> result = new ArrayList<>();
        Category disciplineCategory = null;
        if(ContentType.TRAINING == contentType){
            Category trainingCategory = contentManager.getFirstCategoryForContentType(ContentType.TRAINING);
            // No training root means no pool, so the empty list is returned at once.
            if(trainingCategory == null){
                return result;
            }
            // Only the first TESTING child is used as the pool root; later ones are ignored.
            List<Category> childrenTrainingCategory = getCategorySubcategoryListInternal(trainingCategory);
            for(Category childCategory : childrenTrainingCategory){
                if(ContentType.TESTING == childCategory.contentType()){
                    disciplineCategory = childCategory;
                    break;
                }
            }
        }else if(ContentType.COURSE_AND_QUIZ == contentType){
            disciplineCategory = contentManager.getFirstCategoryForContentType(ContentType.COURSE_AND_QUIZ);
        }

        // A missing pool root, either no TESTING child or no course-and-quiz root, leaves the
        // result empty.
        if(disciplineCategory != null) {
            // Children of the pool root are treated as disciplines, and the map holds one pool per
            // discipline.
            List<Category> disciplineCategoryList = getCategorySubcategoryListInternal(disciplineCategory);
            Map<Category, List<QuizContent>> questionsByDiscipline = new HashMap<>();
            List<Category> childrenCategories;
            for(Category disciplineCategoryContent : disciplineCategoryList) {
                childrenCategories = getCategorySubcategories(disciplineCategoryContent);
                // Shuffling changes only the order in which chapters are appended to a discipline
                // pool; the draw itself picks random indexes anyway.
                Collections.shuffle(childrenCategories);
                if(ContentType.COURSE_AND_QUIZ == contentType) {
                    for (Category childCategory : childrenCategories) {
                        // Only CHAPTER children feed the pool; their primary quizzes and loose
                        // questions are gathered recursively and tagged with the chapter as parent
                        // category.
                        if (ContentType.CHAPTER == childCategory.contentType()) {
                            List<QuizContent> chaptersQuestions = getCategoryQuizChildrenInternal(childCategory, false);
                            for (QuizContent quizContent : chaptersQuestions) {
                                quizContent.setParentCategory(childCategory);
                            }
                            if (questionsByDiscipline.get(disciplineCategoryContent) == null) {
                                questionsByDiscipline.put(disciplineCategoryContent, new ArrayList<QuizContent>());
                            }
                            questionsByDiscipline.get(disciplineCategoryContent).addAll(chaptersQuestions);
                        } else if (ContentType.ANNALS == childCategory.contentType()) {
                        }
                    }
                }else if(ContentType.TRAINING == contentType){
                    // Training disciplines are used directly as pools, with no chapter level; each
                    // item is tagged with the discipline.
                    List<QuizContent> disciplineQuestions = getCategoryQuizChildrenInternal(disciplineCategoryContent, false);
                    for(QuizContent quizContent : disciplineQuestions){
                        quizContent.setParentCategory(disciplineCategoryContent);
                    }
                    questionsByDiscipline.put(disciplineCategoryContent, disciplineQuestions);
                }
            }
            // limit caps the draw at the questions actually available, counting each CompleteQuiz
            // by its question count. Example: asking for 10 with pools of 2, 5 and 20 pickable
            // questions gives limit 10; asking for 30 gives 27.
            final int limit = Math.min(nbQuestions, countPickableQuestions(questionsByDiscipline));
            // Each round adds at most one new item per discipline, so draws spread over
            // disciplines; with 3 disciplines and limit 10, at least 4 rounds are needed.
            while (result.size() < limit) {
                doGetRandomQuestionsForCategory(result, limit, questionsByDiscipline);
            }
        }

        return result;
    }

    /**
     * Draws from one discipline, pooling quiz content per CHAPTER child. limit is the smaller of
     * nbQuestions and the category's question count from static storage.
     */
    @Override
    public List<QuizContent> getRandomQuestions(Category disciplineCategory, int nbQuestions){
        List<QuizContent> result = new ArrayList<>();
        final int limit = Math.min(nbQuestions, contentManager.getNumberOfQuestionsInCategory(disciplineCategory));
        Map<Category, List<QuizContent>> questionsByChapter = new HashMap<>();
        List<Category> childrenCategories;
        childrenCategories = getCategorySubcategories(disciplineCategory);
        Collections.shuffle(childrenCategories);
        List<QuizContent> chaptersQuestions;

        for (Category childCategory : childrenCategories) {
            if (ContentType.CHAPTER == childCategory.contentType()) {
                chaptersQuestions = getCategoryQuizChildrenInternal(childCategory, false);
                // Chapters without quiz content are left out of the map, so the draw never visits
                // an empty pool.
                if (!chaptersQuestions.isEmpty()) {
                    for (QuizContent quizContent : chaptersQuestions) {
                        quizContent.setParentCategory(childCategory);
                    }
                    questionsByChapter.put(childCategory, chaptersQuestions);
                }
            }
        }

        // When the category holds fewer questions than requested, every pooled item is returned in
        // shuffled order instead of drawing. Example: 12 requested and 8 available gives limit 8,
        // which is below 12, so all pooled items are returned.
        if(limit < nbQuestions){
            for(List<QuizContent> sublist : questionsByChapter.values()){
                result.addAll(sublist);
                Collections.shuffle(result);
            }
        } else {
            // Otherwise items are drawn round by round, at most one new item per chapter each
            // round.
            while (result.size() < limit) {
                doGetRandomQuestionsForCategory(result, limit, questionsByChapter);
            }
        }

        return result;
    }

    /**
     * Counts a plain Question as one and a CompleteQuiz as the size of its question list; a quiz
     * whose list is null counts zero. Example: a pool of [question, quiz of 4, quiz with null
     * list] counts 5.
     */
    private int countPickableQuestions(Map<Category, List<QuizContent>> questionsByCategory) {
        int count = 0;
        for (List<QuizContent> contents : questionsByCategory.values()) {
            for (QuizContent quizContent : contents) {
                if (quizContent instanceof Question) {
                    count++;
                } else if (quizContent instanceof CompleteQuiz && ((CompleteQuiz) quizContent).questionList() != null) {
                    count += ((CompleteQuiz) quizContent).questionList().size();
                }
            }
        }
        return count;
    }

    /**
     * One round of the draw: visits the pools in a fresh random order and tries each up to its
     * size times to add one item not yet in result. Returns as soon as limit is reached, so the
     * last round may cover only some pools.
     */
    private void doGetRandomQuestionsForCategory(List<QuizContent> result, int limit, Map<Category, List<QuizContent>> questionsByCategory){
        List<Map.Entry<Category, List<QuizContent>>> list = new ArrayList<>(questionsByCategory.entrySet());
        Collections.shuffle(list);
        boolean questionFound;

        for (Map.Entry<Category, List<QuizContent>> entry : list) {
            int retryCount = 0;
            // The retry bound equals the pool size, which also keeps empty pools from reaching
            // pickOneQuestion; since random picks can repeat, a pool that still has unpicked items
            // may add nothing in a given round.
            while(retryCount < entry.getValue().size()) {
                questionFound = pickOneQuestion(result, entry.getValue());
                if (questionFound) {
                    break;
                }
                retryCount++;
            }
            if(result.size() >= limit){
                return;
            }
        }
    }

    /**
     * Picks a random item from the pool; with a single item the index is size - 1, that is 0.
     * Returns true only when something new was appended, with duplicates detected through equals.
     */
    private boolean pickOneQuestion(List<QuizContent> result, List<QuizContent> allDisciplineQuestions) {
        QuizContent quizContent;
        int index = allDisciplineQuestions.size() - 1;
        if(allDisciplineQuestions.size() > 1) {
            index = new Random().nextInt(allDisciplineQuestions.size());
        }
        quizContent = allDisciplineQuestions.get(index);

        // Plain questions are added as they are.
        if (quizContent instanceof Question) {
            if(!result.contains(quizContent)) {
                result.add(quizContent);
                return true;
            }
        } else if(quizContent instanceof CompleteQuiz){
            // For a CompleteQuiz, one random question is drawn and tagged with the quiz's parent
            // category. A question with non-empty content is wrapped in a single-question
            // CompleteQuiz that keeps the quiz; otherwise the bare question is added.
            if(((CompleteQuiz) quizContent).questionList() != null && !((CompleteQuiz) quizContent).questionList().isEmpty()) {
                int indexQuestion = ((CompleteQuiz) quizContent).questionList().size() - 1;
                if (((CompleteQuiz) quizContent).questionList().size() > 1){
                    indexQuestion = new Random().nextInt(((CompleteQuiz) quizContent).questionList().size());
                }
                Question question = ((CompleteQuiz) quizContent).questionList().get(indexQuestion);
                question.setParentCategory(((CompleteQuiz) quizContent).getParentCategory());
                if (!TextUtils.isEmpty(question.content())) {
                    CompleteQuiz singleQuizContent = CompleteQuiz.create(((CompleteQuiz) quizContent).quiz(), Collections.singletonList(question));
                    singleQuizContent.setParentCategory(((CompleteQuiz) quizContent).getParentCategory());
                    if (!result.contains(singleQuizContent)) {
                        result.add(singleQuizContent);
                        return  true;
                    }
                } else {
                    if (!result.contains(question)) {
                        result.add(question);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Appends to the in-memory list only; nothing reaches dynamic storage or the network. Repeated
     * calls for the same question add further entries rather than replacing the first.
     */
    @Override
    public void setNewTemporaryQuestionState(Question question, Category categoryContext, QuestionProgressionStatus newStatus, List<Integer> questionAnsweredIndexes) {
        ContentChild contentChild = ContentChild.create(question);
        QuestionProgression questionProgression =  QuestionProgression.create(contentChild, null, null, newStatus, questionAnsweredIndexes);

        temporaryQuestionProgressionList.add(questionProgression);
    }

    /**
     * Linear scan comparing ids ignoring case; the earliest matching entry is returned, so with
     * repeated answers the first one recorded wins. The cast holds because only
     * QuestionProgression objects are appended.
     */
    @Override
    public QuestionProgression getTemporaryQuestionProgression(Question question, Category categoryContext) {
        if (temporaryQuestionProgressionList != null) {
            for (Progression questionProgression : temporaryQuestionProgressionList) {
                if (questionProgression.content().id().equalsIgnoreCase(question.id())){
                    return (QuestionProgression) questionProgression;
                }
            }
        }
        return null;
    }

    @Override
    public void clearTemporaryQuestionsProgression() {
        if (temporaryQuestionProgressionList != null) {
            temporaryQuestionProgressionList.clear();
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect later lookups.
     */
    @Override
    public List<Progression> getTemporaryQuestionProgressionList() {
        return temporaryQuestionProgressionList;
    }

    @Override
    public void getCategoryQuizChildren(Category parentCategory, ContentCallback<List<QuizContent>> callback, boolean forSecondaryExercice) {
        List<QuizContent> result = getCategoryQuizChildrenInternal(parentCategory, forSecondaryExercice);
        callback.onContentRetrieved(result);
    }

    @Override
    public void getCategoryIcon(Category category, ContentCallback<File> iconCallback) {
        iconCallback.onContentRetrieved(getCategoryIcon(category));
    }

    /**
     * Null when the category has no icon child or its media record is not stored; otherwise the
     * file the manager resolves for that media.
     */
    @Override
    public File getCategoryIcon(Category category){
        MediaWithFile iconMedia = getCategoryIconInternal(category);
        File iconFile = null;
        if (iconMedia != null) {
            iconFile = iconMedia.mediaFile();
        }
        return iconFile;
    }

    @Override
    public void getQuestion(String questionId, ContentCallback<Question> callback) {
        Question question = contentManager.getQuestion(questionId);
        callback.onContentRetrieved(question);
    }

    @Override
    public Question getQuestion(String questionId){
        return contentManager.getQuestion(questionId);
    }

    @Override
    public void getQuiz(String quizId, ContentCallback<Quiz> callback) {
        Quiz quiz = contentManager.getQuiz(quizId);
        callback.onContentRetrieved(quiz);
    }

    @Override
    public Quiz getQuiz(String quizId){
        return contentManager.getQuiz(quizId);
    }

    /**
     * Generic media getter for any {@link ContentWithMedia}; currently always returns an empty list.
     */
    private void getMedia(final ContentWithMedia content, ContentCallback<List<MediaWithFile>> callback) {
        List<MediaWithFile> result = new ArrayList<>();
        callback.onContentRetrieved(result);
    }

    /**
     * Get Post medias from local storage.
     */
    @Override
    public void getMedia(Post post, ContentCallback<List<MediaWithFile>> callback) {
        // Media ids without a stored record are skipped, so the result can be shorter than the
        // post's media list; order follows the media list.
        List<MediaWithFile> result = new ArrayList<>();
        Media medium;
        File mediumFile;
        List<ContentChild> mediaList = post.mediaList();
        int mediaListSize = mediaList.size();
        ContentChild mediaChild;
        String mediaId;
        for (int i = 0; i < mediaListSize; i++) {
            mediaChild = mediaList.get(i);
            mediaId = mediaChild.id();
            medium = contentManager.getMedium(mediaId);
            if (medium != null) {
                mediumFile = contentManager.getMediumFile(medium);
                result.add(MediaWithFile.create(medium, mediumFile));
            }
        }

        callback.onContentRetrieved(result);
    }

    /**
     * Get question medias from local storage.
     */
    @Override
    public void getMedia(Question question, ContentCallback<List<MediaWithFile>> callback) {
        List<MediaWithFile> result = new ArrayList<>();
        Media medium;
        File mediumFile;

        // A null question or a null media list yields an empty list, never null.
        if (question != null) {
            List<ContentChild> mediaList = question.mediaList();
            if(mediaList != null) {
                int mediaListSize = mediaList.size();
                ContentChild mediaChild;
                String mediaId;
                for (int i = 0; i < mediaListSize; i++) {
                    mediaChild = mediaList.get(i);
                    mediaId = mediaChild.id();
                    medium = contentManager.getMedium(mediaId);
                    if (medium != null) {
                        mediumFile = contentManager.getMediumFile(medium);
                        result.add(MediaWithFile.create(medium, mediumFile));
                    }

                }
            }
        }

        callback.onContentRetrieved(result);
    }

    @Override
    public void getMedia(Quiz quiz, ContentCallback<List<MediaWithFile>> callback) {
        List<MediaWithFile> result = new ArrayList<>();
        Media medium;
        File mediumFile;

        // Same lookup as for questions, over the quiz's own media list.
        if (quiz != null) {
            List<ContentChild> mediaList = quiz.mediaList();
            if(mediaList != null) {
                int mediaListSize = mediaList.size();
                ContentChild mediaChild;
                String mediaId;
                for (int i = 0; i < mediaListSize; i++) {
                    mediaChild = mediaList.get(i);
                    mediaId = mediaChild.id();
                    medium = contentManager.getMedium(mediaId);
                    if (medium != null) {
                        mediumFile = contentManager.getMediumFile(medium);
                        result.add(MediaWithFile.create(medium, mediumFile));
                    }
                }
            }
        }

        callback.onContentRetrieved(result);
    }

    /**
     * Retrieves the sponsor from local storage.
     */
    @Override
    public void getSponsor(String sponsorId, final ContentCallback<SponsorWithLogo> callback) {
        // Null when the sponsor is not stored; there is no network fallback here, unlike
        // fetchSponsorWithMedias.
        Sponsor sponsor = contentManager.getSponsor(sponsorId);
        callback.onContentRetrieved(createSponsorWithLogo(sponsor));
    }

    /**
     * Existence check against local storage only.
     */
    @Override
    public boolean hasSponsor(String sponsorId) {
        Sponsor sponsor = contentManager.getSponsor(sponsorId);
        return sponsor != null;
    }

    /**
     * Keeps only sponsors with a non-empty domains list; a null list from the manager yields an
     * empty result.
     */
    @Override
    public List<SponsorWithLogo> getMultiSponsorList() {
        List<Sponsor> items = contentManager.getMultiSponsorList();
        List<SponsorWithLogo> result = new ArrayList<>();
        if(items != null){
            for(Sponsor sponsor : items){
                if(sponsor.domains() != null && !sponsor.domains().isEmpty()){
                    result.add(createSponsorWithLogo(sponsor));
                }

            }
        }
        return result;

    }

    /**
     * Same domain filter as getMultiSponsorList, drawn from the sponsors map; order follows the
     * map's value iteration.
     */
    @Override
    public List<SponsorWithLogo> getSponsortList() {

        List<SponsorWithLogo> result = new ArrayList<>();

        Map<String, Sponsor>  items = contentManager.getSponsorsMap();
        if(items != null){

            List<Sponsor> sponsorList = new ArrayList<>(items.values());


            for(Sponsor sponsor : sponsorList){
                if(sponsor.domains() != null && !sponsor.domains().isEmpty()){
                    result.add(createSponsorWithLogo(sponsor));
                }

            }
        }
        return result;

    }

    /**
     * Stored sponsors get their media from local storage only. Unknown sponsors are fetched from
     * the network and their media resolved by fetchMedias, which mixes stored and downloaded
     * media; a null response or a network error yields null.
     */
    @Override
    public void fetchSponsorWithMedias(String sponsorId, final ContentCallback<SponsorWithMedias> callback) {
        Sponsor sponsor = contentManager.getSponsor(sponsorId);
        if (sponsor != null) {
            callback.onContentRetrieved(createSponsorWithMedias(sponsor));
        } else {
            networkManager.getSponsor(new NetworkCallback<Sponsor>() {
                @Override
                public void onSuccess(final Sponsor response) {
                    if (response != null) {
                        fetchMedias(response, new ContentCallback<List<MediaWithFile>>() {
                            @Override
                            public void onContentRetrieved(List<MediaWithFile> mediaWithFiles) {
                                callback.onContentRetrieved(SponsorWithMedias.create(response, mediaWithFiles));
                            }
                        });
                    } else {
                        callback.onContentRetrieved(null);
                    }
                }

                @Override
                public void onError(Error error) {
                    callback.onContentRetrieved(null);
                }
            }, sponsorId);
        }

    }

    /**
     * Null when the sponsor is not stored.
     */
    @Override
    public SponsorWithLogo getSponsor(String sponsorId){
        return createSponsorWithLogo(contentManager.getSponsor(sponsorId));
    }

    /**
     * Media come from local storage only; a missing sponsor gives null.
     */
    @Override
    public void getSponsorWithMedias(String sponsorId, ContentCallback<SponsorWithMedias> callback) {
        Sponsor sponsor = contentManager.getSponsor(sponsorId);
        callback.onContentRetrieved(createSponsorWithMedias(sponsor));
    }

    @Override
    public void getEvent(String eventId, ContentCallback<EventWithLogo> callback) {
        Event event = contentManager.getEvent(eventId);
        callback.onContentRetrieved(createEventWithLogo(event));
    }

    @Override
    public EventWithLogo getEvent(String eventId){
        return createEventWithLogo(contentManager.getEvent(eventId));
    }

    /**
     * Wraps every stored event with its logo; order follows the map's value iteration, and a null
     * map yields an empty list.
     */
    @Override
    public List<EventWithLogo> getEventsList(){

        List<EventWithLogo> result = new ArrayList<>();

        Map<String, Event>  items = contentManager.getEventsMap();
        if(items != null){

            List<Event> eventList = new ArrayList<>(items.values());

            for(Event event : eventList){
                result.add(createEventWithLogo(event));
            }
        }
        return result;
    }

    /**
     * Links events to a sponsor through each event's linked sponsor form: an event matches when
     * that form's sponsor id equals the given id ignoring case. A null sponsor id or empty id
     * returns an immutable empty list; results are sorted with EventDateComparator.
     */
    @Override
    public @NonNull
    List<EventWithLogo> getEventsListBySponsorId(SponsorId sponsorId, boolean onlyInFuture){

        List<EventWithLogo> result;
        if(sponsorId==null || TextUtils.isEmpty(sponsorId.id())){
            return Collections.emptyList();
        }
        result = new ArrayList<>();

        // LocalDate.toDate() is midnight at the start of today, so with onlyInFuture an event
        // starting later today still passes the before() test, while one that started yesterday
        // does not.
        LocalDate today = new LocalDate();
        today.toDateTimeAtStartOfDay();

        Map<String, Event>  eventsMap = contentManager.getEventsMap();
        for(Map.Entry<String,Event> eventEntry : eventsMap.entrySet()){
            if(eventEntry.getValue()!=null){
                SponsorForm sponsorForm = contentManager.getSponsorForm(eventEntry.getValue().linkedFormId());

                    if(sponsorForm != null && sponsorForm.sponsorId() != null && sponsorId.id().equalsIgnoreCase(sponsorForm.sponsorId().id())
                            && (!onlyInFuture || today.toDate().before(eventEntry.getValue().dateStart()))){


                        result.add(createEventWithLogo(eventEntry.getValue()));
                    }

            }

        }
        Collections.sort(result,new EventDateComparator());

        return result;
    }

    /**
     * Resolves the form first, then scans all sponsors for the first whose id matches the form's
     * sponsor id ignoring case. Returns null when either lookup comes back null or nothing
     * matches; with duplicate ids the map's iteration order decides.
     */
    @Override
    public Sponsor getSponsorWithEventSponsorFormId(String eventLinkedFormId){

        Sponsor result = null;

        Map<String, Sponsor>  allSponsors = contentManager.getSponsorsMap();
        SponsorForm sponsorForm = contentManager.getSponsorForm(eventLinkedFormId);
        if(allSponsors==null || sponsorForm==null){
            return result;
        }

        Collection<Sponsor> sponsors=allSponsors.values() ;


            for(Sponsor sponsor : sponsors ){
                if(sponsor.sponsorId() != null && sponsor.sponsorId().id().equalsIgnoreCase(sponsorForm.sponsorId().id())){

                    result = sponsor;
                    break;
                }
            }


        return result;
    }

    @Override
    public void getUserGoalList(ContentCallback<List<UserGoal>> callback) {
        callback.onContentRetrieved(contentManager.getUserGoalList());
    }

    /**
     * Returns the first goal whose key equals "dailyGoal" ignoring case, or null.
     */
    @Nullable
    @Override
    public UserGoal getDailyGoal() {
        List<UserGoal> userGoalList = contentManager.getUserGoalList();
        if(userGoalList != null){
            for(UserGoal goal : userGoalList){
                if(goal.key() != null && "dailyGoal".equalsIgnoreCase(goal.key())){
                    return goal;
                }
            }
        }
        return null;
    }

    /**
     * Attaches each level's icon media when an icon id is set, then sorts the list from the
     * manager in place by pointsRequired, ascending. Example: levels needing 300, 0 and 100 points
     * come back as 0, 100, 300.
     */
    @Override
    public void getUserLevelList(final ContentCallback<List<UserLevel>> callback) {
        List<UserLevel> levelList = contentManager.getUserLevelList();
        for (UserLevel level : levelList) {
            if (!TextUtils.isEmpty(level.icon())) {
                level.setMediaIcon(getMedia(level.icon()));
            }
        }
        Collections.sort(levelList, new Comparator<UserLevel>() {
            @Override
            public int compare(UserLevel lhs, UserLevel rhs) {
                // Subtraction-based comparison; point values must be small enough that their
                // difference fits in an int.
                return lhs == null ? -1 : rhs == null ? 1 : lhs.pointsRequired()-rhs.pointsRequired();
            }
        });
        callback.onContentRetrieved(levelList);
    }

    /**
     * The logo is the form's first media entry; a missing form gives null.
     */
    @Override
    public void getSponsorForm(String sponsorFormId, final ContentCallback<SponsorFormWithLogo> callback) {
        final SponsorForm sponsorForm = contentManager.getSponsorForm(sponsorFormId);
        callback.onContentRetrieved(createSponsorFormWithLogo(sponsorForm));
    }

    /**
     * Adds two entries to formValues, "sponsorForm" with the form id and "source" with type and
     * id, so a caller-supplied map is changed. The form is queued in dynamic storage before
     * FormUtils attempts to synchronize pending forms. An empty form id does nothing.
     */
    @Override
    public void submitSponsorForm(String sponsorFormId, SponsorFormSourceType sourceType, String sourceId, Map<String, Object> formValues) {
        if (!TextUtils.isEmpty(sponsorFormId)) {
            if (formValues == null) {
                formValues = new ArrayMap<>();
            }
            // The form id is repeated inside the values so the queued payload names its own form.
            formValues.put("sponsorForm", sponsorFormId);
            Map<String, String> sourceObject = new ArrayMap<>(2);
            sourceObject.put("type", sourceType.apiValue());
            sourceObject.put("id", sourceId);
            formValues.put("source", sourceObject);
            dynamicContentManager.addFormToSynchronize(FormToSynchronize.create(sponsorFormId,
                    FormType.SPONSOR,
                    formValues));
            FormUtils.tryToSynchronizeForms(dynamicContentManager, networkManager, null);
        }
    }

    /**
     * Same shape as submitSponsorForm plus an "appointments" entry in the source map, built by
     * serializing the dates to JSON and parsing that JSON into ApiSponsorFormAppointment objects
     * with LoganSquare.
     */
    @Override
    public void submitSponsorFormAppointment(String sponsorFormId, SponsorFormSourceType sourceType, String sourceId, Map<String, Object> formValues, List<SponsorAppointmentDate> appointmentDateList) {
        if (!TextUtils.isEmpty(sponsorFormId)) {
            if (formValues == null) {
                formValues = new ArrayMap<>();
            }
            formValues.put("sponsorForm", sponsorFormId);
            Map<String, Object> sourceObject = new ArrayMap<>(2);
            sourceObject.put("type", sourceType.apiValue());
            sourceObject.put("id", sourceId);
            // The queueing steps sit inside the try, so an IOException from parsing leaves the
            // form unqueued and the method returns normally.
            try {
                sourceObject.put("appointments",
                        LoganSquare.parseList(SponsorAppointmentDate.getAppointmentsAsJSONString(appointmentDateList),
                                ApiSponsorFormAppointment.class));
                formValues.put("source", sourceObject);
                dynamicContentManager.addFormToSynchronize(FormToSynchronize.create(sponsorFormId,
                        FormType.SPONSOR_APPOINTMENTS,
                        formValues));
                FormUtils.tryToSynchronizeForms(dynamicContentManager, networkManager, null);
            } catch (IOException e) {
                //Do nothing
            }
        }
    }

    /**
     * A null result from the internal walk would be replaced with an empty list, so the callback
     * always receives a list.
     */
    @Override
    public void getProgressionForCategory(Category category, ContentCallback<List<Progression>> callback) {
        List<Progression> progressionForCategory = getProgressionForCategoryInternal(category);
        if (progressionForCategory == null) {
            progressionForCategory = new ArrayList<>();
        }
        callback.onContentRetrieved(progressionForCategory);
    }

    /**
     * Runs the recursive tally off the main thread, counting primary quizzes only; the callback
     * fires in onPostExecute on the main thread, and nothing is cached.
     */
    @Override
    public void getCategoryQuizProgression(final Category parentCategory, final ContentCallback<CategoryContentProgression> callback) {
        final AsyncTask<Category, Void, CategoryContentProgression> task = new AsyncTask<Category, Void, CategoryContentProgression>() {
            @Override
            protected CategoryContentProgression doInBackground(Category... params) {
                // A missing parameter yields null instead of a progression.
                return (params == null || params.length == 0) ? null : getCategoryQuizProgressionInternal(params[0], true, false);
            }

            @Override
            protected void onPostExecute(CategoryContentProgression categoryContentProgression) {
                callback.onContentRetrieved(categoryContentProgression);
            }
        };
        task.execute(parentCategory);
    }

    /**
     * Synchronous version of the same primary-only tally.
     */
    @Override
    public CategoryContentProgression getCategoryQuizProgression(Category chapter) {
        return getCategoryQuizProgressionInternal(chapter, true, false);
    }

    /**
     * Batch variant keyed by category id, with the same primary-only tally computed in one
     * background task.
     */
    @Override
    public void getCategoryQuizProgression(final List<Category> chapters, final ContentCallback<HashMap<String, CategoryContentProgression>> callback) {
        final AsyncTask<List, Void, HashMap<String, CategoryContentProgression>> task = new AsyncTask<List, Void, HashMap<String, CategoryContentProgression>>() {
            @Override
            protected HashMap<String, CategoryContentProgression> doInBackground(List... params) {
                List<Category> categoryList;
                HashMap<String, CategoryContentProgression> map = null;
                if (!(params == null || params.length == 0)) {
                    categoryList = params[0];
                    map = getCategoryQuizProgressionInternal(categoryList, true, false);
                }
                return map;
            }

            @Override
            protected void onPostExecute(HashMap<String, CategoryContentProgression> result) {
                callback.onContentRetrieved(result);
            }
        };
        task.execute(chapters);
    }

    /**
     * Synchronous, secondary quizzes only; loose questions are still counted because the internal
     * tally does not filter them by side.
     */
    @Override
    public HashMap<String, CategoryContentProgression> getCategoryQuizProgressionSecondaryQuiz(List<Category> chapters) {
        return getCategoryQuizProgressionInternal(chapters, false, true);
    }

    /**
     * Course reading tally in which direct posts count as courses; see
     * getChapterCourseProgressionInternal.
     */
    @Deprecated
    @Override
    public CategoryContentProgression getChapterCourseProgression(final Category category) {
        return getChapterCourseProgressionInternal(category);
    }

    /**
     * Null when the chapter has no chapter-check progression.
     */
    @Override
    public ChapterCheckProgression getChapterCheckProgression(final Category chapter) {
        return getChapterCheckProgressionInternal(chapter);
    }

    /**
     * Runs synchronously; chapters without a chapter-check progression map to null.
     */
    @Override
    public void getChapterCheckProgression(List<Category> chapters, ContentCallback<HashMap<String, ChapterCheckProgression>> callback) {
        HashMap<String, ChapterCheckProgression> progression = new HashMap<>();
        for (Category chapter : chapters) {
            progression.put(chapter.id(), getChapterCheckProgressionInternal(chapter));
        }
        callback.onContentRetrieved(progression);
    }

    /**
     * Both arguments must be non-null to query storage; otherwise the callback receives null.
     */
    @Override
    public void getQuestionProgression(Question question, Category categoryContext, ContentCallback<Progression> callback) {
        if(question != null && categoryContext != null) {
            getProgressionForContent(ContentChild.create(question), ContentChild.create(categoryContext), callback);
        } else {
            callback.onContentRetrieved(null);
        }
    }

    /**
     * The annals context is rebuilt from its id as a CATEGORY child, matching how
     * setNewCorrectionState stores it.
     */
    @Override
    public void getCorrectionProgression(Post correction, String annalsContextId, ContentCallback<Progression> callback) {
        getProgressionForContent(ContentChild.create(correction), ContentChild.create(annalsContextId, ContentChildType.CATEGORY), callback);
    }

    /**
     * Exam progressions are stored with the exam category as both content and context;
     * setNewExamProgression and resetQuestionsInContext use the same pair.
     */
    @Override
    public void getExamProgression(Category examCategory, ContentCallback<Progression> callback) {
        getProgressionForContent(ContentChild.create(examCategory), ContentChild.create(examCategory), callback);
    }

    /**
     * Sums over the first subcategory of the annals only, which holds the correction posts. Each
     * correction with correction info adds its maxGrade and counts as gradable; its stored grade,
     * when present, is added to grade. Example: corrections worth 10, 10 and 20 with grades 8 and
     * 6 stored give maxGrade 40, grade 14 and a false fully-graded flag.
     */
    @Override
    public void getGradeProgressionForAnnals(Category annalsCategory, final ContentCallback<AnnalsGradeProgression> callback) {
        List<Category> categoryChildren = getCategorySubcategoryListInternal(annalsCategory);
        Float grade = null;
        Float maxGrade = null;
        int numberOfCorrectionToGrade = 0;
        int numberOfCorrectionGraded = 0;
        Category correctionCategory;
        Post correction;

        // An annals with no subcategory keeps both totals null and the flag false.
        if (categoryChildren.size() > 0) {
            ContentChild annalsContext = ContentChild.create(annalsCategory);
            correctionCategory = categoryChildren.get(0);
            List<Post> correctionList = (List<Post>) (List) contentManager.getCategoryChildren(correctionCategory, EnumSet.of(ContentChildType.POST));
            int correctionListSize = correctionList.size();
            for (int i = 0; i < correctionListSize; i++) {
                correction = correctionList.get(i);
                if (correction != null) {
                    AnnalsCorrectionInfo correctionInfo = correction.annalsCorrectionInfo();
                    if (correctionInfo != null) {
                        // maxGrade and grade stay null until something is summed, so having no
                        // gradable corrections or no grades yet is distinguishable from a total of
                        // zero.
                        if (maxGrade == null) {
                            maxGrade = 0f;
                        }
                        maxGrade+=correctionInfo.maxGrade();
                        numberOfCorrectionToGrade++;
                        Progression progressionForCorrection = dynamicContentManager.getProgressionForContent(ContentChild.create(correction), annalsContext);
                        if (progressionForCorrection instanceof AnnalsCorrectionProgression) {
                            Float currentCorrectionGrade = ((AnnalsCorrectionProgression) progressionForCorrection).grade();
                            if (currentCorrectionGrade != null) {
                                if (grade == null) {
                                    grade = 0f;
                                }
                                grade += currentCorrectionGrade;
                                numberOfCorrectionGraded++;
                            }
                        }
                    }
                }
            }
        }
        // The first argument is true only when at least one correction is gradable and every
        // gradable one has a grade.
        callback.onContentRetrieved(AnnalsGradeProgression.create((numberOfCorrectionToGrade>0 && (numberOfCorrectionGraded == numberOfCorrectionToGrade)), grade, maxGrade));
    }

    @Override
    public void getProgressionForAnnalsDiscipline(Category annalsDiscipline, ContentCallback<CategoryContentProgression> callback) {
        callback.onContentRetrieved(getProgressionForAnnalsDiscipline(annalsDiscipline));
    }

    /**
     * Counts completed annals among the discipline's direct subcategories; for each annals only
     * its first subcategory's posts are read as corrections.
     */
    @Override
    public CategoryContentProgression getProgressionForAnnalsDiscipline(Category annalsDiscipline){
        List<Content> categoryChildren = contentManager.getCategoryChildren(annalsDiscipline, EnumSet.of(ContentChildType.CATEGORY));
        int numberOfAnnalsTotal = categoryChildren.size();
        Category annals;
        List<Content> correctionList;
        Post currentCorrection;
        Category correctionListCategory;
        Progression progressionForCorrection;
        int numberOfAnnalsCompleted = 0;

        for (int i = 0; i < numberOfAnnalsTotal; i++) {
            annals = (Category) categoryChildren.get(i);
            List<Content> annalsChildren = contentManager.getCategoryChildren(annals, EnumSet.of(ContentChildType.CATEGORY));
            // An annals without a subcategory counts toward the total but can never be completed.
            if (annalsChildren.size() > 0) {
                correctionListCategory = (Category) annalsChildren.get(0);
                correctionList = contentManager.getCategoryChildren(correctionListCategory, EnumSet.of(ContentChildType.POST));

                int numberOfCorrection = correctionList.size();
                int numberOfCorrectionRead = 0;
                int numberOfCorrectionToGrade = 0;
                int numberOfCorrectionGraded = 0;
                for(int j = 0; j < numberOfCorrection; j++){
                    currentCorrection = (Post)correctionList.get(j);
                    // Any correction carrying correction info counts as gradable, whether or not
                    // it has been read.
                    if(currentCorrection.annalsCorrectionInfo() != null){
                        numberOfCorrectionToGrade++;
                    }
                    ContentChild annalsContext = ContentChild.create(annals);
                    progressionForCorrection = dynamicContentManager.getProgressionForContent(ContentChild.create(currentCorrection), annalsContext);
                    // Progressions of other types count neither as read nor as graded.
                    if(progressionForCorrection != null && progressionForCorrection instanceof AnnalsCorrectionProgression){
                        if(CourseProgressionStatus.READ.equals(((AnnalsCorrectionProgression) progressionForCorrection).status())){
                            numberOfCorrectionRead++;
                        }
                        if(((AnnalsCorrectionProgression) progressionForCorrection).grade() != null){
                            numberOfCorrectionGraded++;
                        }
                    }
                }

                // By Java precedence this is (corrections exist and all are read) or (some are
                // gradable and all gradable ones are graded). Example: 3 corrections, 2 read, 1
                // gradable and graded counts as completed through the second clause.
                if(numberOfCorrection > 0 &&
                        (numberOfCorrectionRead == numberOfCorrection) || (numberOfCorrectionToGrade > 0 && numberOfCorrectionGraded == numberOfCorrectionToGrade) ){
                    numberOfAnnalsCompleted++;
                }
            }
        }

        // The incorrect count is always 0; completed annals go in the correct slot.
        return CategoryContentProgression.create(annalsDiscipline, numberOfAnnalsCompleted, 0, numberOfAnnalsTotal);
    }

    /**
     * Callback form; the id passed as sponsorId is used as the form id.
     */
    @Override
    public void getProgressionForSponsorForm(CharSequence sponsorId, SponsorFormSourceType sourceType, String sourceId, ContentCallback<SponsorFormProgression> callback) {
        SponsorFormProgression sponsorFormProgression = getProgressionForSponsorForm(sponsorId, sourceType, sourceId);
        callback.onContentRetrieved(sponsorFormProgression);
    }

    /**
     * Looks up the form's progression with the id passed as sponsorId as SPONSOR_FORM content and
     * the source as context. Returns null for an empty id, a missing progression, or a progression
     * of another type.
     */
    @Override
    public SponsorFormProgression getProgressionForSponsorForm(CharSequence sponsorId, SponsorFormSourceType sourceType, String sourceId){
        if (!TextUtils.isEmpty(sponsorId)) {
            ContentChild sponsorContentChild = ContentChild.create(sponsorId.toString(), ContentChildType.SPONSOR_FORM);
            ContentChild context = ContentChild.create(sourceId, sourceType.contentChildType());
            Progression progression = dynamicContentManager.getProgressionForContent(sponsorContentChild, context);
            if (progression == null || progression instanceof SponsorFormProgression) {
                return (SponsorFormProgression) progression;
            }

        }
        return null;
    }

    /**
     * Same lookup, typed for appointment forms; any progression that is not a
     * SponsorFormAppointmentProgression yields null.
     */
    @Override
    public SponsorFormAppointmentProgression getProgressionForSponsorFormAppointments(CharSequence sponsorId, SponsorFormSourceType sourceType, String sourceId) {
        if (!TextUtils.isEmpty(sponsorId)) {
            ContentChild sponsorContentChild = ContentChild.create(sponsorId.toString(), ContentChildType.SPONSOR_FORM);
            ContentChild context = ContentChild.create(sourceId, sourceType.contentChildType());
            Progression progression = dynamicContentManager.getProgressionForContent(sponsorContentChild, context);
            if (progression == null || progression instanceof SponsorFormAppointmentProgression) {
                return (SponsorFormAppointmentProgression) progression;
            }

        }
        return null;
    }

    /**
     * The count comes from static storage, not from walking the tree.
     */
    @Override
    public void getNumberOfQuestionsInCategory(Category category, ContentCallback<Integer> callback) {
        int numberOfQuestion = contentManager.getNumberOfQuestionsInCategory(category);
        callback.onContentRetrieved(numberOfQuestion);
    }

    @Override
    public boolean isChapterCheckProgressionExists(){
        return dynamicContentManager.isChapterCheckProgressionExists();
    }

    /**
     * Builds both content and context from categoryContext and stores the new status in dynamic
     * storage; a non-null result is synchronized, which also clears the caches.
     */
    @Override
    public void setNewChapterCheckState(Category chapter, Category categoryContext, ChapterCheckProgressionStatus newStatus){
        ContentChild contentChild = ContentChild.create(categoryContext);
        ContentChild context = ContentChild.create(categoryContext);
        Progression progression =  dynamicContentManager.setNewChapterProgression(contentChild, context, newStatus);
        if (progression != null) {
            postOrPutProgression(progression);
        }
    }

    /**
     * Writes the answer to dynamic storage, then synchronizes the returned progression; null
     * arguments are ignored.
     */
    @Override
    public void setNewQuestionState(Question question, Category categoryContext, QuestionProgressionStatus newStatus, List<Integer> questionAnsweredIndexes) {
        if(question != null && categoryContext != null) {
            ContentChild contentChild = ContentChild.create(question);
            ContentChild context = ContentChild.create(categoryContext);
            Progression progression = dynamicContentManager.setNewQuestionProgression(contentChild, context, newStatus, questionAnsweredIndexes);
            if (progression != null) {
                postOrPutProgression(progression);
            }
        }
    }

    /**
     * Stores locally only: there is no postOrPutProgression call, so nothing is queued for the
     * network and the study caches are not cleared.
     */
    @Override
    public void setNewQuestionState(Question question, ContentChild context, QuestionProgressionStatus newStatus, List<Integer> questionAnsweredIndexes) {
        ContentChild contentChild = ContentChild.create(question);
        dynamicContentManager.setNewQuestionProgression(contentChild, context, newStatus, questionAnsweredIndexes);
    }

    /**
     * Resets every answer under category: collects the questions (optionally only those of
     * forQuiz), marks their stored progressions UNANSWERED, adds UNANSWERED entries for questions
     * with none, restarts an exam progression on the category, and sends the whole batch through
     * postOrPutProgression.
     */
    @Override
    public CategoryContentProgression resetQuestionsInContext(Category category, @Nullable Quiz forQuiz, boolean forSecondaryQuiz){
        List<QuizContent> quizChildren = getCategoryQuizChildrenInternal(category, forSecondaryQuiz);
        List<Question> questionList = new ArrayList<>();
        int quizChildrenSize = quizChildren.size();
        QuizContent quizContent;

        for(int i = 0; i < quizChildrenSize; i++){
            quizContent = quizChildren.get(i);
            // A null forQuiz keeps every item; otherwise only items whose id equals the quiz id
            // ignoring case are kept, and a loose question with that id would also pass.
            if( forQuiz == null || forQuiz.id().equalsIgnoreCase(quizContent.id())) {
                if (quizContent instanceof Question) {
                    questionList.add((Question) quizContent);
                } else if (quizContent instanceof CompleteQuiz) {
                    // Repeats the primary/secondary filter already applied by
                    // getCategoryQuizChildrenInternal, so every CompleteQuiz reaching here passes
                    // it.
                    if((forSecondaryQuiz && ((CompleteQuiz) quizContent).quiz().isSecondaryExercice()) ||
                            (!forSecondaryQuiz && !((CompleteQuiz) quizContent).quiz().isSecondaryExercice())) {
                        List<Question> quizQuestionList = ((CompleteQuiz) quizContent).questionList();
                        int quizQuestionListSize = quizQuestionList.size();
                        for (int j = 0; j < quizQuestionListSize; j++) {
                            questionList.add(quizQuestionList.get(j));
                        }
                    }
                }
            }
        }

        Question question;
        boolean progressionFound;
        ContentChild context = ContentChild.create(category);
        List<Progression> updatedProgressionList = new ArrayList<>();
        // Stored progressions are looked up by context, so only answers recorded under this exact
        // category are reset.
        List<Progression> progressionForContext = dynamicContentManager.getProgressionForContext(context);
        QuestionProgression newProgression;
        List<String> questionIdsList = new ArrayList<>(questionList.size());
        for(Question _question : questionList) {
            questionIdsList.add(_question.id());
        }
        int progressionForContextSize = progressionForContext.size();
        for(int i = 0; i < progressionForContextSize; i++){
            Progression progression = progressionForContext.get(i);
            if (progression instanceof QuestionProgression) {
                // Reset entries keep their content, context and ids map and are written back with
                // updateProgression before the batch is synchronized.
                if (progression.content() != null && questionIdsList.contains(progression.content().id())) {
                    newProgression = QuestionProgression.create(progression.content(),
                            progression.context(),
                            progression.idsMap(),
                            QuestionProgressionStatus.UNANSWERED,
                            new ArrayList<Integer>());
                    updatedProgressionList.add(newProgression);
                    dynamicContentManager.updateProgression(newProgression);
                }
            }
        }

        int numberOfQuestionsTotal = questionList.size();
        for (int i = 0; i < numberOfQuestionsTotal; i++) {
            question = questionList.get(i);
            ContentChild content = ContentChild.create(question);
            progressionFound = false;
            // Questions with no stored progression get a fresh UNANSWERED entry with an empty ids
            // map; these are only handed to postOrPutProgression, not to updateProgression.
            for (int j = 0; j < updatedProgressionList.size(); j++) {
                if (!progressionFound) {
                    Progression progression = updatedProgressionList.get(j);
                    if (content.equals(progression.content())) {
                        progressionFound = true;
                    }
                }
            }
            if (!progressionFound) {
                updatedProgressionList.add(QuestionProgression.create(content, context, new HashMap<>(),
                        QuestionProgressionStatus.UNANSWERED, new ArrayList<Integer>()));
            }
        }

        // An exam progression on the category is restarted as NOT_STARTED with 0 elapsed time and
        // added to the batch.
        Progression progressionForCategory = dynamicContentManager.getProgressionForContent(context, context);
        if(progressionForCategory instanceof  ExamProgression){
            Progression newExamProgression = dynamicContentManager.setNewExamProgression(context, context, ExamProgressionStatus.NOT_STARTED, 0);
            if (newExamProgression != null) {
                updatedProgressionList.add(newExamProgression);
            }
        }

        postOrPutProgression(updatedProgressionList);
        // The return value is a fresh zero tally: 0 correct, 0 incorrect, and a total equal to the
        // number of questions collected.
        return CategoryContentProgression.create(category, 0, 0, numberOfQuestionsTotal);
    }

    /**
     * Correction state is stored with the annals id as a CATEGORY context and synchronized when
     * storage returns a progression.
     */
    @Override
    public void setNewCorrectionState(Post correction, String annalsId, CourseProgressionStatus newStatus) {
        ContentChild contentChild = ContentChild.create(correction);
        ContentChild context = ContentChild.create(annalsId, ContentChildType.CATEGORY);
        Progression progression =  dynamicContentManager.setNewCorrectionState(contentChild, context, newStatus);
        if (progression != null) {
            postOrPutProgression(progression);
        }
    }

    /**
     * Synchronized only when storage returns the updated progression, under the same content and
     * context pairing as correction state.
     */
    @Override
    public void setNewCorrectionGrade(Post correction, String annalsId, float newGrade){
        ContentChild contentChild = ContentChild.create(correction);
        ContentChild context = ContentChild.create(annalsId, ContentChildType.CATEGORY);
        Progression progression = dynamicContentManager.setNewCorrectionGrade(contentChild, context, newGrade);
        if (progression != null) {
            postOrPutProgression(progression);
        }
    }

    /**
     * The annals category is both content and context of the exam progression.
     */
    @Override
    public void setNewExamProgression(Category annalsCategory, ExamProgressionStatus newStatus, int newTimeElapsed){
        ContentChild annalsContentChild = ContentChild.create(annalsCategory);
        Progression progression =  dynamicContentManager.setNewExamProgression(annalsContentChild, annalsContentChild, newStatus, newTimeElapsed);
        if (progression != null) {
            postOrPutProgression(progression);
        }
    }

    /**
     * Stores locally only; sponsor form progressions are neither synchronized nor cache-clearing
     * here.
     */
    @Override
    public void setNewSponsorFormProgression(String formId, SponsorFormSourceType sourceType, String sourceId, SponsorFormProgressionStatus newStatus) {
        ContentChild sponsorContentChild = ContentChild.create(formId, ContentChildType.SPONSOR_FORM);
        ContentChild progressionContext = ContentChild.create(sourceId, sourceType.contentChildType());
        dynamicContentManager.setNewSponsorFormProgression(sponsorContentChild, progressionContext, newStatus);
    }

    @Override
    public void setNewSponsorFormAppointmentProgression(String formId, SponsorFormSourceType sourceType, String sourceId, SponsorFormProgressionStatus newStatus, List<SponsorAppointmentDate> appointmentDateList) {
        ContentChild sponsorContentChild = ContentChild.create(formId, ContentChildType.SPONSOR_FORM);
        ContentChild progressionContext = ContentChild.create(sourceId, sourceType.contentChildType());
        dynamicContentManager.setNewSponsorFormAppointmentProgression(sponsorContentChild, progressionContext, newStatus, appointmentDateList);
    }

    /**
     * The enum variant synchronizes the returned progression; the string overload below only
     * stores it.
     */
    @Override
    public void setNewGoalProgression(GoalProgressionType goalProgressionType) {
        Progression progression =  dynamicContentManager.setNewGoalProgression(goalProgressionType.key(), goalProgressionType.value());
        if (progression != null) {
            postOrPutProgression(progression);
        }
    }

    /**
     * Stores locally only, with no synchronization or cache clearing.
     */
    @Override
    public void setNewGoalProgression(String goalProgressionKey, String goalProgressionValue){
        dynamicContentManager.setNewGoalProgression(goalProgressionKey, goalProgressionValue);
    }

    /**
     * Dropping both caches makes the next study-in-progress or results call rebuild from storage.
     */
    @Override
    public void invalidateStudyContentInProgressCache(){
        studyContentInProgressList = null;
        resultsByDiscipline = null;
    }

    /**
     * Podcast entries live in dynamic storage; the static manager maps them to their categories.
     */
    @Override
    public void getPodcastList(final ContentCallback<List<Category>> callback) {
        List<Podcast> podcasts = dynamicContentManager.getPodcastList();
        callback.onContentRetrieved(contentManager.getPodcastCategories(podcasts));
    }

    @Override
    public List<Pair<Podcast, Category>> getPodcastWithCategoryList(){
        List<Podcast> podcasts = dynamicContentManager.getPodcastList();
        return contentManager.getPodcastAndCategories(podcasts);
    }

    /**
     * Null podcasts are ignored, here and in removePodcast.
     */
    @Override
    public void addPodcast(Podcast podcast) {
        if (podcast != null) {
            dynamicContentManager.addPodcast(podcast);
        }
    }

    @Override
    public void removePodcast(Podcast podcast) {
        if (podcast != null) {
            dynamicContentManager.removePodcast(podcast);
        }
    }

    /**
     * Both flags stay false when the category id is unknown; the pair is (canBePodcasted,
     * isPodcasted).
     */
    @Override
    public void getCategoryPodcastStatus(String categoryId, ContentCallback<Pair<Boolean, Boolean>> callback) {
        Category category = contentManager.getCategory(categoryId);
        boolean canBePodcasted = false;
        boolean isPodcasted = false;
        if (category != null) {
            canBePodcasted = contentManager.canBePodcasted(category);
            isPodcasted = dynamicContentManager.isPodcasted(category.id());
        }
        callback.onContentRetrieved(new Pair<>(canBePodcasted, isPodcasted));
    }

    @Override
    public List<Favorite> getFavoriteList() {
        return dynamicContentManager.getFavoriteList();
    }

    @Override
    public void addFavorite(Favorite favorite) {
        if(favorite != null){
            dynamicContentManager.addFavorite(favorite);
        }
    }

    @Override
    public void removeFavorite(Favorite favorite) {
        if(favorite != null){
            dynamicContentManager.removeFavorite(favorite);
        }
    }

    /**
     * Unknown categories report false; the favorite check uses the category's own id.
     */
    @Override
    public void getCategoryFavoriteStatus(String categoryId, String contentType, ContentCallback<Boolean> callback) {
        Category category = contentManager.getCategory(categoryId);
        boolean isFavorite = false;
        if(category != null){
            isFavorite = dynamicContentManager.isFavorite(category.id(), contentType);
        }
        callback.onContentRetrieved(isFavorite);
    }

    /**
     * Only queues the sponsor; tryToSynchronizeMultiSponsorForm is what sends pending
     * multi-sponsor forms.
     */
    @Override
    public void addMultiSponsor(SponsorToSynchronize item) {
        dynamicContentManager.addMultiSponsorToSynchronizeList(item);
    }

    /**
     * Single-item convenience around the list version.
     */
    private void postOrPutProgression(Progression progression) {
        List<Progression> progressionList = new ArrayList<>();
        progressionList.add(progression);
        postOrPutProgression(progressionList);
    }

    /**
     * Always clears the caches, even in degraded mode. Otherwise each progression is queued, then
     * the full pending queue, including entries left from earlier failed posts, is sent in one
     * request.
     */
    private void postOrPutProgression(List<Progression> progressionList) {
        invalidateStudyContentInProgressCache();

        //Only sync with the network when degraded mode is disabled
        if(!isDegradedModeEnabled) {
            int progressionListSize = progressionList.size();
            for (int i = 0; i < progressionListSize; i++) {
                dynamicContentManager.addProgressionToSynchronize(progressionList.get(i));
            }

            // The list is held in a final local so the success callback passes exactly the sent
            // list to deleteProgressionToSynchronize.
            final List<Progression> progressionToSynchronizeList = dynamicContentManager.getProgressionToSynchronizeList();

            if (progressionToSynchronizeList != null) {
                networkManager.postProgressionList(progressionToSynchronizeList, new NetworkCallback<Void>() {
                    @Override
                    public void onSuccess(Void response) {
                        dynamicContentManager.deleteProgressionToSynchronize(progressionToSynchronizeList);
                    }

                    // On error the queue is left as it is, so those entries are sent again with
                    // the next synchronized write.
                    @Override
                    public void onError(Error error) {
                        //Do nothing
                    }
                });
            }
        }
    }

    /**
     * Compute a list of all subcategories of a given Category, including every label/chapter/title/theme level
     * recursively to get every child of every child etc. (whereas {@link #getCategorySubcategories(Category, ContentCallback)}
     * retrieves a list of subcategories only one level down the chain of hierarchy of categories.
     *
     * @param numberOfSubCategoriesLevelsToInclude level of hierarchy to get child for. ie: 0 means only direct children, 1 means all direct children and all their children, etc.)
     * @return all subcategories on X levels down
     */
    @NonNull
    private List<CategoryWithSubcategories> getCategorySubcategoriesRecursiveInternal(Category parentCategory, int numberOfSubCategoriesLevelsToInclude) {
        // The deepest included level gets a null subcategory list rather than an empty one.
        // Example: level 1 returns children each holding their own children, and those
        // grandchildren carry null lists.
        List<CategoryWithSubcategories> result = new ArrayList<>();
        List<Category> parentSubcategoriesList = getCategorySubcategoryListInternal(parentCategory);

        int subcategoriesListSize = parentSubcategoriesList.size();
        Category category;
        for (int i = 0; i < subcategoriesListSize; i++) {
            category = parentSubcategoriesList.get(i);
            if (category != null) {
                List<CategoryWithSubcategories> currentSubcategoriesList = null;
                if (numberOfSubCategoriesLevelsToInclude > 0) {
                    currentSubcategoriesList = getCategorySubcategoriesRecursiveInternal(category, numberOfSubCategoriesLevelsToInclude - 1);
                }
                result.add(CategoryWithSubcategories.create(category, currentSubcategoriesList));
            }
        }
        return result;
    }

    @NonNull
    private List<Category> getCategorySubcategoryListInternal(Category parentCategory) {
        return (List<Category>) (List) contentManager.getCategoryChildren(parentCategory, EnumSet.of(ContentChildType.CATEGORY));
    }
    /**
     * Return for given category a list of "StudyContent" categories. This list works like a tree:
     * parent categories will only be a folder and leaves realy represent something that can be studied
     * (ie: courses and quizz list, training list, etc.)
     *
     * @return list of "StudyContent" categories
     */
    @NonNull
    private List<Category> getStudyContentCategoryListInternal(Category parentCategory) {
        // Only three child types matter: COURSE_AND_QUIZ is kept as it is, TRAINING contributes
        // its ANNALS, EXAM and TESTING children, and SECONDARY_MENU is expanded recursively;
        // anything else is skipped, and order follows the menu.
        List<Category> menuSubcategories = getCategorySubcategoryListInternal(parentCategory);
        List<Category> result = new ArrayList<>();
        int categoryListSize = menuSubcategories.size();
        Category currentCategory;
        for (int i = 0; i < categoryListSize; i++) {
            currentCategory = menuSubcategories.get(i);
            if (ContentType.COURSE_AND_QUIZ.equals(currentCategory.contentType())) {
                result.add(currentCategory);
            } else if (ContentType.TRAINING.equals(currentCategory.contentType())) {
                List<Category> trainingSubcategoriesList = getCategorySubcategoryListInternal(currentCategory);
                for (int j = 0; j < trainingSubcategoriesList.size(); j++) {
                    Category trainingSubcategory = trainingSubcategoriesList.get(j);
                    ContentType trainingSubcategoryContentType = trainingSubcategory.contentType();
                    switch (trainingSubcategoryContentType) {
                        case ANNALS:
                        case EXAM:
                        case TESTING: {
                            result.add(trainingSubcategory);
                            break;
                        }
                        default:
                            // Do nothing
                            break;
                    }
                }
            } else if(ContentType.SECONDARY_MENU.equals(currentCategory.contentType())){
                result.addAll(getStudyContentCategoryListInternal(currentCategory));
            }

        }
        return result;
    }

    /**
     * Depth-first: a category that directly holds a post, quiz or question is a leaf and its
     * subcategories are not visited; otherwise each subcategory is searched. Example: a discipline
     * with two annals holding posts yields the two annals, and a branch with no content anywhere
     * adds nothing.
     */
    private List<Category> getCategoryLeavesSubcategoriesInternal(Category parentCategory) {
        List<Category> result = new ArrayList<>();
        List<Content> actualContentChildrenList = contentManager.getCategoryChildren(parentCategory,
                EnumSet.of(ContentChildType.POST, ContentChildType.QUIZ, ContentChildType.QUESTION));
        if (actualContentChildrenList.size() > 0) {
            result.add(parentCategory);
        } else {
            List<Category> parentSubcategoriesList = getCategorySubcategoryListInternal(parentCategory);
            int subcategoriesListSize = parentSubcategoriesList.size();
            for (int i = 0; i < subcategoriesListSize; i++) {
                Category category = parentSubcategoriesList.get(i);
                result.addAll(getCategoryLeavesSubcategoriesInternal(category));
            }
        }
        return result;
    }

    /**
     * Batch helper keyed by category id; duplicate ids keep the last computed value.
     */
    @NonNull
    private HashMap<String,CategoryContentProgression> getCategoryQuizProgressionInternal(List<Category> categories, boolean includePrimaryQuiz, boolean includeSecondaryQuiz) {
        HashMap<String,CategoryContentProgression> progression = new HashMap<>();
        for (Category category : categories) {
            progression.put(category.id(), getCategoryQuizProgressionInternal(category, includePrimaryQuiz, includeSecondaryQuiz));
        }
        return progression;
    }

    /**
     * Per course-and-quiz discipline, counts CHAPTER children that have courses and how many of
     * them are CHECKED, using the first stored chapter-check progression under each chapter id.
     * Example: 4 course chapters with 1 checked gives 1 correct of 4. Disciplines without course
     * chapters are omitted, and LinkedHashMap keeps discipline order.
     */
    @Override
    public Map<String, CategoryWithIconContentProgression> getCourseChaptersCheckedByDiscipline() {
        Map<String,CategoryWithIconContentProgression> result = new LinkedHashMap<>();
        Map<String, List<Progression>> allCourseChaptersCheckedProgressions = dynamicContentManager.getAllProgressionsForContentType(ChapterCheckProgression.CONTENT_TYPE);

        Category courseAndQuizCategory = contentManager.getFirstCategoryForContentType(ContentType.COURSE_AND_QUIZ);
        if(courseAndQuizCategory != null) {
            List<Category> disciplineCategoryList = getCategorySubcategoryListInternal(courseAndQuizCategory);

            for (Category disciplineCategory : disciplineCategoryList) {
                int numberOfCheckedChapters = 0;
                int numberOfCourseChapters = 0;
                List<Category> childrenCategories;
                childrenCategories = getCategorySubcategories(disciplineCategory);
                CourseAndQuizAvailabilityCategoryWrapper courseAvailability;
                for (Category childCategory : childrenCategories) {
                    if (ContentType.CHAPTER == childCategory.contentType()) {
                        courseAvailability = areCourseAndQuizAvailableInCategory(childCategory);
                        if (courseAvailability.hasCourses()) {
                            if (allCourseChaptersCheckedProgressions.containsKey(childCategory.id())) {
                                List<Progression> chapterProgression = allCourseChaptersCheckedProgressions.get(childCategory.id());
                                // The cast assumes entries stored under
                                // ChapterCheckProgression.CONTENT_TYPE are ChapterCheckProgression
                                // objects.
                                ChapterCheckProgression chapterCheckProgression = (ChapterCheckProgression) chapterProgression.get(0);
                                if (chapterCheckProgression.status() == ChapterCheckProgressionStatus.CHECKED) {
                                    numberOfCheckedChapters++;
                                }
                            }
                            numberOfCourseChapters++;
                        }
                    }
                }
                if (numberOfCourseChapters > 0) {
                    CategoryWithIconContentProgression disciplineProgression = CategoryWithIconContentProgression.create(createCategoryWithIcon(disciplineCategory), numberOfCheckedChapters, 0, numberOfCourseChapters, null);
                    result.put(disciplineProgression.category().category().id(), disciplineProgression);
                }
            }
        }

        return result;
    }

    /**
     * Finds the first TRAINING child whose type equals contentType and tallies primary quiz
     * answers for each discipline beneath it; disciplines with no questions are omitted. For EXAM,
     * the discipline's first exam progression supplies elapsed time and a finished flag.
     */
    @Override
    public Map<String,CategoryWithIconContentProgression> getTrainingQuizResultsByDiscipline(final ContentType contentType) {
        Map<String,CategoryWithIconContentProgression> result = new LinkedHashMap<>();
        Map<String, List<Progression>> allQuizQuestionsProgressions = dynamicContentManager.getAllProgressionsForContentType(QuestionProgression.CONTENT_TYPE);
        Map<String, List<Progression>> allExamProgressions = null;
        if(ContentType.EXAM == contentType){
            // Exam progressions are only fetched for EXAM; other types never reach the map below
            // because the EXAM check comes first.
            allExamProgressions = dynamicContentManager.getAllProgressionsForContentTypeWithKeyValue(ExamProgression.CONTENT_TYPE, "timeElapsed");
        }
        Category trainingCategory = contentManager.getFirstCategoryForContentType(ContentType.TRAINING);
        if(trainingCategory != null) {
            List<Category> childrenTrainingCategory = getCategorySubcategoryListInternal(trainingCategory);
            Category testingCategory = null;
            for(Category childCategory : childrenTrainingCategory){
                if(contentType == childCategory.contentType()){
                    testingCategory = childCategory;
                    break;
                }
            }
            if(testingCategory != null){
                List<Category> disciplineCategoryList = getCategorySubcategoryListInternal(testingCategory);
                for (Category disciplineCategory : disciplineCategoryList) {
                    CategoryContentProgression chapterContentProgression;

                    chapterContentProgression = getQuizChildrenContentProgression(disciplineCategory, allQuizQuestionsProgressions, true, false);
                    if (chapterContentProgression.numberOfContentTotal() > 0) {
                        CategoryWithIconContentProgression categoryProgression = CategoryWithIconContentProgression.create(createCategoryWithIcon(disciplineCategory),
                                chapterContentProgression.numberOfContentCorrect(),
                                chapterContentProgression.numberOfContentIncorrect(),
                                chapterContentProgression.numberOfContentTotal(),
                                null);
                        // Only the first exam progression stored under the discipline id is read.
                        if(ContentType.EXAM == contentType && allExamProgressions.containsKey(disciplineCategory.id())){
                            List<Progression> progressions = allExamProgressions.get(disciplineCategory.id());
                            if(!progressions.isEmpty() && progressions.get(0) instanceof ExamProgression){
                                ExamProgression examProg = (ExamProgression)progressions.get(0);
                                categoryProgression.setElapsedTime(examProg.timeElapsed());
                                categoryProgression.setProgressionFinished(ExamProgressionStatus.FINISHED == examProg.status());
                            }
                        }
                        result.put(disciplineCategory.id(), categoryProgression);
                    }
                }
            }

        }
        return result;
    }

    /**
     * Uses the cache when present. With a course-and-quiz root, results come from
     * getQuizResultsByDiscipline(true), which may fill the cache; without one, testing and exam
     * results are merged on every call, and an exam entry replaces a testing entry with the same
     * discipline id.
     */
    @Override
    public Map<String, CategoryWithIconContentProgression> getResultsByDiscipline() {
        Map<String,CategoryWithIconContentProgression> result;
        if(resultsByDiscipline != null) {
            result = resultsByDiscipline;
        } else {
            Category categoryCourseAndQuiz = contentManager.getFirstCategoryForContentType(ContentType.COURSE_AND_QUIZ);
            if (categoryCourseAndQuiz != null) {
                result = getQuizResultsByDiscipline(true);
            } else {
                result = new LinkedHashMap<>();
                result.putAll(getTrainingQuizResultsByDiscipline(ContentType.TESTING));
                result.putAll(getTrainingQuizResultsByDiscipline(ContentType.EXAM));
            }
        }
        return result;
    }

    /**
     * Per discipline, sums chapter and annals rows into one progression that also carries the row
     * list. The cache is read and written only when separatePrimaryAndSecondaryQuiz is true; with
     * no stored question progressions at all an empty map is returned and nothing is cached.
     */
    @Override
    public Map<String, CategoryWithIconContentProgression> getQuizResultsByDiscipline(boolean separatePrimaryAndSecondaryQuiz) {
        Map<String,CategoryWithIconContentProgression> result;
        if(resultsByDiscipline != null && separatePrimaryAndSecondaryQuiz) {
            result = resultsByDiscipline;
        } else {
            result = new LinkedHashMap<>();
            Map<String, List<Progression>> allQuizQuestionsProgressions = dynamicContentManager.getAllProgressionsForContentType(QuestionProgression.CONTENT_TYPE);
            if( !allQuizQuestionsProgressions.isEmpty()) {
                Category courseAndQuizCategory = contentManager.getFirstCategoryForContentType(ContentType.COURSE_AND_QUIZ);
                List<CategoryWithIconContentProgression> chaptersContentProgressionlList;
                if (courseAndQuizCategory != null) {
                    List<Category> disciplineCategoryList = getCategorySubcategoryListInternal(courseAndQuizCategory);
                    for (Category disciplineCategory : disciplineCategoryList) {
                        int numberOfContentTotal = 0;
                        int numberOfQuestionCorrect = 0;
                        int numberOfQuestionIncorrect = 0;
                        chaptersContentProgressionlList = new ArrayList<>();
                        List<Category> childrenCategories;
                        childrenCategories = getCategorySubcategories(disciplineCategory);
                        for (Category childCategory : childrenCategories) {
                            if (ContentType.CHAPTER == childCategory.contentType()) {
                                computeChapterContentProgression(allQuizQuestionsProgressions, chaptersContentProgressionlList, childCategory, separatePrimaryAndSecondaryQuiz);
                            } else if (ContentType.ANNALS == childCategory.contentType()) {
                                Category annalsCategory = childCategory;
                                getAnnalQuizChildrenContentProgression(allQuizQuestionsProgressions, chaptersContentProgressionlList, annalsCategory);
                            }
                        }

                        // Discipline totals sum every row, so with separation on the secondary
                        // rows add to the discipline as well. Example: chapter primary 10 with 6
                        // correct and secondary 5 with 2 correct give 15 total and 8 correct.
                        for (CategoryWithIconContentProgression chapterContentProgression : chaptersContentProgressionlList) {
                            numberOfContentTotal += chapterContentProgression.numberOfContentTotal();
                            numberOfQuestionCorrect += chapterContentProgression.numberOfContentCorrect();
                            numberOfQuestionIncorrect += chapterContentProgression.numberOfContentIncorrect();
                        }

                        if (numberOfContentTotal > 0) {
                            CategoryWithIconContentProgression disciplineCategoryProgression = CategoryWithIconContentProgression.create(createCategoryWithIcon(disciplineCategory), numberOfQuestionCorrect, numberOfQuestionIncorrect, numberOfContentTotal, chaptersContentProgressionlList);
                            if(disciplineCategoryProgression.category() != null && disciplineCategoryProgression.category().category() != null){
                                result.put(disciplineCategoryProgression.category().category().id(), disciplineCategoryProgression);
                            }
                        }

                    }
                    // The cache is set only here, after every discipline has been processed.
                    if(separatePrimaryAndSecondaryQuiz){
                        resultsByDiscipline = result;
                    }
                }
            }

        }
        return result;
    }

    /**
     * Adds one row for the chapter and, when separating, a second row flagged as secondary.
     * Without separation the single row counts primary and secondary questions together; with it,
     * the first row counts primary only. The secondary row is considered only when the primary row
     * has questions.
     */
    private void computeChapterContentProgression(Map<String, List<Progression>> allQuizQuestionsProgressions, List<CategoryWithIconContentProgression> chaptersContentProgressionlList, Category childCategory, boolean separatePrimaryAndSecondaryQuiz) {
        CategoryContentProgression chapterPrimaryContentProgression;
        chapterPrimaryContentProgression = getQuizChildrenContentProgression(childCategory, allQuizQuestionsProgressions, true, !separatePrimaryAndSecondaryQuiz);
        if (chapterPrimaryContentProgression.numberOfContentTotal() > 0) {
            CategoryWithIconContentProgression chapterCategoryWithIconContentProgression = CategoryWithIconContentProgression.create(createCategoryWithIcon(childCategory),
                    chapterPrimaryContentProgression.numberOfContentCorrect(),
                    chapterPrimaryContentProgression.numberOfContentIncorrect(),
                    chapterPrimaryContentProgression.numberOfContentTotal(),
                    null);
            chaptersContentProgressionlList.add(chapterCategoryWithIconContentProgression);

            if(separatePrimaryAndSecondaryQuiz) {
                CategoryContentProgression chapterSecondaryContentProgression = getQuizChildrenContentProgression(childCategory, allQuizQuestionsProgressions, false, true);
                if (chapterSecondaryContentProgression.numberOfContentTotal() > 0) {
                    CategoryWithIconContentProgression chapterCategoryWithIconSecondaryContentProgression = CategoryWithIconContentProgression.create(createCategoryWithIcon(childCategory),
                            chapterSecondaryContentProgression.numberOfContentCorrect(),
                            chapterSecondaryContentProgression.numberOfContentIncorrect(),
                            chapterSecondaryContentProgression.numberOfContentTotal(),
                            null,
                            true);
                    chaptersContentProgressionlList.add(chapterCategoryWithIconSecondaryContentProgression);
                }
            }
        }
    }

    /**
     * Each quiz directly under an annals category becomes its own row, labelled by a synthetic
     * ANNALS category built from the quiz id and title. Answers are matched against progressions
     * stored under the annals id, comparing question ids ignoring case.
     */
    private void getAnnalQuizChildrenContentProgression(Map<String, List<Progression>> allQuizQuestionsProgressions, List<CategoryWithIconContentProgression> chaptersContentProgressionlList, Category annalsCategory) {
        List<Content> quizChildren;
        int numberOfQuestionTotal;
        int numberOfQuestionCorrect;
        int numberOfQuestionIncorrect;
        CompleteQuiz completeQuiz;
        QuestionProgressionStatus status;
        List<Question> questionList;
        ContentProgression quizContentProgression;
        Category fakeCategoryForQuiz;
        quizChildren = contentManager.getCategoryChildren(annalsCategory, EnumSet.of(ContentChildType.QUIZ));
        for(Content content : quizChildren){
            if(content instanceof Quiz){
                numberOfQuestionTotal = 0;
                numberOfQuestionCorrect = 0;
                numberOfQuestionIncorrect = 0;
                completeQuiz = createCompleteQuiz((Quiz) content);
                questionList = completeQuiz.questionList();
                int questionListSize  = questionList.size();

                for (int j = 0; j < questionListSize; j++) {
                    numberOfQuestionTotal++;
                    // The list is fetched once per question and scanned in full each time, so the
                    // work grows with questions times progressions.
                    List<Progression> progressionsForQuiz = allQuizQuestionsProgressions.get(annalsCategory.id());
                    if (progressionsForQuiz != null) {
                        for (Progression questionProgression : progressionsForQuiz) {
                            if (questionProgression instanceof QuestionProgression) {
                                if (questionProgression.content() != null && questionList.get(j).id().equalsIgnoreCase(questionProgression.content().id())) {
                                    status = ((QuestionProgression) questionProgression).status();
                                    switch (status) {
                                        case CORRECT:
                                            numberOfQuestionCorrect++;
                                            break;
                                        case INCORRECT:
                                            numberOfQuestionIncorrect++;
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            }
                        }
                    }
                }

                quizContentProgression = ContentProgression.create(content, annalsCategory, numberOfQuestionCorrect, numberOfQuestionIncorrect, numberOfQuestionTotal);
                fakeCategoryForQuiz = Category.create(completeQuiz.id(), completeQuiz.quiz().title(),
                        ContentType.ANNALS, null, false, null, null, Collections.emptyList(), Collections.emptyList(), null);

                // Quizzes whose questions are all missing from storage produce no row.
                if (quizContentProgression.numberOfContentTotal() > 0) {
                    CategoryWithIconContentProgression categoryIconContentProgression = CategoryWithIconContentProgression.create(createCategoryWithIcon(fakeCategoryForQuiz),
                            quizContentProgression.numberOfContentCorrect(),
                            quizContentProgression.numberOfContentIncorrect(),
                            quizContentProgression.numberOfContentTotal(),
                            null,
                            annalsCategory);
                    chaptersContentProgressionlList.add(categoryIconContentProgression);
                }
            }
        }
    }

    /**
     * Keyed by chapter id; primary questions are always included and secondary ones are added when
     * forSecondaryQuiz is true.
     */
    @Override
    public Map<String,CategoryContentProgression> getQuizChildrenContentProgression(List<Category> chapterCategories, boolean forSecondaryQuiz) {
        Map<String, CategoryContentProgression> result = new HashMap<>();
        Map<String, List<Progression>> allQuizQuestionsProgressions = dynamicContentManager.getAllProgressionsForContentType(QuestionProgression.CONTENT_TYPE);

        for (Category chapterCategory : chapterCategories) {
            result.put(chapterCategory.id(), getQuizChildrenContentProgression(chapterCategory, allQuizQuestionsProgressions, true, forSecondaryQuiz));
        }

        return result;
    }

    /**
     * Counts primary and secondary questions together.
     */
    @Override
    public CategoryContentProgression getQuizChildrenContentProgression(Category chapterCategory) {
        Map<String, List<Progression>> allQuizQuestionsProgressions = dynamicContentManager.getAllProgressionsForContentType(QuestionProgression.CONTENT_TYPE);
        return getQuizChildrenContentProgression(chapterCategory, allQuizQuestionsProgressions, true, true);
    }

    /**
     * Two tallies over the same progression snapshot: primary only, then secondary only.
     */
    @Override
    public Pair<CategoryContentProgression, CategoryContentProgression> getQuizChildrenContentProgressionSeparated(Category chapterCategory) {
        Map<String, List<Progression>> allQuizQuestionsProgressions = dynamicContentManager.getAllProgressionsForContentType(QuestionProgression.CONTENT_TYPE);
        CategoryContentProgression primaryProgression = getQuizChildrenContentProgression(chapterCategory, allQuizQuestionsProgressions, true, false);
        CategoryContentProgression secondaryProgression = getQuizChildrenContentProgression(chapterCategory, allQuizQuestionsProgressions, false, true);

        return new Pair<>(primaryProgression, secondaryProgression);
    }

    /**
     * Totals come from the static question count, adjusted for secondary quizzes, not from walking
     * the tree. Example: 20 questions with 5 in secondary quizzes gives 15 for primary only, 5 for
     * secondary only, 20 for both, and 15 when neither flag is set because the first branch
     * applies.
     */
    private CategoryContentProgression getQuizChildrenContentProgression(Category chapterCategory, Map<String, List<Progression>> existingQuestionsProgressions, boolean includePrimaryQuiz, boolean includeSecondaryQuiz) {
        int numberOfQuestionCorrect;
        int numberOfQuestionIncorrect;
        QuestionProgressionStatus status;

        int numberOfContentTotalInChapter = contentManager.getNumberOfQuestionsInCategory(chapterCategory);
        List<String> questionsSecondaryQuiz = getQuestionsIdsInSecondaryQuiz(chapterCategory);

        if(!includeSecondaryQuiz){
            numberOfContentTotalInChapter -= questionsSecondaryQuiz.size();
        }else if (!includePrimaryQuiz){
            numberOfContentTotalInChapter = questionsSecondaryQuiz.size();
        }

        numberOfQuestionCorrect = 0;
        numberOfQuestionIncorrect = 0;

        // Progressions are grouped by context id, so a chapter with no answers keeps 0 correct and
        // 0 incorrect; each answer counts when its question falls on an included side, with
        // secondary membership decided by id.
        if (existingQuestionsProgressions.keySet().contains(chapterCategory.id())) {
            List<Progression> progressionsForQuiz = existingQuestionsProgressions.get(chapterCategory.id());

            for (Progression questionProgression : progressionsForQuiz) {
                if (questionProgression instanceof QuestionProgression) {
                    if (questionProgression.content() != null && ((includePrimaryQuiz && !questionsSecondaryQuiz.contains(questionProgression.content().id())) ||
                            (includeSecondaryQuiz && questionsSecondaryQuiz.contains(questionProgression.content().id())))){
                        status = ((QuestionProgression) questionProgression).status();
                        switch (status) {
                            case CORRECT:
                                numberOfQuestionCorrect++;
                                break;
                            case INCORRECT:
                                numberOfQuestionIncorrect++;
                                break;
                            default:
                                break;
                        }

                    }
                }
            }
        }

        return CategoryContentProgression.create(chapterCategory, numberOfQuestionCorrect, numberOfQuestionIncorrect, numberOfContentTotalInChapter);
    }

    /**
     * Recursive tally over the whole subtree. Loose questions always count; quizzes count only
     * when their side is included. Each level looks up answers with its own category as context,
     * so an answer stored under another category is not seen.
     */
    @NonNull
    private CategoryContentProgression getCategoryQuizProgressionInternal(Category parentCategory, boolean includePrimaryQuiz, boolean includeSecondaryQuiz) {
        List<Content> categoryChildren = contentManager.getCategoryChildren(parentCategory, EnumSet.allOf(ContentChildType.class));
        int numberOfQuestionTotal = 0;
        int numberOfQuestionCorrect = 0;
        int numberOfQuestionIncorrect = 0;
        ContentChild context = ContentChild.create(parentCategory);
        int categoryChildrenSize = categoryChildren.size();
        Content content;
        Progression questionProgression;
        QuestionProgressionStatus status;
        CategoryContentProgression categoryChildContentProgression;
        for (int i = 0; i < categoryChildrenSize; i++) {
            content = categoryChildren.get(i);
            if (content instanceof Category) {
                // Child totals are added to this level's counts, so the root total covers every
                // counted question in the subtree.
                categoryChildContentProgression = getCategoryQuizProgressionInternal((Category) content, includePrimaryQuiz, includeSecondaryQuiz);
                numberOfQuestionCorrect += categoryChildContentProgression.numberOfContentCorrect();
                numberOfQuestionIncorrect += categoryChildContentProgression.numberOfContentIncorrect();
                numberOfQuestionTotal += categoryChildContentProgression.numberOfContentTotal();
            } else if (content instanceof Question) {
                numberOfQuestionTotal++;
                ContentChild contentChild = ContentChild.create(content);
                questionProgression = dynamicContentManager.getProgressionForContent(contentChild, context);
                if (questionProgression instanceof QuestionProgression) {
                    status = ((QuestionProgression) questionProgression).status();
                    switch (status) {
                        case CORRECT:
                            numberOfQuestionCorrect++;
                            break;
                        case INCORRECT:
                            numberOfQuestionIncorrect++;
                            break;
                        default:
                            break;
                    }
                }
            } else if (content instanceof Quiz) {
                boolean isSecondaryQuiz = ((Quiz) content).isSecondaryExercice();
                // Example: with includePrimaryQuiz true and includeSecondaryQuiz false, only
                // quizzes whose isSecondaryExercice is false are counted.
                if((includeSecondaryQuiz && isSecondaryQuiz)||(!isSecondaryQuiz&&includePrimaryQuiz)) {
                    CompleteQuiz completeQuiz = createCompleteQuiz((Quiz) content);
                    List<Question> questionList = completeQuiz.questionList();
                    int questionListSize = questionList.size();
                    for (int j = 0; j < questionListSize; j++) {
                        numberOfQuestionTotal++;
                        ContentChild contentChild = ContentChild.create(questionList.get(j));
                        questionProgression = dynamicContentManager.getProgressionForContent(contentChild, context);
                        if (questionProgression instanceof QuestionProgression) {
                            status = ((QuestionProgression) questionProgression).status();
                            switch (status) {
                                case CORRECT:
                                    numberOfQuestionCorrect++;
                                    break;
                                case INCORRECT:
                                    numberOfQuestionIncorrect++;
                                    break;
                                default:
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return CategoryContentProgression.create(parentCategory, numberOfQuestionCorrect, numberOfQuestionIncorrect, numberOfQuestionTotal);
    }

    /**
     * Counts one quiz's answers recorded with parentCategory as context; the total is the number
     * of its questions found in storage.
     */
    @Override
    public CategoryContentProgression getQuizProgression(Category parentCategory, Quiz quiz) {
        int numberOfQuestionTotal = 0;
        int numberOfQuestionCorrect = 0;
        int numberOfQuestionIncorrect = 0;
        ContentChild context = ContentChild.create(parentCategory);
        Progression questionProgression;
        CompleteQuiz completeQuiz = createCompleteQuiz(quiz);
        List<Question> questionList = completeQuiz.questionList();
        int questionListSize = questionList.size();
        for (int j = 0; j < questionListSize; j++) {
            numberOfQuestionTotal++;
            ContentChild contentChild = ContentChild.create(questionList.get(j));
            questionProgression = dynamicContentManager.getProgressionForContent(contentChild, context);
            if (questionProgression instanceof QuestionProgression) {
                QuestionProgressionStatus status = ((QuestionProgression) questionProgression).status();
                switch (status) {
                    case CORRECT:
                        numberOfQuestionCorrect++;
                        break;
                    case INCORRECT:
                        numberOfQuestionIncorrect++;
                        break;
                    default:
                        break;
                }
            }
        }
        return CategoryContentProgression.create(parentCategory, numberOfQuestionCorrect, numberOfQuestionIncorrect, numberOfQuestionTotal);
    }

    /**
     * Flattens the subtree into quiz content: loose questions plus one CompleteQuiz per quiz on
     * the requested side, secondary when the flag is true and primary otherwise. Loose questions
     * are included for either side, and order is a depth-first walk in child order.
     */
    @NonNull
    private List<QuizContent> getCategoryQuizChildrenInternal(Category parentCategory, boolean onlyForSecondaryExercice) {
        List<QuizContent> result = new ArrayList<>();
        List<Content> categoryChildren = contentManager.getCategoryChildren(parentCategory, EnumSet.allOf(ContentChildType.class));
        int categoryChildrenSize = categoryChildren.size();
        Content content;
        for (int i = 0; i < categoryChildrenSize; i++) {
            content = categoryChildren.get(i);
            if (content instanceof Category) {
                // The recursion keeps the side flag, so nested categories are filtered the same
                // way.
                result.addAll(getCategoryQuizChildrenInternal((Category) content, onlyForSecondaryExercice));
            } else if (content instanceof Question) {
                result.add((Question) content);
            } else if (content instanceof Quiz) {
                Quiz quiz = (Quiz)content;
                if((onlyForSecondaryExercice && quiz.isSecondaryExercice()) ||
                        (!onlyForSecondaryExercice && !quiz.isSecondaryExercice())) {
                    result.add(createCompleteQuiz((Quiz) content));
                }
            }
        }
        return result;
    }

    /**
     * Only CHAPTER categories are checked, and only their direct children; any other category
     * yields false.
     */
    @Override
    public boolean hasSecondaryQuiz(Category parentCategory) {
        boolean result = false;
        if(parentCategory.contentType() == ContentType.CHAPTER) {
            List<Content> categoryChildren = contentManager.getCategoryChildren(parentCategory, EnumSet.allOf(ContentChildType.class));
            int categoryChildrenSize = categoryChildren.size();
            Content content;
            for (int i = 0; i < categoryChildrenSize; i++) {
                content = categoryChildren.get(i);
                if (content instanceof Quiz) {
                    Quiz quiz = (Quiz) content;
                    if (quiz.isSecondaryExercice()) {
                        return true;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Returns the quiz of the last secondary CompleteQuiz found in a depth-first walk of the
     * chapter, or null when there is none.
     */
    @Override
    public Quiz getStartedSecondaryQuiz(Category chapterCategory) {
        CompleteQuiz secondaryQuiz = null;
        List<QuizContent> quizChildren = getCategoryQuizChildrenInternal(chapterCategory, true);
        for(QuizContent quizChild : quizChildren){
            if(quizChild instanceof  CompleteQuiz){

                CompleteQuiz quiz = (CompleteQuiz)quizChild;
                if(quiz.quiz().isSecondaryExercice()){
                    secondaryQuiz = quiz;
                }

            }
        }
        return (secondaryQuiz == null || secondaryQuiz.questionList() == null)? null : secondaryQuiz.quiz();
    }

    /**
     * Gathers the questions of every secondary quiz in the chapter subtree; their ids split totals
     * and answers into primary and secondary sides.
     */
    @NonNull
    private List<Question> getQuestionsInSecondaryQuiz(Category chapterCategory) {
        List<Question> questions = new ArrayList<>();
        List<QuizContent> quizChildren = getCategoryQuizChildrenInternal(chapterCategory, true);
        for(QuizContent quizChild : quizChildren){
            if(quizChild instanceof  CompleteQuiz){

                CompleteQuiz quiz = (CompleteQuiz)quizChild;
                if(quiz.quiz().isSecondaryExercice()){
                    questions.addAll(quiz.questionList());
                }
            }
        }
        return questions;
    }

    @NonNull
    private List<String> getQuestionsIdsInSecondaryQuiz(Category chapterCategory){

        List<Question> questions = getQuestionsInSecondaryQuiz(chapterCategory);
        List<String> ids = new ArrayList<>(questions.size());
        for(Question question : questions){
            ids.add(question.id());
        }

        return ids;
    }

    /**
     * A category holding questions, quizzes or posts directly returns every progression stored
     * with it as context; otherwise its subcategories are searched and their results concatenated.
     * A null category gives an empty list.
     */
    @Nullable
    private List<Progression> getProgressionForCategoryInternal(Category category) {
        List<Progression> progressionForCategory = new ArrayList<>();
        if (category != null) {
            ContentChild context = ContentChild.create(category);
            List<Category> contentChildren = (List<Category>) (List) contentManager.getCategoryChildren(category,
                    EnumSet.of(ContentChildType.QUESTION, ContentChildType.QUIZ, ContentChildType.POST));
            if (contentChildren.size() > 0) {
                List<Progression> progressionForContext = dynamicContentManager.getProgressionForContext(context);
                progressionForCategory.addAll(progressionForContext);
            } else {
                List<Category> subcategories = getCategorySubcategoryListInternal(category);
                List<Progression> progressionForSubCategory;
                for (int i = 0; i < subcategories.size(); i++) {
                    progressionForSubCategory = getProgressionForCategoryInternal(subcategories.get(i));
                    progressionForCategory.addAll(progressionForSubCategory);
                }
            }
        }
        return progressionForCategory;
    }

    /**
     * Counts posts directly under the chapter as courses, and any stored course progression other
     * than UNREAD as completed. Example: 5 posts with 2 READ, 1 UNREAD and 2 without progression
     * give 2 of 5.
     */
    @Deprecated
    @NonNull
    private CategoryContentProgression getChapterCourseProgressionInternal(final Category chapter) {
        List<Post> courseChildren = (List<Post>) (List) contentManager.getCategoryChildren(chapter, EnumSet.of(ContentChildType.POST));
        int numberOfCourseTotal = 0;
        int numberOfCourseCompleted = 0;
        ContentChild context = ContentChild.create(chapter);
        Progression courseProgression;
        Post course;
        int courseChildrenSize = courseChildren.size();
        for (int i = 0; i < courseChildrenSize; i++) {
            course = courseChildren.get(i);
            if (course != null) {
                numberOfCourseTotal++;
                courseProgression = dynamicContentManager.getProgressionForContent(ContentChild.create(course), context);
                if (courseProgression instanceof CourseProgression) {
                    if (!CourseProgressionStatus.UNREAD.equals(((CourseProgression) courseProgression).status())) {
                        numberOfCourseCompleted++;
                    }
                }
            }
        }
        return CategoryContentProgression.create(chapter, numberOfCourseCompleted, 0, numberOfCourseTotal);
    }

    /**
     * Looks up with the chapter as both content and context and CHAPTER as type; a progression of
     * any other class becomes null.
     */
    private ChapterCheckProgression getChapterCheckProgressionInternal(final Category chapter) {
        Progression progression = dynamicContentManager.getProgressionForContentType(ContentChild.create(chapter),
                ContentChild.create(chapter),
                ContentType.CHAPTER);
        if (progression instanceof ChapterCheckProgression) {
            progression = (ChapterCheckProgression) progression;
        } else {
            progression = null;
        }
        return (ChapterCheckProgression) progression;
    }


    /**
     * @see #getStudyContentInProgressListInternal()
     */
    private Map<StudyContentCategory,List<StudyContentInProgress>> getStudyContentInProgressListForTraining() {
        // Scans the EXAM and TESTING children of the first training root. A discipline is in
        // progress when some but not all primary questions are answered and, for exams, its first
        // stored exam progression is not FINISHED; entries are grouped by discipline and study
        // type.
        Map<StudyContentCategory,List<StudyContentInProgress>> result = new LinkedHashMap<>();
        int studyContentType;

        Map<String, List<Progression>> allQuizQuestionsProgressions = dynamicContentManager.getAllProgressionsForContentType(QuestionProgression.CONTENT_TYPE);

        CategoryContentProgression disciplineProgression;
        StudyContentCategory studyContentCategory;

        // With no stored question progressions at all nothing can be in progress, so the exam
        // lookup is skipped.
        if (!allQuizQuestionsProgressions.isEmpty()) {

            Map<String, List<Progression>> allExamProgressions = dynamicContentManager.getAllProgressionsForContentTypeWithKeyValue(ExamProgression.CONTENT_TYPE, "timeElapsed");

            Category trainingCategory = contentManager.getFirstCategoryForContentType(ContentType.TRAINING);
            if (trainingCategory != null) {
                List<Category> childrenTrainingCategory = getCategorySubcategoryListInternal(trainingCategory);
                for (Category childTrainingCategory : childrenTrainingCategory) {
                    if (ContentType.EXAM == childTrainingCategory.contentType() || ContentType.TESTING == childTrainingCategory.contentType()) {
                        studyContentType = StudyContentCategory.TYPE_TESTING;
                        if (ContentType.EXAM == childTrainingCategory.contentType()) {
                            studyContentType = StudyContentCategory.TYPE_EXAM;
                        }

                        List<Category> disciplineCategoryList = getCategorySubcategoryListInternal(childTrainingCategory);
                        boolean isExamFinished;
                        for (Category disciplineCategory : disciplineCategoryList) {
                            disciplineProgression = getQuizChildrenContentProgression(disciplineCategory, allQuizQuestionsProgressions, true, false);
                            isExamFinished = false;
                            // Testing entries are never treated as finished.
                            if (StudyContentCategory.TYPE_EXAM == studyContentType && allExamProgressions.containsKey(disciplineCategory.id())) {
                            List<Progression> progressions = allExamProgressions.get(disciplineCategory.id());

                                if (!progressions.isEmpty() && progressions.get(0) instanceof ExamProgression) {
                                    ExamProgression examProg = (ExamProgression)progressions.get(0);
                                    if (ExamProgressionStatus.FINISHED == examProg.status()) {
                                        isExamFinished = true;
                                    }else {
                                        isExamFinished = false;
                                    }
                                }
                            }

                            // Example: 4 of 10 answered is in progress; 0 or 10 answered is not
                            // listed.
                            if (!isExamFinished && disciplineProgression.numberOfContentCompleted() > 0 && disciplineProgression.numberOfContentCompleted() < disciplineProgression.numberOfContentTotal()) {
                                StudyContentInProgress studyContentProgression = StudyContentInProgress.create(createCategoryWithIcon(disciplineCategory), disciplineCategory, disciplineProgression);
                                studyContentCategory = StudyContentCategory.create(disciplineCategory, studyContentType);
                                if (!result.containsKey(studyContentCategory)) {
                                    result.put(studyContentCategory, new ArrayList<StudyContentInProgress>());
                                }
                                result.get(studyContentCategory).add(studyContentProgression);
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * Looks for a discipline where exactly one quiz chapter is unfinished among at least two quiz
     * chapters, and returns that chapter's first primary quiz content. Example: 3 quiz chapters
     * with 1 unfinished returns its first item; 2 unfinished returns null. Also null when nothing
     * is stored or the chapter has no quiz content.
     */
    @Override
    public QuizContent getMissingQuizContent(Category disciplineCategory) {
        QuizContent result = null;
        Map<String, List<Progression>> allQuizQuestionsProgressions = dynamicContentManager.getAllProgressionsForContentType(QuestionProgression.CONTENT_TYPE);
        if(!allQuizQuestionsProgressions.isEmpty()) {
            List<Category> childrenCategories = getCategorySubcategories(disciplineCategory);
            CourseAndQuizAvailabilityCategoryWrapper availability;
            List<Category> chapters = new ArrayList<>();
            List<Category> chapterNotFinished = new ArrayList<>();
            for (Category childCategory : childrenCategories) {
                if (ContentType.CHAPTER == childCategory.contentType()) {
                    availability = areCourseAndQuizAvailableInCategory(childCategory);
                    if (availability.hasQuizzes()) {
                        chapters.add(childCategory);
                        CategoryContentProgression chapterQuizProgression = getQuizChildrenContentProgression(childCategory, allQuizQuestionsProgressions, true, true);
                        int numberOfQuizCompleted = chapterQuizProgression.numberOfContentCompleted();
                        // A chapter counts as unfinished when its completed count is below its
                        // total, with primary and secondary questions tallied together.
                        if (numberOfQuizCompleted >= 0 && numberOfQuizCompleted < chapterQuizProgression.numberOfContentTotal()) {
                            chapterNotFinished.add(childCategory);
                        }
                    }
                }
            }
            // Requiring more than one quiz chapter means a discipline with a single quiz chapter
            // never yields a suggestion.
            if(chapterNotFinished.size() == 1 && chapters.size() > 1){
                List<QuizContent> quizContents = getCategoryQuizChildrenInternal(chapterNotFinished.get(0), false);
                if(!quizContents.isEmpty()){
                    result = quizContents.get(0);
                }
            }
        }
        return result;
    }

    /**
     * For each course-and-quiz discipline, chapters are checked twice, primary side then secondary
     * side, and annals categories per quiz; at least one stored question progression is required.
     */
    private Map<StudyContentCategory,List<StudyContentInProgress>> getStudyContentInProgressListForCourseAndQuiz(){
        Map<StudyContentCategory,List<StudyContentInProgress>> result = new LinkedHashMap<>();

        Map<String, List<Progression>> allQuizQuestionsProgressions = dynamicContentManager.getAllProgressionsForContentType(QuestionProgression.CONTENT_TYPE);
        Map<String, List<Progression>> allCourseChaptersCheckProgressions = dynamicContentManager.getAllProgressionsForContentType(ChapterCheckProgression.CONTENT_TYPE);


        if(!allQuizQuestionsProgressions.isEmpty()) {

            Category courseAndQuizCategory = contentManager.getFirstCategoryForContentType(ContentType.COURSE_AND_QUIZ);
            if (courseAndQuizCategory != null) {
                List<Category> disciplineCategoryList = getCategorySubcategoryListInternal(courseAndQuizCategory);
                for (Category disciplineCategory : disciplineCategoryList) {
                    List<Category> childrenCategories;
                    childrenCategories = getCategorySubcategories(disciplineCategory);
                    for (Category childCategory : childrenCategories) {
                        if (ContentType.CHAPTER == childCategory.contentType()) {
                            getStudyContentInProgressForChapter(result, disciplineCategory, childCategory, allQuizQuestionsProgressions, allCourseChaptersCheckProgressions, false);
                            getStudyContentInProgressForChapter(result, disciplineCategory, childCategory, allQuizQuestionsProgressions, allCourseChaptersCheckProgressions, true);

                        } else if (ContentType.ANNALS == childCategory.contentType()) {
                            getStudyContentInProgressForAnnals(result, disciplineCategory, childCategory, allQuizQuestionsProgressions);
                        }
                    }
                }
            }
        }
        return result;
    }

    /**
     * A chapter is in progress when some but not all questions on the requested side are answered.
     * Its list holds the quiz progression and, when the chapter has courses, a chapter-check
     * progression: the first stored one or a fresh UNCHECKED one. The key includes the side, so
     * primary and secondary entries for one chapter coexist.
     */
    private void getStudyContentInProgressForChapter(Map<StudyContentCategory,List<StudyContentInProgress>> result, Category disciplineCategory, Category childCategory, Map<String, List<Progression>> existingQuestionsProgressions, Map<String, List<Progression>> existingCourseProgressions, boolean forSecondaryContent) {
        ChapterCheckProgression chapterCheckProgression;
        Category chapterCategory = childCategory;
        List<StudyContentInProgress> chapterProgressionlList = new ArrayList<>();
        CategoryContentProgression chapterQuizProgression;
        int numberOfQuizCompleted;

        // Chapters with no stored answers are skipped before any tally.
        if (existingQuestionsProgressions.keySet().contains(chapterCategory.id())) {
            chapterQuizProgression = getQuizChildrenContentProgression(chapterCategory, existingQuestionsProgressions, !forSecondaryContent, forSecondaryContent);
            numberOfQuizCompleted = chapterQuizProgression.numberOfContentCompleted();
            if (numberOfQuizCompleted > 0  && numberOfQuizCompleted < chapterQuizProgression.numberOfContentTotal()) {
                chapterProgressionlList.add(StudyContentInProgress.create(createCategoryWithIcon(disciplineCategory), chapterCategory, chapterQuizProgression));
                CourseAndQuizAvailabilityCategoryWrapper availavility = areCourseAndQuizAvailableInCategory(chapterCategory);

                if (availavility.hasCourses() && existingCourseProgressions != null) {
                    chapterCheckProgression = null;
                    if (existingCourseProgressions.containsKey(chapterCategory.id())) {
                        List<Progression> courseProgressions = existingCourseProgressions.get(chapterCategory.id());
                        // Only a ChapterCheckProgression at the head of the stored list is used.
                        if (courseProgressions != null && !courseProgressions.isEmpty() && courseProgressions.get(0) instanceof ChapterCheckProgression) {
                            chapterCheckProgression = (ChapterCheckProgression) courseProgressions.get(0);
                        }
                    }
                    if (chapterCheckProgression == null) {
                        chapterCheckProgression = ChapterCheckProgression.create(ContentChild.create(chapterCategory),
                                ContentChild.create(chapterCategory),
                                null,
                                ChapterCheckProgressionStatus.UNCHECKED);
                    }
                    chapterProgressionlList.add(StudyContentInProgress.create(createCategoryWithIcon(disciplineCategory), chapterCategory, chapterCheckProgression));
                }
            }
            // The key is added only when something is in progress, so chapters with all or no
            // answers are absent.
            if (!chapterProgressionlList.isEmpty()) {
                StudyContentCategory studyContentCategory = StudyContentCategory.create(chapterCategory, StudyContentCategory.TYPE_CHAPTER_QUIZ, forSecondaryContent);
                result.put(studyContentCategory, chapterProgressionlList);
            }
        }

    }

    /**
     * Each partially answered quiz under the annals gets its own entry, keyed by a synthetic
     * ANNALS category made from the quiz id and title and holding a single progression. Example: a
     * quiz of 8 questions with 3 answered is listed; with 8 answered it is not.
     */
    private void getStudyContentInProgressForAnnals(Map<StudyContentCategory,List<StudyContentInProgress>> result, Category disciplineCategory, Category annalsCategory, Map<String, List<Progression>> existingQuestionsProgressions) {
        List<Content> quizChildren;
        int numberOfQuestionTotal;
        int numberOfQuestionCorrect;
        int numberOfQuestionIncorrect;
        CompleteQuiz completeQuiz;
        QuestionProgressionStatus status;
        List<Question> questionList;
        ContentProgression quizContentProgression;
        Category fakeCategoryForQuiz;

        if (existingQuestionsProgressions.keySet().contains(annalsCategory.id())) {
            quizChildren = contentManager.getCategoryChildren(annalsCategory, EnumSet.of(ContentChildType.QUIZ));
            StudyContentInProgress studyContentInProgress;
            for(Content content : quizChildren) {
                if (content instanceof Quiz) {
                    numberOfQuestionTotal = 0;
                    numberOfQuestionCorrect = 0;
                    numberOfQuestionIncorrect = 0;
                    completeQuiz = createCompleteQuiz((Quiz) content);
                    questionList = completeQuiz.questionList();
                    int questionListSize = questionList.size();

                    for (int j = 0; j < questionListSize; j++) {
                        numberOfQuestionTotal++;
                        List<Progression> progressionsForQuiz = existingQuestionsProgressions.get(annalsCategory.id());
                        if (progressionsForQuiz != null) {
                            for (Progression questionProgression : progressionsForQuiz) {
                                if (questionProgression instanceof QuestionProgression) {
                                    if (questionProgression.content() != null && questionList.get(j).id().equalsIgnoreCase(questionProgression.content().id())) {
                                        status = ((QuestionProgression) questionProgression).status();
                                        switch (status) {
                                            case CORRECT:
                                                numberOfQuestionCorrect++;
                                                break;
                                            case INCORRECT:
                                                numberOfQuestionIncorrect++;
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Quizzes with no answers are skipped before the synthetic category is built.
                    if(numberOfQuestionCorrect > 0 || numberOfQuestionIncorrect > 0){
                        fakeCategoryForQuiz = Category.create(completeQuiz.id(), completeQuiz.quiz().title(),
                                ContentType.ANNALS, null, false, null, null, Collections.emptyList(), Collections.emptyList(), null);
                        quizContentProgression = ContentProgression.create(content, annalsCategory, numberOfQuestionCorrect, numberOfQuestionIncorrect, numberOfQuestionTotal);
                        if (quizContentProgression.numberOfContentCompleted() > 0 && quizContentProgression.numberOfContentCompleted() < numberOfQuestionTotal) {
                            studyContentInProgress  = StudyContentInProgress.create(createCategoryWithIcon(disciplineCategory), annalsCategory, quizContentProgression);
                            // put replaces any earlier entry with an equal key; each quiz gets its
                            // own synthetic category.
                            result.put(StudyContentCategory.create(fakeCategoryForQuiz, StudyContentCategory.TYPE_ANNALS), Collections.singletonList(studyContentInProgress));
                        }
                    }
                }
            }
        }

    }

    /**
     * General builder walking the study leaves from the menu. ANNALS and EXAM leaves list annals
     * with an IN_PROGRESS exam progression, TESTING leaves list partly answered test categories,
     * and COURSE_AND_QUIZ lists partly read and partly answered chapters under two separate keys.
     * Leaves with a null type are skipped.
     */
    @NonNull
    private Map<StudyContentCategory,List<StudyContentInProgress>> getStudyContentInProgressListInternal() {
        Category menuCategory = contentManager.getMenuCategory();
        List<Category> studyContentCategoryList = getStudyContentCategoryListInternal(menuCategory);
        Map<StudyContentCategory,List<StudyContentInProgress>> result = new LinkedHashMap<>();
        Category menuItemCategory, disciplineCategory, annalsCategory, chapterCategory, testCategory;
        List<Category> disciplineList, annalsList,chapterCategoryList, testList ;
        Progression progression;
        List<StudyContentInProgress> examProgressionList, courseChapterProgressionList, quizChapterProgressionList, testProgressionList;
        CategoryContentProgression chapterCourseProgression, chapterQuizProgression, testQuizProgression;
        int numberOfCourseCompleted, numberOfQuizCompleted;
        int studyContentCategoryListSize = studyContentCategoryList.size();
        ContentChild content;
        for (int i = 0; i < studyContentCategoryListSize; i++) {
            menuItemCategory = studyContentCategoryList.get(i);
            if (menuItemCategory.contentType() == null) {
                continue;
            }
            switch (menuItemCategory.contentType()) {
                case ANNALS:
                case EXAM: {
                    examProgressionList = new ArrayList<>();
                    disciplineList = getCategorySubcategoryListInternal(menuItemCategory);
                    int disciplineListSize = disciplineList.size();
                    for (int j = 0; j < disciplineListSize; j++) {
                        disciplineCategory = disciplineList.get(j);
                        annalsList = getCategoryLeavesSubcategoriesInternal(disciplineCategory);
                        int annalsListSize = annalsList.size();
                        for (int k = 0; k < annalsListSize; k++) {
                            annalsCategory = annalsList.get(k);
                            content = ContentChild.create(annalsCategory);
                            // Exam progressions are keyed with the annals category as both content
                            // and context.
                            progression = dynamicContentManager.getProgressionForContent(content, content);
                            if (progression instanceof ExamProgression) {
                                if (ExamProgressionStatus.IN_PROGRESS.equals(((ExamProgression) progression).status())) {
                                    examProgressionList.add(StudyContentInProgress.create(createCategoryWithIcon(disciplineCategory), annalsCategory, progression));
                                }
                            }
                        }
                    }
                    if (examProgressionList.size() > 0) {
                        // ANNALS, EXAM and TESTING entries use the literal type value 0 in their
                        // key, while course lists use 1 and quiz lists TYPE_CHAPTER_QUIZ.
                        result.put(StudyContentCategory.create(menuItemCategory,0), examProgressionList);
                    }
                    break;
                }
                case TESTING: {
                    testProgressionList = new ArrayList<>();
                    disciplineList = getCategorySubcategoryListInternal(menuItemCategory);
                    int disciplineListSize = disciplineList.size();
                    for (int j = 0; j < disciplineListSize; j++) {
                        disciplineCategory = disciplineList.get(j);
                        testList = getCategoryLeavesSubcategoriesInternal(disciplineCategory);
                        int testListSize = testList.size();
                        for (int k = 0; k < testListSize; k++) {
                            testCategory = testList.get(k);
                            testQuizProgression = getCategoryQuizProgressionInternal(testCategory, true, false);
                            numberOfQuizCompleted = testQuizProgression.numberOfContentCompleted();
                            if (numberOfQuizCompleted > 0 && numberOfQuizCompleted < testQuizProgression.numberOfContentTotal()) {
                                testProgressionList.add(StudyContentInProgress.create(createCategoryWithIcon(disciplineCategory), testCategory, testQuizProgression));
                            }
                        }
                    }
                    if (testProgressionList.size() > 0) {
                        result.put(StudyContentCategory.create(menuItemCategory,0), testProgressionList);
                    }
                    break;
                }
                case COURSE_AND_QUIZ: {
                    courseChapterProgressionList = new ArrayList<>();
                    quizChapterProgressionList = new ArrayList<>();
                    disciplineList = getCategorySubcategoryListInternal(menuItemCategory);
                    int disciplineListSize = disciplineList.size();
                    for (int j = 0; j < disciplineListSize; j++) {
                        disciplineCategory = disciplineList.get(j);
                        chapterCategoryList = getCategorySubcategoryListInternal(disciplineCategory);
                        for (int k = 0; k < chapterCategoryList.size(); k++) {
                            chapterCategory = chapterCategoryList.get(k);
                            // Chapters here are the direct children of each discipline, whatever
                            // their content type.
                            chapterQuizProgression = getCategoryQuizProgressionInternal(chapterCategory, true, false);
                            numberOfQuizCompleted = chapterQuizProgression.numberOfContentCompleted();
                            if (numberOfQuizCompleted > 0 && numberOfQuizCompleted < chapterQuizProgression.numberOfContentTotal()) {
                                quizChapterProgressionList.add(StudyContentInProgress.create(createCategoryWithIcon(disciplineCategory), chapterCategory, chapterQuizProgression));
                            }

                            // Course progress uses each chapter's direct posts, counted by
                            // getChapterCourseProgressionInternal.
                            chapterCourseProgression = getChapterCourseProgressionInternal(chapterCategory);
                            numberOfCourseCompleted = chapterCourseProgression.numberOfContentCompleted();
                            if (numberOfCourseCompleted > 0 && numberOfCourseCompleted < chapterCourseProgression.numberOfContentTotal()) {
                                courseChapterProgressionList.add(StudyContentInProgress.create(createCategoryWithIcon(disciplineCategory), chapterCategory, chapterCourseProgression));
                            }
                        }
                    }
                    if (courseChapterProgressionList.size() > 0) {
                        result.put(StudyContentCategory.create(menuItemCategory,1), courseChapterProgressionList);
                    }

                    if (quizChapterProgressionList.size() > 0) {
                        result.put(StudyContentCategory.create(menuItemCategory,StudyContentCategory.TYPE_CHAPTER_QUIZ), quizChapterProgressionList);
                    }

                    break;

                }
                default:
                    // Do nothing;
                    break;
            }

        }

        return result;
    }

    /**
     * Resolves the quiz's QUESTION children from storage, dropping other child types and ids not
     * found, then sorts them by indexInQuiz. Example: indices 2, null, 1 sort to 1, 2, null.
     */
    private CompleteQuiz createCompleteQuiz(Quiz quiz) {
        List<ContentChild> contentChildQuestionList =  quiz.questionList() ;
        List<Question> questionList = new ArrayList<>(contentChildQuestionList.size());
        ContentChild contentChild;
        Question question;
        int questionListSize = contentChildQuestionList.size();
        for (int i = 0; i < questionListSize; i++) {
            contentChild = contentChildQuestionList.get(i);
            // Non-question children of the quiz are skipped.
            if (ContentChildType.QUESTION.equals(contentChild.type())) {
                question = contentManager.getQuestion(contentChild.id());
                if (question != null) {
                    questionList.add(question);
                }
            }
        }
        // Questions without an index are sorted last
        Collections.sort(questionList, new Comparator<Question>() {
            @Override
            public int compare(Question lhs, Question rhs) {
                Integer lhsIndex = lhs.indexInQuiz();
                Integer rhsIndex = rhs.indexInQuiz();
                // Equal indices keep their relative order because Collections.sort is stable.
                return lhsIndex == null ? (rhsIndex == null ? 0 : 1) : (rhsIndex == null ? -1 : lhsIndex - rhsIndex);
            }
        });
        return CompleteQuiz.create(quiz, questionList);
    }

    /**
     * Synchronous lookup; the callback runs before this method returns.
     */
    private void getProgressionForContent(ContentChild content, ContentChild context, final ContentCallback<Progression> callback) {
        final Progression progressionForContent = dynamicContentManager.getProgressionForContent(content, context);
        callback.onContentRetrieved(progressionForContent);
    }

    @Override
    public CategoryWithIcon getCategoryWithIcon(final String categoryId) {
        return createCategoryWithIcon(getCategory(categoryId));
    }

    /**
     * Looks the parent up with contentId treated as a CATEGORY child; returns null when the parent
     * is missing or not a Category.
     */
    @Override
    public CategoryWithIcon getParentCategoryWithIcon(final String contentId){

        Content content = contentManager.getContentParent(contentId, ContentChildType.CATEGORY);
        return (content != null && content instanceof Category) ? createCategoryWithIcon((Category)content) : null;
    }

    /**
     * A null category gives null; a category without a resolvable icon still gets a wrapper,
     * holding a null icon.
     */
    private CategoryWithIcon createCategoryWithIcon(Category category) {
        if (category == null) {
            return null;
        }
        MediaWithFile categoryIcon = getCategoryIconInternal(category);
        return CategoryWithIcon.create(category, categoryIcon);
    }

    /**
     * Null when the category has no icon child or its media record is missing; the file comes from
     * the manager and is not checked.
     */
    @Nullable
    private MediaWithFile getCategoryIconInternal(Category category) {
        Media iconMedia = null;
        File iconFile = null;
        ContentChild childIcon = category.icon();
        if (childIcon != null) {
            final String iconMediaId = childIcon.id();
            iconMedia = contentManager.getMedium(iconMediaId);
            if (iconMedia != null) {
                iconFile = contentManager.getMediumFile(iconMedia);
            }
        }
        return iconMedia != null ? MediaWithFile.create(iconMedia, iconFile) : null;
    }

    /**
     * Same resolution for any media id; getUserLevelList uses it for level icons.
     */
    @Nullable
    @Override
    public MediaWithFile getMedia(String mediaId){
        MediaWithFile file = null;
        Media iconMedia = contentManager.getMedium(mediaId);
        if(iconMedia != null){
            File iconFile = contentManager.getMediumFile(iconMedia);
            file = MediaWithFile.create(iconMedia, iconFile);
        }
        return file;
    }

    private PostWithLogo createPostWithLogo(Post post) {
        if (post == null) {
            return null;
        }
        MediaWithFile postLogo = getLogo(post);
        return PostWithLogo.create(post, postLogo);
    }

    private SponsorWithLogo createSponsorWithLogo(Sponsor sponsor) {
        if (sponsor == null) {
            return null;
        }
        MediaWithFile sponsorLogo = getLogo(sponsor);
        return SponsorWithLogo.create(sponsor, sponsorLogo);
    }

    private SponsorWithMedias createSponsorWithMedias(Sponsor sponsor) {
        if (sponsor == null) {
            return null;
        }
        List<MediaWithFile> mediaWithFiles = getMedias(sponsor);
        return SponsorWithMedias.create(sponsor, mediaWithFiles);
    }

    private EventWithLogo createEventWithLogo(Event event) {
        if (event == null) {
            return null;
        }
        MediaWithFile eventLogo = getLogo(event);
        return EventWithLogo.create(event, eventLogo);
    }

    private SponsorFormWithLogo createSponsorFormWithLogo(SponsorForm sponsorForm) {
        if (sponsorForm == null) {
            return null;
        }
        MediaWithFile sponsorLogo = getLogo(sponsorForm);
        return SponsorFormWithLogo.create(sponsorForm, sponsorLogo);
    }

    /**
     * The first media entry is taken as the logo. The media list must be non-null; an empty list
     * or a missing record yields null.
     */
    @Nullable
    private MediaWithFile getLogo(ContentWithMedia content) {
        MediaWithFile sponsorLogo = null;
        final List<ContentChild> mediaList = content.mediaList();
        if (!mediaList.isEmpty()) {
            ContentChild contentChild = mediaList.get(0);
            final Media medium = contentManager.getMedium(contentChild.id());
            if (medium != null) {
                File mediumFile = contentManager.getMediumFile(medium);
                sponsorLogo = MediaWithFile.create(medium, mediumFile);
            }
        }
        return sponsorLogo;
    }

    /**
     * Stored media in list order; ids without a record are skipped.
     */
    @NonNull
    private List<MediaWithFile> getMedias(ContentWithMedia content) {
        List<MediaWithFile> mediaWithFiles = new ArrayList<>();
        List<ContentChild> mediaList = content.mediaList();
        for (ContentChild contentChild : mediaList) {
            Media medium = contentManager.getMedium(contentChild.id());
            if (medium != null) {
                File mediumFile = contentManager.getMediumFile(medium);
                mediaWithFiles.add(MediaWithFile.create(medium, mediumFile));
            }
        }
        return mediaWithFiles;
    }

    /**
     * Resolves media in list order, reading stored records synchronously and downloading the rest.
     * Each slot is reserved with null first so results keep list order whatever order downloads
     * finish in, and the callback fires once, when the shared counter reaches zero.
     */
    private void fetchMedias(ContentWithMedia content, final ContentCallback<List<MediaWithFile>> callback) {
        final List<ContentChild> mediaList = content.mediaList();
        if (mediaList == null || mediaList.isEmpty()) {
            callback.onContentRetrieved(new ArrayList<MediaWithFile>());
        } else {
            //At this point : medias list is not empty
            final int[] remaining = {mediaList.size()};
            final List<MediaWithFile> mediasInProgress = new ArrayList<>(remaining[0]);
            for (int i = 0; i < remaining[0]; i++) {
                mediasInProgress.add(null);
            }
            int mediaIndex = 0;
            for (ContentChild contentChild : mediaList) {
                final Media medium = contentManager.getMedium(contentChild.id());
                if (medium != null) {
                    final File mediumFile = contentManager.getMediumFile(medium);
                    mediasInProgress.set(mediaIndex, MediaWithFile.create(medium, mediumFile));

                    remaining[0]--;
                    // When every media is stored locally, the callback fires inside this loop on
                    // the last item, before the method returns.
                    if (remaining[0] == 0) {
                        callback.onContentRetrieved(mediasInProgress);
                    }
                } else {
                    final int finalI = mediaIndex;
                    // The loop index is copied into a final local so each callback fills its own
                    // slot.
                    networkManager.getMedia(contentChild.id(), new NetworkCallback<Media>() {
                        @Override
                        public void onSuccess(Media response) {
                            // Downloaded media carry no local file.
                            mediasInProgress.set(finalI, MediaWithFile.create(response, null));
                            remaining[0]--;
                            if (remaining[0] == 0) {
                                callback.onContentRetrieved(mediasInProgress);
                            }
                        }

                        @Override
                        public void onError(Error error) {
                            // A failed download is replaced with an IMAGE placeholder keyed by the
                            // media id, so the slot still counts down and the callback is not held
                            // up.
                            mediasInProgress.set(finalI, MediaWithFile.create(Media.create(contentChild.id(), MediaType.IMAGE, "", "", "", false), null));
                            remaining[0]--;
                            if (remaining[0] == 0) {
                                callback.onContentRetrieved(mediasInProgress);
                            }

                        }
                    });
                }
                mediaIndex++;
            }
        }
    }

    /**
     * Returns a shallow copy so callers can reorder or edit the list without touching the
     * manager's; null stays null.
     */
    @Nullable
    @Override
    public List<Job> getJobList() {
        List<Job> result = contentManager.getJobList();
        return result != null ? new ArrayList<>(result) : null;
    }

    @Nullable
    @Override
    public Job getJob(@NonNull String jobId) {
        return contentManager.getJob(jobId);
    }

    /**
     * Only CORRECT answers count as answered; any other status, or no progression, does not. The
     * job itself is the context.
     */
    @NonNull
    @Override
    public JobTestProgression getJobTestProgression(@NonNull Job job) {
        List<Question> jobQuestions = contentManager.getJobTestQuestions(job);
        int numberOfQuestionTotal = jobQuestions.size();
        int numberOfQuestionAnswered = 0;
        ContentChild context = ContentChild.create(job);
        for (Question question : jobQuestions) {
            ContentChild contentChild = ContentChild.create(question);
            Progression progression = dynamicContentManager.getProgressionForContent(contentChild, context);
            if (progression instanceof QuestionProgression) {
                QuestionProgressionStatus status = ((QuestionProgression) progression).status();
                switch (status) {
                    case CORRECT: {
                        numberOfQuestionAnswered++;
                        break;
                    }
                    default:
                        // Do nothing
                        break;
                }
            }
        }
        return JobTestProgression.create(job, context, numberOfQuestionTotal, numberOfQuestionAnswered);
    }

    /**
     * Same tally as getJobTestProgression, plus one entry per question pairing it with its
     * progression, or null when none is a QuestionProgression.
     */
    @Nullable
    @Override
    public JobTestQuizProgression getJobTestQuizProgression(@NonNull String jobId) {
        Job job = getJob(jobId);
        List<Question> questions = contentManager.getJobTestQuestions(job);
        List<JobTestQuestionProgression> questionsProgression = new ArrayList<>();
        int numberOfQuestionTotal = questions.size();
        int numberOfQuestionAnswered = 0;
        ContentChild context = ContentChild.create(job);
        for (Question question : questions) {
            ContentChild contentChild = ContentChild.create(question);
            Progression progression = dynamicContentManager.getProgressionForContent(contentChild, context);
            QuestionProgression questionProgression = null;
            if (progression instanceof QuestionProgression) {
                questionProgression = (QuestionProgression) progression;
                QuestionProgressionStatus status = questionProgression.status();
                switch (status) {
                    case CORRECT: {
                        numberOfQuestionAnswered++;
                        break;
                    }
                    default:
                        // Do nothing
                        break;
                }
            }
            questionsProgression.add(JobTestQuestionProgression.create(question, questionProgression));
        }
        return JobTestQuizProgression.create(JobTestProgression.create(job, context, numberOfQuestionTotal, numberOfQuestionAnswered), questionsProgression);
    }


    /**
     * Per skill, averages the weight of the first chosen answer over answered questions with
     * integer division, compares it with minScore to pick the success or failure text, and turns
     * it into a compatibility capped at 100. The job score is the integer mean over skills with at
     * least one answer. Example: answers weighing 3 and 4 give 7/2 = 3; with skill weight 5
     * compatibility is 3*100/5 = 60.
     */
    @Nullable
    @Override
    public JobTestResult getJobTestQuizResult(@NonNull String jobId) {
        Job job = getJob(jobId);
        JobTestResult result;
        if (job == null) {
            result = null;
        } else {
            ContentChild context = ContentChild.create(job);
            List<Skill> skills = job.skills();
            List<JobTestSkillResult> skillResults = new ArrayList<>();
            List<String> positiveComments = new ArrayList<>();
            List<String> negativeComments = new ArrayList<>();
            int totalSkill = 0;
            int totalCompatibility = 0;
            for (Skill skill : skills) {
                List<ContentChild> children = skill.questions();
                int totalAnsweredWeight = 0;
                int totalAnsweredQuestion = 0;
                for (ContentChild child : children) {
                    Question question = contentManager.getQuestion(child.id());
                    if (question != null) {
                        // The progression is looked up with the skill's ContentChild as given,
                        // under the job context.
                        Progression contentProgression = dynamicContentManager.getProgressionForContent(child, context);
                        if (contentProgression instanceof QuestionProgression) {
                            QuestionProgression progression = (QuestionProgression) contentProgression;
                            List<Integer> indexes = progression.questionsAnsweredIndexes();
                            if (indexes != null && !indexes.isEmpty()) {
                                int index = indexes.get(0);
                                List<QuestionChoice> choices = question.choiceList();
                                // An index outside the choice list is ignored, so that question
                                // does not count as answered.
                                if (choices != null && !choices.isEmpty() && index >= 0 && index < choices.size()) {
                                    QuestionChoice answeredChoice = choices.get(index);
                                    totalAnsweredWeight += answeredChoice.weight();
                                    totalAnsweredQuestion++;
                                }
                            }
                        }
                    }
                }
                if (totalAnsweredQuestion > 0) {
                    JobTestSkillResult skillResult = JobTestSkillResult.create(skill, totalAnsweredWeight / totalAnsweredQuestion);
                    skillResults.add(skillResult);
                    if (skillResult.weight() >= skill.minScore()) {
                        positiveComments.add(skill.textSuccess());
                    } else {
                        negativeComments.add(skill.textFailure());
                    }
                    totalSkill++;
                    // The skill weight acts as the full score: a result at or above it gives 100.
                    int compatibility = Math.min(skillResult.weight() * 100 / skill.weight(), 100);
                    totalCompatibility += compatibility;
                }
            }
            // Skills without answers are left out of both the skill list and the average; when no
            // skill has answers the score is 0.
            result = JobTestResult.create(job, positiveComments, negativeComments, skillResults, totalSkill > 0 ? totalCompatibility / totalSkill : 0);
        }
        return result;
    }

    /**
     * Resets every question progression stored under the job context, then adds UNANSWERED entries
     * for job questions that had none, and synchronizes the batch.
     */
    @Override
    public void resetQuestionsInJob(String jobId) {
        Job job = getJob(jobId);
        List<Question> questionList = contentManager.getJobTestQuestions(job);
        ContentChild context = ContentChild.create(job);
        List<Progression> updatedProgressionList = new ArrayList<>();
        List<Progression> progressionForContext = dynamicContentManager.getProgressionForContext(context);
        QuestionProgression newProgression;
        int progressionForContextSize = progressionForContext.size();
        for (int i = 0; i < progressionForContextSize; i++) {
            Progression progression = progressionForContext.get(i);
            // Every question progression in the job context is reset, including ones whose
            // question is no longer among the job's test questions.
            if (progression instanceof QuestionProgression) {
                newProgression = QuestionProgression.create(progression.content(),
                        progression.context(),
                        progression.idsMap(),
                        QuestionProgressionStatus.UNANSWERED,
                        new ArrayList<Integer>());
                updatedProgressionList.add(newProgression);
                dynamicContentManager.updateProgression(newProgression);
            }
        }

        Question question;
        boolean progressionFound;
        int numberOfQuestionsTotal = questionList.size();
        for (int i = 0; i < numberOfQuestionsTotal; i++) {
            question = questionList.get(i);
            ContentChild content = ContentChild.create(question);
            progressionFound = false;
            for (int j = 0; j < updatedProgressionList.size(); j++) {
                if (!progressionFound) {
                    Progression progression = updatedProgressionList.get(j);
                    // The existing-entry check uses ContentChild equality against each reset
                    // progression's content.
                    if (content.equals(progression.content())) {
                        progressionFound = true;
                    }
                }
            }
            if (!progressionFound) {
                updatedProgressionList.add(QuestionProgression.create(content, context, new HashMap<>(),
                        QuestionProgressionStatus.UNANSWERED, new ArrayList<Integer>()));
            }
        }

        postOrPutProgression(updatedProgressionList);
    }

    /**
     * Delegates sending of queued multi-sponsor forms to FormUtils with this datasource's storage
     * and network managers.
     */
    @Override
    public void tryToSynchronizeMultiSponsorForm() {

        FormUtils.tryToSynchronizeMultiSponsorForm(dynamicContentManager, networkManager);

    }

    @Override
    public void invalidate(DataCallType dataType) {
        networkManager.invalidate(dataType);
    }

    @Override
    @Nullable
    public AppConfigurations getAppConfigurations() {
        return contentManager.getAppConfigurations();
    }

    /**
     * Empty keys are ignored, here and in setParentAdamApiKey, so an already set token is kept.
     */
    @Override
    public void setAdamApiKey(String adamApiKey) {
        if (!TextUtils.isEmpty(adamApiKey)) {
            networkManager.setAppBasicAuthentToken(adamApiKey);
        }
    }

    @Override
    public void setParentAdamApiKey(String adamApiKey) {
        if (!TextUtils.isEmpty(adamApiKey)) {
            networkManager.setParentAppBasicAuthentToken(adamApiKey);
        }
    }

    /**
     * Takes effect on the next progression write, since postOrPutProgression reads the flag each
     * time.
     */
    @Override
    public void setDegradedModeEnabled(boolean degradedModeEnabled) {
        this.isDegradedModeEnabled = degradedModeEnabled;
        networkManager.setDegradedModeEnabled(degradedModeEnabled);
    }

    /**
     * Stored for the two getters below and forwarded to the network layer in one step.
     */
    @Override
    public void setBundleModeEnabled(boolean isBundleModeEnabled, String bundleModeUrl) {
        this.isBundleModeEnabled = isBundleModeEnabled;
        this.bundleModeUrl = bundleModeUrl;
        networkManager.setBundleMode(isBundleModeEnabled, bundleModeUrl);
    }

    @Override
    public boolean isBundleModeEnabled(){
        return this.isBundleModeEnabled;
    }

    @Override
    public String getBundleModeUrl(){
        return this.bundleModeUrl;
    }

}
