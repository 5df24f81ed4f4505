/*
 * Declares the local store for app content. Store methods persist whole lists, or a single
 * configuration object. Get methods read that content back as lists, maps, or single items looked
 * up by string id. Each Media can have a temporary file and a final file on disk, with one call
 * that turns temporary files into media files and others that delete files. Further queries walk
 * the category tree, find a content's parent by child type, and count or check what a category or
 * discipline contains.
 */
package com.jaldevan.balthazar.android.core.datasources.storage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiQuestion;
import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.Content;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.Post;
import com.jaldevan.balthazar.android.core.model.content.Question;
import com.jaldevan.balthazar.android.core.model.content.Quiz;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.model.content.job.Job;
import com.jaldevan.balthazar.android.core.model.content.media.Media;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;
import com.jaldevan.balthazar.android.core.model.events.Event;
import com.jaldevan.balthazar.android.core.model.form.sponsors.SponsorForm;
import com.jaldevan.balthazar.android.core.model.others.AppConfigurations;
import com.jaldevan.balthazar.android.core.model.others.ApplicationDescription;
import com.jaldevan.balthazar.android.core.model.sponsors.Sponsor;
import com.jaldevan.balthazar.android.core.model.user.UserGoal;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;

import java.io.File;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

public interface IStaticContentManager {

    // Content
    void storeGoalList(List<UserGoal> userGoalList);
    void storeUserLevelList(List<UserLevel> userLevelList);
    void storeCategoryList(List<Category> categories);
    void storeQuizList(List<Quiz> quizzes);
    void storePostList(List<Post> posts);
    void storeQuestionList(List<Question> questionList);
    void storeMediaList(List<Media> mediaList);
    void storeEventList(List<Event> eventList);
    void storeJobList(List<Job> jobList);
    void storeAppConfigurations(AppConfigurations appConfigurations);
    void storeApplicationList(List<ApplicationDescription> applicationList);
    void storeSponsorList(List<Sponsor> sponsorList);
    void storeMultiSponsorList(List<Sponsor> sponsorList);
    void storeApiQuestionList(List<ApiQuestion> apiQuestionList);
    void storeSponsorFormList(List<SponsorForm> sponsorFormList);
    List<UserGoal> getUserGoalList();
    List<UserLevel> getUserLevelList();
    List<Post> getStoredPosts();
    List<Category> getStoredCategories();
    List<Media> getStoredMedias();
    Media getMedium(String mediumId);
    Question getQuestion(String questionId);
    Map<String, Sponsor> getSponsorsMap();
    List<Sponsor> getMultiSponsorList();
    Map<String, Event> getEventsMap();
    /**
     * There are two file locations per Media, one temporary and one final, so callers must pick
     * the one matching the state they expect.
     */
    File getTemporaryMediumFile(Media media);
    File getMediumFile(Media media);
    MediaWithFile getMediumWithFile(Media media);
    List<MediaWithFile> getMediaWithFileList(List<Media> mediaList);
    /**
     * It takes no argument, so callers cannot choose which temporary files it handles;
     * deleteTemporaryMediaFiles below has the same shape.
     */
    void storeTemporaryFilesAsMedia();
    // Access to categories
    Category getMenuCategory();
    List<Category> getCategoriesInMenu();
    void deleteStoredContent();
    void deleteMediaFiles();
    boolean hasStoredContent();
    Category getFirstCategoryForContentType(ContentType contentType);
    //Podcasts access
    List<Pair<Podcast, Category>> getPodcastAndCategories(List<Podcast> podcastList);
    ApplicationDescription getApplicationDescription(String applicationId);
    AppConfigurations getAppConfigurations();
    /**
     * One overload matches a single child type; the next accepts an array, so several child types
     * can be tried in one call.
     */
    Content getContentParent(String contentId, ContentChildType contentChildType);
    Content getContentParent(String contentId, ContentChildType[] contentChildrenTypes);
    List<Category> getPodcastCategories(List<Podcast> podcastList);
    List<Category> getFavoriteCategories(List<Favorite> favoriteList);
    boolean canBePodcasted(Category category);
    /**
     * May return null, so callers must check before iterating.
     */
    @Nullable
    List<Job> getJobList();
    /**
     * Both the parentId argument and the returned list may be null.
     */
    @Nullable
    List<Content> getCategoryParents(@Nullable String parentId);
    /**
     * Annotated non-null, so an empty result must come back as an empty list rather than null.
     */
    @NonNull
    List<Content> getCategoryChildren(Category category, EnumSet<ContentChildType> contentChildTypes);
    int getNumberOfQuestionsInCategory(Category category);
    int getNumberOfCoursesInCategory(Category category);
    /**
     * Both answers come back in one Pair of boxed Booleans, so unboxing either one throws
     * NullPointerException if it is null.
     */
    Pair<Boolean, Boolean> areCourseAndQuizAvailableInDiscipline(Category discipline);
    boolean isAnnalsAvailableInDiscipline(Category discipline);
    /**
     * Non-null, so a job without test questions yields an empty list.
     */
    @NonNull
    List<Question> getJobTestQuestions(Job job);
    /**
     * jobId must not be null, while the returned Job may be null.
     */
    @Nullable
    Job getJob(@NonNull String jobId);
    void deleteTemporaryMediaFiles();
    Post getPost(String postId);
    Category getCategory(String categoryId);
    SponsorForm getSponsorForm(String formId);
    Event getEvent(String eventId);
    Quiz getQuiz(String quizId);
    Sponsor getSponsor(String sponsorId);
}
