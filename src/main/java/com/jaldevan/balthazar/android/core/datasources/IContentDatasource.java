/*
 * Declares the content data contract: categories and their children (posts, quizzes, questions,
 * events, sponsors, podcasts, media), user progression on questions, exams, chapters, annals,
 * sponsor forms and job tests, favorites, and settings such as bundle mode, API keys and degraded
 * mode. Many reads come in two forms, one that hands its result to a ContentCallback and one that
 * returns it directly, as with getEvent, getSponsor, getCategoryIcon and
 * getStudyContentInProgressList. Writers named set, add, remove, submit and reset mostly return
 * nothing, so callers see their effect only through later reads. The interface extends IDatasource
 * and takes a DataCallType to choose what invalidate discards.
 */
package com.jaldevan.balthazar.android.core.datasources;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.core.datasources.network.retrofit.DataCallType;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;
import com.jaldevan.balthazar.android.core.model.content.Content;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.CourseAndQuizAvailabilityCategoryWrapper;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.PostWithLogo;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.StudyContentCategory;
import com.jaldevan.balthazar.android.core.model.content.StudyContentInProgress;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;
import com.jaldevan.balthazar.android.core.model.content.progression.AnnalsGradeProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.CategoryWithIconContentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.CourseProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.GoalProgressionType;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestQuizProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.JobTestResult;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormAppointmentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.quiz.QuizContent;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.events.EventWithLogo;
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

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IContentDatasource extends IDatasource {

    /**
     * Callback form; the overload getCategory(String) returns the Category directly.
     */
    void getCategory(String categoryId, ContentCallback<Category> callback);

    /**
     * Callback form of the subcategory lookup; the overload taking only a Category returns the
     * list directly.
     */
    void getCategorySubcategories(Category parentCategory, ContentCallback<List<Category>> callback);

    /**
     * forSecondaryQuiz selects the quizzes returned: only secondary quizzes when true, only the
     * other quizzes when false. Questions are returned either way.
     */
    void getCategoryQuizChildren(Category parentCategory, ContentCallback<List<QuizContent>> callback, boolean forSecondaryQuiz);

    /**
     * Covers one category; the list overload below answers for several categories in one callback.
     */
    void getCategoryPostChildren(Category parentCategory, ContentCallback<List<Post>> callback);

    /**
     * Each Pair holds a category from the input list with its own posts, so the caller can tell
     * which posts came from which category.
     */
    void getCategoryPostChildren(List<Category> parentCategories, ContentCallback<List<Pair<Category, List<Post>>>> callback);

    /**
     * Callback form; getCategoryChildren(Category) returns the same List<Content> directly.
     */
    void getCategoryChildren(Category parentCategory, ContentCallback<List<Content>> callback);

    void getCategoryApplicationDescriptionChildren(Category parentCategory, ContentCallback<List<ApplicationDescription>> callback);

    void getPost(String postId, ContentCallback<Post> callback);

    /**
     * Same lookup key as getPost, but the result type is PostWithLogo.
     */
    void getPostWithLogo(String postId, ContentCallback<PostWithLogo> callback);

    void getCategoryEventChildren(Category parentCategory, ContentCallback<List<EventWithLogo>> callback);

    void getEvent(String eventId, ContentCallback<EventWithLogo> callback);

    /**
     * Direct-return twin of the callback getEvent above, with the same EventWithLogo result type.
     */
    EventWithLogo getEvent(String eventId);

    void getSecondaryMenuCategoriesWithIcon(Category superCategory, ContentCallback<List<CategoryWithIcon>> callback);

    void getQuiz(String quizId, ContentCallback<Quiz> callback);

    void getQuestion(String questionId, ContentCallback<Question> callback);

    void getMenuCategory(ContentCallback<Category> callback);

    void getMenuCategories(ContentCallback<List<Category>> callback);

    void getUserGoalList(ContentCallback<List<UserGoal>> callback);

    void getUserLevelList(ContentCallback<List<UserLevel>> callback);

    void getCategoryIcon(Category category, ContentCallback<File> callback);

    /**
     * Direct-return twin of the callback getCategoryIcon; both give the icon as a File.
     */
    File getCategoryIcon(Category category);

    /**
     * Needs both the question and a category; setNewQuestionState with a Category takes the same
     * pair.
     */
    void getQuestionProgression(Question question, Category category, ContentCallback<Progression> callback);

    /**
     * One of two goal setters: this one takes a goal id and a string value, the other a
     * GoalProgressionType.
     */
    void setNewGoalProgression(String goalId, String goalValue);

    /**
     * Correction state and grade are keyed by a post plus an annals id; getCorrectionProgression
     * reads with the same pair.
     */
    void setNewCorrectionState(Post post, String annalsId, CourseProgressionStatus progressionStatus);

    void setNewCorrectionGrade(Post post, String annalsId, float grade);

    /**
     * Overloaded with a version taking a ContentChild childForTestingStatus in place of the
     * Category.
     */
    void setNewQuestionState(Question question, Category category, QuestionProgressionStatus status, List<Integer> correctAnswers);

    void tryToSynchronizeMultiSponsorForm();

    /**
     * setNewSponsorFormProgression takes the same form id, source type and source id, plus a
     * status instead of values.
     */
    void submitSponsorForm(String sponsorFormId, SponsorFormSourceType sponsorFormSourceType, String sponsorFormSourceId, Map<String, Object> values);

    /**
     * Like submitSponsorForm, plus the list of chosen appointment dates.
     */
    void submitSponsorFormAppointment(String sponsorFormId, SponsorFormSourceType sponsorFormSourceType, String sponsorFormSourceId, Map<String, Object> values, List<SponsorAppointmentDate> dates);

    /**
     * Adds a SponsorToSynchronize, while getMultiSponsorList gives SponsorWithLogo items;
     * tryToSynchronizeMultiSponsorForm takes no arguments and returns nothing.
     */
    void addMultiSponsor(SponsorToSynchronize sponsor);

    List<SponsorWithLogo> getMultiSponsorList();

    void getSponsorWithMedias(String sponsorId, ContentCallback<SponsorWithMedias> callback);

    void fetchSponsorWithMedias(String sponsorId, ContentCallback<SponsorWithMedias> callback);

    void getSponsor(String sponsorId, ContentCallback<SponsorWithLogo> callback);

    SponsorWithLogo getSponsor(String sponsorId);

    /**
     * Answers with a plain boolean, unlike getSponsor(String), which returns a SponsorWithLogo.
     */
    boolean hasSponsor(String sponsorId);

    List<SponsorWithLogo> getCategorySponsorChildren(Category parentCategory);

    void getCategorySponsorChildren(Category parentCategory, ContentCallback<List<SponsorWithLogo>> callback);

    void getCategorySubcategoriesWithIcon(Category parentCategory, ContentCallback<List<CategoryWithIcon>> callback);

    void removeFavorite(Favorite favorite);

    void addFavorite(Favorite favorite);

    List<Favorite> getFavoriteList();

    void getProgressionForCategory(Category category, ContentCallback<List<Progression>> callback);

    void setNewQuestionState(Question question, ContentChild childForTestingStatus, QuestionProgressionStatus status, List<Integer> correctAnswers);

    void areCourseAndQuizAvailableInCategory(Category category, ContentCallback<CourseAndQuizAvailabilityCategoryWrapper> callback);

    /**
     * Direct-return twin of the callback form above. A third overload also takes a contentType.
     */
    CourseAndQuizAvailabilityCategoryWrapper areCourseAndQuizAvailableInCategory(Category category);

    /**
     * Takes a DataCallType to choose what is invalidated; invalidateStudyContentInProgressCache is
     * a separate call with no argument.
     */
    void invalidate(DataCallType dataCallType);

    void getSponsorForm(String sponsorFormId, ContentCallback<SponsorFormWithLogo> callback);

    void addPodcast(Podcast podcast);

    void removePodcast(Podcast podcast);

    void getPodcastList(ContentCallback<List<Category>> callback);

    /**
     * The result arrives as two Boolean values in one Pair.
     */
    void getCategoryPodcastStatus(String categoryId, ContentCallback<Pair<Boolean, Boolean>> callback);

    /**
     * getMedia has callback overloads for Post, Quiz and Question, each giving a list, and a
     * direct getMedia(String) that gives one item or null.
     */
    void getMedia(Post post, ContentCallback<List<MediaWithFile>> callback);

    void getMedia(Quiz quiz, ContentCallback<List<MediaWithFile>> callback);

    void getMedia(Question question, ContentCallback<List<MediaWithFile>> callback);

    void getStudyContentCategoryList(ContentCallback<List<Category>> callback);

    /**
     * Results are grouped in a map keyed by StudyContentCategory; an overload further down narrows
     * them with a ContentType.
     */
    void getStudyContentInProgressList(ContentCallback<Map<StudyContentCategory, List<StudyContentInProgress>>> callback);

    Map<StudyContentCategory, List<StudyContentInProgress>> getStudyContentInProgressList();

    void invalidateStudyContentInProgressCache();

    /**
     * Flag and URL are set together; isBundleModeEnabled and getBundleModeUrl read them back
     * separately.
     */
    void setBundleModeEnabled(boolean enabled, String bundleModeUrl);

    boolean isBundleModeEnabled();

    String getBundleModeUrl();

    void getStudyContentInProgressList(ContentType contentTypeAllowedList, ContentCallback<Map<StudyContentCategory, List<StudyContentInProgress>>> callback);

    void getExamProgression(Category category, ContentCallback<Progression> callback);

    void getGradeProgressionForAnnals(Category category, ContentCallback<AnnalsGradeProgression> callback);

    void getCorrectionProgression(Post post, String annalsId, ContentCallback<Progression> callback);

    void setNewGoalProgression(GoalProgressionType goalType);

    void setNewExamProgression(Category category, ExamProgressionStatus progressionStatus, int timeElapsed);

    void areCourseAndQuizAvailableInCategory(Category category, String contentType, ContentCallback<CourseAndQuizAvailabilityCategoryWrapper> callback);

    void getFirstCategoryForContentType(ContentType targetContentType, ContentCallback<Category> callback);

    void getCategoryFavoriteStatus(String categoryId, String contentId, ContentCallback<Boolean> booleanContentCallback);

    void getCategoryPostWithLogoChildren(Category category, ContentCallback<List<PostWithLogo>> callback);

    /**
     * The overloads accept one ContentChildType or an array of them; a direct-return overload
     * takes a single type.
     */
    void getCategoryParent(String contentId, ContentChildType targetContentType, ContentCallback<Content> callback);

    void getCategoryParent(String contentId, ContentChildType[] targetContentTypes, ContentCallback<Content> callback);

    Content getCategoryParent(String contentId, ContentChildType targetContentType);

    void getCategoryQuizProgression(Category category, ContentCallback<CategoryContentProgression> callback);

    /**
     * setAdamApiKey is the matching setter without the parent prefix.
     */
    void setParentAdamApiKey(String parentAdamApiKey);

    /**
     * Can return null; StaticContentSynchronizationDatasource checks for null before reading the
     * synchronization frequency.
     */
    @Nullable
    AppConfigurations getAppConfigurations();

    List<Content> getCategoryChildren(Category category);

    List<Category> getCategorySubcategories(Category category);

    void setAdamApiKey(String adamApiKey);

    CategoryWithIcon getCategoryWithIcon(String categoryId);

    CategoryWithIcon getParentCategoryWithIcon(String categoryId);

    Category getCategory(String contentChildParentId);

    QuizContent getMissingQuizContent(Category category);

    CategoryContentProgression getQuizProgression(Category category, Quiz quiz);

    /**
     * The boolean selects secondary or other quizzes; the result maps a String key to
     * CategoryWithIconContentProgression.
     */
    Map<String, CategoryWithIconContentProgression> getQuizResultsByDiscipline(boolean secondary);

    Map<String, CategoryWithIconContentProgression> getResultsByDiscipline();

    Map<String, CategoryWithIconContentProgression> getCourseChaptersCheckedByDiscipline();

    /**
     * The form id is a CharSequence here and in the direct-return twin, while
     * setNewSponsorFormProgression takes it as a String.
     */
    void getProgressionForSponsorForm(CharSequence sponsorFormId, SponsorFormSourceType formSourceType, String sourceId, ContentCallback<SponsorFormProgression> callback);

    /**
     * One overload is scoped to a Category and the other to a ContentType; both take the same
     * maxQuestions int.
     */
    List<QuizContent> getRandomQuestions(Category category, int maxQuestions);

    List<QuizContent> getRandomQuestions(int maxQuestions, ContentType contentType);

    /**
     * Single-chapter direct lookup; the list overload below returns a HashMap through its
     * callback.
     */
    ChapterCheckProgression getChapterCheckProgression(Category chapter);

    void getChapterCheckProgression(List<Category> chapters, ContentCallback<HashMap<String, ChapterCheckProgression>> callback);

    boolean isChapterCheckProgressionExists();

    void setNewChapterCheckState(Category discipline, Category testChapter, ChapterCheckProgressionStatus status);

    /**
     * Temporary question progression is written by setNewTemporaryQuestionState and read by
     * getTemporaryQuestionProgression and getTemporaryQuestionProgressionList.
     */
    void clearTemporaryQuestionsProgression();

    Question getQuestion(String questionId);

    Post getPost(String postId);

    Quiz getQuiz(String contentId);

    Quiz getStartedSecondaryQuiz(Category category);

    boolean hasSecondaryQuiz(Category category);

    @Deprecated
    CategoryContentProgression getChapterCourseProgression(Category category);

    /**
     * Accepts a null Quiz, as do the getParentDiscipline overloads; the return type carries no
     * nullability annotation.
     */
    Category getParentChapter(@Nullable Quiz quiz);

    Category getParentDisciplineOfCourseAndQuiz(@Nullable Category category);

    void setNewTemporaryQuestionState(Question question, Category category, QuestionProgressionStatus status, List<Integer> correctAnswers);

    /**
     * Returns null when no temporary progression can be given for this question and category pair.
     */
    @Nullable
    QuestionProgression getTemporaryQuestionProgression(Question question, Category category);

    List<Progression> getTemporaryQuestionProgressionList();

    CategoryContentProgression getProgressionForAnnalsDiscipline(Category annalsDiscipline);

    SponsorFormProgression getProgressionForSponsorForm(CharSequence sponsorFormId, SponsorFormSourceType formSourceType, String sourceId);

    /**
     * forSecondaryQuiz true counts the questions of secondary quizzes along with the others; false
     * counts only the questions outside secondary quizzes. The result map is keyed by category id.
     */
    Map<String, CategoryContentProgression> getQuizChildrenContentProgression(List<Category> categories, boolean forSecondaryQuiz);

    CategoryContentProgression getQuizChildrenContentProgression(Category category);

    /**
     * Returns two CategoryContentProgression values in one Pair for a single category.
     */
    Pair<CategoryContentProgression, CategoryContentProgression> getQuizChildrenContentProgressionSeparated(Category category);

    void getProgressionForAnnalsDiscipline(Category annalsDiscipline, ContentCallback<CategoryContentProgression> callback);

    void getNumberOfQuestionsInCategory(Category category, ContentCallback<Integer> callback);

    /**
     * Returns a HashMap for several categories directly; getCategoryQuizProgression(List,
     * callback) delivers the same map type through a callback.
     */
    HashMap<String, CategoryContentProgression> getCategoryQuizProgressionSecondaryQuiz(List<Category> categories);

    void getCategoryQuizProgression(List<Category> categories, ContentCallback<HashMap<String, CategoryContentProgression>> contentCallback);

    void setNewSponsorFormProgression(String sponsorFormId, SponsorFormSourceType sourceType, String sourceId, SponsorFormProgressionStatus progressionStatus);

    void setNewSponsorFormAppointmentProgression(String sponsorFormId, SponsorFormSourceType sourceType, String sourceId, SponsorFormProgressionStatus progressionStatus, List<SponsorAppointmentDate> dates);

    /**
     * Direct read for the appointment variant, keyed like getProgressionForSponsorForm.
     */
    SponsorFormAppointmentProgression getProgressionForSponsorFormAppointments(CharSequence sponsorFormId, SponsorFormSourceType formSourceType, String sourceId);

    List<EventWithLogo> getEventsList();

    /**
     * When onlyInFuture is true, only events starting after the start of today are listed.
     */
    List<EventWithLogo> getEventsListBySponsorId(SponsorId sponsorId, boolean onlyInFuture);

    List<SponsorWithLogo> getSponsortList();

    @Nullable
    Sponsor getSponsorWithEventSponsorFormId(String eventLinkedFormId);

    @Nullable
    MediaWithFile getMedia(String mediaId);

    CategoryContentProgression getCategoryQuizProgression(Category category);

    @Nullable
    JobTestQuizProgression getJobTestQuizProgression(@NonNull String jobId);

    @NonNull
    JobTestProgression getJobTestProgression(@NonNull Job job);

    @Nullable
    List<Job> getJobList();

    @Nullable
    Job getJob(@NonNull String jobId);

    @Nullable
    JobTestResult getJobTestQuizResult(@NonNull String jobId);

    void resetQuestionsInJob(String jobId);

    /**
     * Takes only a flag; no getter for degraded mode is declared here.
     */
    void setDegradedModeEnabled(boolean enabled);

    Map<String, CategoryWithIconContentProgression> getTrainingQuizResultsByDiscipline(ContentType contentType);

    /**
     * Resets questions within the category, optionally scoped by a nullable quiz context.
     * forSecondaryQuiz selects whether the secondary quizzes or the other quizzes are reset.
     * Returns the resulting progression.
     */
    CategoryContentProgression resetQuestionsInContext(Category category, @Nullable Quiz context, boolean forSecondaryQuiz);

    /**
     * Overloads take a Category, Post, Question, Quiz or Event, each allowed to be null.
     */
    Category getParentDiscipline(@Nullable Category category);

    Category getParentDiscipline(@Nullable Post post);

    Category getParentDiscipline(@Nullable Question question);

    Category getParentDiscipline(@Nullable Quiz quiz);

    Category getParentDiscipline(@Nullable Event event);

    List<Pair<Podcast, Category>> getPodcastWithCategoryList();

    /**
     * Can return null, so callers must handle the case of no daily goal.
     */
    @Nullable
    UserGoal getDailyGoal();

    void getCategoryLeavesSubcategories(Category category, ContentCallback<List<Category>> contentCallback);
}
