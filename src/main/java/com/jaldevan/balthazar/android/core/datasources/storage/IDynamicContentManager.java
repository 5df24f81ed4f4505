/*
 * Declares the store for user-specific state that changes on the device: progressions on content,
 * favorites, podcasts, forms and multi-sponsor entries. Each of these kinds has a to-synchronize
 * list with methods to add, read and clear entries. Progressions, favorites and podcasts also have
 * a stored list. Progressions are created through setNew* methods that take the parent content and
 * the content and return the resulting Progression.
 */
package com.jaldevan.balthazar.android.core.datasources.storage;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiFavorite;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPodcast;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.model.content.favorite.FavoriteToSynchronize;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;
import com.jaldevan.balthazar.android.core.model.content.podcast.PodcastToSynchonize;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.CourseProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgressionStatus;
import com.jaldevan.balthazar.android.core.model.form.FormToSynchronize;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorToSynchronize;

import java.util.List;
import java.util.Map;

public interface IDynamicContentManager {

    Map<String, List<Progression>> getAllProgressionsForContentTypeWithKeyValue(ContentType contentType, String keyValue);

    Map<String, List<Progression>> getAllProgressionsForContentType(ContentType contentType);

    Progression getProgressionForContent(ContentChild parentContent, ContentChild content);

    Progression getProgressionForContentType(ContentChild parentContent, ContentChild content,
                                                          ContentType contentType);

    List<Progression> getProgressionForContext(ContentChild context);

    List<Progression> getProgressionToSynchronizeList();

    void addProgressionToSynchronize(Progression progression);

    Progression setNewCorrectionState(ContentChild parentContent, ContentChild content, CourseProgressionStatus courseProgressionStatus);

    Progression setNewExamProgression(ContentChild parentContent, ContentChild content,
                                      ExamProgressionStatus correctionStatus, int timeElapsed);

    /**
     * grade is a float and carries no status enum, unlike the other setNew* methods.
     */
    Progression setNewCorrectionGrade(ContentChild parentContent, ContentChild content, float grade);

    /**
     * answerIndexes carries the chosen answers as integer indexes next to the status.
     */
    Progression setNewQuestionProgression(ContentChild parentContent, ContentChild content,
                                          QuestionProgressionStatus questionStatus, List<Integer> answerIndexes);

    Progression setNewChapterProgression(ContentChild parentContent, ContentChild content,
                                         ChapterCheckProgressionStatus chapterStatus);

    Progression setNewSponsorFormProgression(ContentChild parentContent, ContentChild content,
                                                             SponsorFormProgressionStatus sponsorFormStatus);

    /**
     * Takes the same arguments as setNewSponsorFormProgression plus a list of
     * SponsorAppointmentDate values.
     */
    Progression setNewSponsorFormAppointmentProgression(ContentChild parentContent, ContentChild content,
                                                                    SponsorFormProgressionStatus sponsorFormStatus,
                                                                    List<SponsorAppointmentDate> appointmentDates);

    /**
     * A goal progression is identified only by its key, with no parent content, unlike the other
     * setters. value is the goal's value.
     */
    Progression setNewGoalProgression(String key, String value);

    void updateProgression(Progression progression);

    /**
     * Takes a whole list, while updateProgression takes a single Progression.
     */
    void storeProgression(List<Progression> progressionList);

    boolean isChapterCheckProgressionExists();

    /**
     * Takes a list of progressions, while addProgressionToSynchronize adds one at a time.
     */
    void deleteProgressionToSynchronize(List<Progression> progressionList);

    List<Favorite> getFavoriteList();
    
    void addFavorite(Favorite favorite);
    
    void removeFavorite(Favorite favorite);

    void addPodcast(Podcast podcast);

    void removePodcast(Podcast podcast);

    void deleteStoredContent();

    /**
     * A favorite is looked up by both content id and content type. The same content can therefore
     * be a favorite under more than one content type.
     */
    boolean isFavorite(String contentId, String contentType);

    List<FavoriteToSynchronize> getFavoriteToSynchronizeList();
        
    /**
     * Takes the same id and content-type pair as isFavorite, so a pending favorite is addressed by
     * both values.
     */
    void removeFavoriteToSynchronize(String contextId, String contentType);
    
    void storeFavorite(List<Favorite> favoriteList);
    
    /**
     * Takes an ApiFavorite from the network entities; the other favorite methods take model or
     * String values.
     */
    void updateFavoriteId(ApiFavorite apiFavorite);
    
    /**
     * Podcasts are looked up by content id alone, while favorites also need a content type.
     */
    boolean isPodcasted(String contentId);

    List<Podcast> getPodcastList();

    List<PodcastToSynchonize> getPodcastToSynchronizeList();

    /**
     * Takes one content id to address a single pending podcast.
     */
    void removePodcastToSynchronize(String contextId);

    void storeProdcast(List<Podcast> podcastList);

    void updatePodcastId(ApiPodcast apiPodcast);
    
    /**
     * Takes no argument, unlike removePodcastToSynchronize, so it cannot target a single podcast
     * entry.
     */
    void deletePodcastToSynchronize();

    void addFormToSynchronize(FormToSynchronize formToSynchronize);

    void deleteFormToSynchronize(FormToSynchronize formToSynchronize);

    /**
     * Forms have only this to-synchronize list in the interface and no separate stored list.
     */
    List<FormToSynchronize> getFormToSynchronizeList();

    void addMultiSponsorToSynchronizeList(SponsorToSynchronize sponsorToSynchronize);

    /**
     * Entries are added as SponsorToSynchronize objects but come back from here as Strings.
     */
    List<String> getMultiSponsorToSynchronizeList();

    /**
     * Takes no argument, so it cannot remove a single multi-sponsor entry.
     */
    void removeMultiSponsorToSynchronizeList();
}
