/*
 * Stores the user's own content in the default Realm: progressions, podcasts, favorites, forms,
 * local notifications and sponsor ids, plus queues of changes still to be sent to a server. Each
 * public method opens the thread's default Realm, does its work, converts between Realm objects
 * and model objects with the mapper classes, and closes its handle before returning. The public
 * getters return model types, not Realm objects. Writes run between beginTransaction and
 * commitTransaction. Favorites and podcasts each pair a local row with a queue row keyed by
 * contextId, and the add and remove methods reconcile the two. The progression setters read the
 * stored row, map it, and pass it with this manager to ContentManagerUtils.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiFavorite;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPodcast;
import com.jaldevan.balthazar.android.core.datasources.storage.IDynamicContentManager;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmFavorite;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmFavoriteToSynchronize;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmFormToSynchronize;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmLocalNotification;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmPodcast;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmPodcastToSynchronize;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmProgression;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmProgressionToSynchronize;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmProgressionValue;
import com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel.RealmSponsorToSynchronize;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmFavoriteMapper;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmFavoriteMapperInverse;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmFavoriteToSynchronizeMapper;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmFormToSynchronizeInverseMapper;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmFormToSynchronizeMapper;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmLocalNotificationMapper;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmLocalNotificationMapperInverse;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmPodcastMapper;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmPodcastMapperInverse;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmPodcastToSynchronizeMapper;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmProgressionMapper;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmProgressionMapperInverse;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmSponsorToSynchronizeMapper;
import com.jaldevan.balthazar.android.core.datasources.storage.database.mappers.RealmSponsorToSynchronizeMapperInverse;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.model.content.favorite.FavoriteToSynchronize;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;
import com.jaldevan.balthazar.android.core.model.content.podcast.PodcastToSynchonize;
import com.jaldevan.balthazar.android.core.model.content.progression.AnnalsCorrectionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ChapterCheckProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.CourseProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.ExamProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.GoalProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.Progression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormAppointmentProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgression;
import com.jaldevan.balthazar.android.core.model.content.progression.SponsorFormProgressionStatus;
import com.jaldevan.balthazar.android.core.model.form.FormToSynchronize;
import com.jaldevan.balthazar.android.core.model.notifications.LocalNotification;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorAppointmentDate;
import com.jaldevan.balthazar.android.core.model.sponsors.SponsorToSynchronize;
import com.jaldevan.balthazar.android.core.utils.ContentManagerUtils;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Used as a process-wide singleton through getInstance(). Its only instance field is the singleton
 * reference, so no Realm handle or query result is kept between calls, and each method gets its
 * own handle.
 */
public class RealmManager implements IDynamicContentManager {

    public static final String TAG = RealmManager.class.getSimpleName();
    public static final String REALM_DATABASE_NAME = "balthazar.realm";
    public static final int REALM_DATABASE_SCHEMA_VERSION = 2;

    public static final boolean DEBUG = false;

    /**
     * volatile makes a thread that reads a non-null reference in getInstance also see the fully
     * built object, which the unlocked first check in double-checked locking depends on.
     */
    private static volatile RealmManager instance;

    /**
     * Private, so getInstance() is the only way to get an instance.
     */
    private RealmManager() {}

    /**
     * The outer null check skips locking once the instance exists. The inner check, under the
     * class lock, stops two threads that both saw null from each creating an instance.
     */
    public static RealmManager getInstance() {
        if (instance == null) {
            synchronized (RealmManager.class) {
                if (instance == null) {
                    instance = new RealmManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void storeProgression(List<Progression> progressionList) {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        // Value rows are deleted first and separately because Realm does not cascade deletes.
        // Clearing only RealmProgression would leave the old value rows behind with no owner.
        realm.delete(RealmProgressionValue.class);
        realm.delete(RealmProgression.class);

        // For each model progression the inverse mapper returns a RealmProgression and its value
        // objects as a separate list. createOrUpdateRealmProgression copies both in and links the
        // values to the row.
        Mapper<Progression, Pair<RealmProgression, List<RealmProgressionValue>>> mapper = new RealmProgressionMapperInverse();

        for (int i = 0, progressionListSize = progressionList.size(); i < progressionListSize; i++) {
            Progression progression = progressionList.get(i);
            Pair<RealmProgression, List<RealmProgressionValue>> mapResult = mapper.map(progression);
            RealmProgression fakeRealmProgression = mapResult.first;
            List<RealmProgressionValue> fakeRealmValues = mapResult.second;
            // The tables were emptied above, so the append-only behaviour of
            // createOrUpdateRealmProgression cannot add values to a stale list here.
            createOrUpdateRealmProgression(realm, fakeRealmProgression, fakeRealmValues);
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void storeProdcast(List<Podcast> podcastList) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(RealmPodcast.class);

        RealmPodcastMapperInverse mapper = new RealmPodcastMapperInverse();
        for (Podcast podcast : podcastList) {
            RealmPodcast realmPodcast = mapper.map(podcast);
            if (realmPodcast != null){
                // The helper uses copyToRealmOrUpdate, so two podcasts in the list with the same
                // primary key end up as one row holding the later one's fields.
                createOrUpdateRealmPodcast(realm, realmPodcast);
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void storeFavorite(List<Favorite> favoriteList) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(RealmFavorite.class);

        RealmFavoriteMapperInverse mapper = new RealmFavoriteMapperInverse();
        for (Favorite it : favoriteList) {
            RealmFavorite realmIt = mapper.map(it);
            if(realmIt != null) {
                // The helper uses plain copyToRealm, so duplicates in the list are inserted as
                // separate rows unless RealmFavorite declares a primary key, in which case Realm
                // throws on the second copy.
                createOrUpdateRealmFavorite(realm, realmIt);
            }
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * An unmanaged object reports isValid() false, so only such objects are copied in. An object
     * already managed by this Realm is returned unchanged, and no existing row is looked up or
     * updated. Must be called inside a transaction.
     */
    private RealmFavorite createOrUpdateRealmFavorite(Realm realm, RealmFavorite item) {
        if (!item.isValid()) {
            item = realm.copyToRealm(item);
        }

        return item;
    }

    @Override
    public List<Progression> getProgressionForContext(ContentChild context) {
        List<Progression> result = new ArrayList<>();
        if (context == null) {
            return result;
        }

        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmProgression> results = realm.where(RealmProgression.class)
                .equalTo("contextId", context.id())
                .equalTo("contextModel", context.type().apiValue())
                .findAll();
        Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();
        for (RealmProgression realmResult : results) {
            Progression progression = mapper.map(realmResult);
            result.add(progression);
        }


        realm.close();
        return result;
    }

    /**
     * Returns null for a null content without opening Realm. Content id, content model and content
     * type must match. The context narrows the search only by id, not by model, and only when it
     * is given. With no context, the first matching row from any context is returned.
     */
    @Override
    public Progression getProgressionForContentType(ContentChild content, @Nullable ContentChild context, ContentType contentType) {
        Progression result = null;
        if (content == null) {
            return result;
        }

        Realm realm = Realm.getDefaultInstance();

        RealmQuery<RealmProgression> realmQuery = realm.where(RealmProgression.class)
                .equalTo("contentId", content.id())
                .equalTo("contentModel", content.type().apiValue());
        if(context != null) {
            realmQuery.equalTo("contextId", context.id());
        }
        realmQuery.equalTo("contentType", contentType.apiValue());

        // When nothing matches, findFirst yields null and that null goes straight to the mapper.
        RealmProgression realmProgression = realmQuery.findFirst();
        Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();
        result = mapper.map(realmProgression);
        realm.close();
        return result;
    }

    /**
     * Same lookup as getProgressionForContentType but with no content-type filter, and a given
     * context must match on both id and model. When several content types are stored for the same
     * content, the first row found is returned.
     */
    @Override
    public Progression getProgressionForContent(ContentChild content, ContentChild context) {
        Progression result = null;
        if (content == null) {
            return result;
        }

        Realm realm = Realm.getDefaultInstance();

        RealmQuery<RealmProgression> realmQuery = realm.where(RealmProgression.class)
                .equalTo("contentId", content.id())
                .equalTo("contentModel", content.type().apiValue());
        if(context != null) {
            realmQuery
            .equalTo("contextId", context.id())
            .equalTo("contextModel", context.type().apiValue());
        }

        RealmProgression realmProgression = realmQuery.findFirst();
        Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();
        result = mapper.map(realmProgression);
        realm.close();
        return result;
    }


    @Override
    public Map<String, List<Progression>> getAllProgressionsForContentType(ContentType contentType) {
        Realm realm = Realm.getDefaultInstance();
        Map<String, List<Progression>> result = new HashMap<>();
        RealmQuery<RealmProgression> realmQuery = realm.where(RealmProgression.class)
                .equalTo("contentType", contentType.apiValue());

        // count() only avoids building results when there are none; the empty map is returned
        // either way.
        if(realmQuery.count() > 0) {
            RealmResults<RealmProgression> realmResults = realmQuery.findAll();
            Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();

            for (RealmProgression realmProgression : realmResults) {
                Progression progression = mapper.map(realmProgression);
                if(progression.context() != null){
                    if(!result.containsKey(progression.context().id())){
                        result.put(progression.context().id(), new ArrayList<Progression>());
                    }
                    result.get(progression.context().id()).add(progression);
                }
            }
        }
        realm.close();
        return result;
    }

    @Override
    public Map<String, List<Progression>> getAllProgressionsForContentTypeWithKeyValue(ContentType contentType, String keyOfValue) {
        Realm realm = Realm.getDefaultInstance();
        Map<String, List<Progression>> result = new HashMap<>();
        RealmQuery<RealmProgression> realmQuery = realm.where(RealmProgression.class)
                .equalTo("contentType", contentType.apiValue())
                .contains("values.key", keyOfValue);

        if(realmQuery.count() > 0) {
            RealmResults<RealmProgression> realmResults = realmQuery.findAll();
            Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();

            for (RealmProgression realmProgression : realmResults) {
                Progression progression = mapper.map(realmProgression);
                if(progression.context() != null){
                    if(!result.containsKey(progression.context().id())){
                        result.put(progression.context().id(), new ArrayList<Progression>());
                    }
                    result.get(progression.context().id()).add(progression);
                }
            }
        }
        realm.close();
        return result;
    }

    @Override
    public Progression setNewChapterProgression(ContentChild content,
                                                final ContentChild context,
                                                ChapterCheckProgressionStatus newStatus) {

        // This handle stays open while the row from getRealmProgression is mapped. That helper
        // closes its own handle before returning, and the row stays readable only while another
        // handle on this thread is open.
        Realm realm = Realm.getDefaultInstance();
        RealmProgression oldRealmProgression = getRealmProgression(content, context, ChapterCheckProgression.CONTENT_TYPE);
        Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();
        Progression oldProgression = mapper.map(oldRealmProgression);

        Progression newProgression = ContentManagerUtils.setNewChapterCheckProgression(this, content, context, newStatus, oldProgression);
        realm.close();
        return newProgression;
    }

    @Override
    public Progression setNewQuestionProgression(ContentChild content,
                                                 ContentChild context,
                                                 QuestionProgressionStatus newStatus,
                                                 final List<Integer> questionAnsweredIndexes) {

        Realm realm = Realm.getDefaultInstance();

        RealmProgression oldRealmProgression = getRealmProgression(content, context, QuestionProgression.CONTENT_TYPE);
        Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();
        Progression oldProgression = mapper.map(oldRealmProgression);

        Progression newProgression = ContentManagerUtils.setNewQuestionProgression(this, content, context, newStatus,
                                                            questionAnsweredIndexes, oldProgression);
        realm.close();
        return newProgression;
    }

    @Override
    public Progression setNewCorrectionState(ContentChild content, ContentChild context,
                                             CourseProgressionStatus newStatus) {
        Realm realm = Realm.getDefaultInstance();

        RealmProgression oldRealmProgression = getRealmProgression(content, context, AnnalsCorrectionProgression.CONTENT_TYPE);
        Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();
        Progression oldProgression = mapper.map(oldRealmProgression);

        Progression newProgression = ContentManagerUtils.setNewCorrectionState(this, content, context, newStatus, oldProgression);
        realm.close();
        return newProgression;
    }

    @Override
    public Progression setNewCorrectionGrade(ContentChild content, ContentChild context, float newGrade) {
        Realm realm = Realm.getDefaultInstance();

        RealmProgression oldRealmProgression = getRealmProgression(content, context, AnnalsCorrectionProgression.CONTENT_TYPE);
        Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();
        Progression oldProgression = mapper.map(oldRealmProgression);

        Progression newProgression = ContentManagerUtils.setNewCorrectionGrade(this, content, context, newGrade, oldProgression);
        realm.close();
        return newProgression;
    }

    @Override
    public Progression setNewExamProgression(ContentChild content, ContentChild context,
                                             ExamProgressionStatus newStatus, int newTimeElapsed) {
        Realm realm = Realm.getDefaultInstance();

        RealmProgression oldRealmProgression = getRealmProgression(content, context, ExamProgression.CONTENT_TYPE);
        Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();
        Progression oldProgression = mapper.map(oldRealmProgression);

        Progression newProgression = ContentManagerUtils.setNewAnnalsProgression(this, content, context,
                                                                newStatus, newTimeElapsed, oldProgression);
        realm.close();
        return newProgression;
    }

    @Override
    public Progression setNewSponsorFormProgression(ContentChild content, ContentChild context,
                                                    SponsorFormProgressionStatus newStatus) {
        Realm realm = Realm.getDefaultInstance();

        RealmProgression oldRealmProgression = getRealmProgression(content, null, SponsorFormProgression.CONTENT_TYPE);
        Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();
        Progression oldProgression = mapper.map(oldRealmProgression);

        Progression newProgression = ContentManagerUtils.setNewSponsorFormProgression(this, content, context, newStatus, oldProgression);
        realm.close();
        return newProgression;
    }

    @Override
    public Progression setNewSponsorFormAppointmentProgression(ContentChild content, ContentChild context,
                                                               SponsorFormProgressionStatus newStatus,
                                                               List<SponsorAppointmentDate> appointmentDateList) {
        Realm realm = Realm.getDefaultInstance();

        RealmProgression oldRealmProgression = getRealmProgression(content, null, SponsorFormAppointmentProgression.CONTENT_TYPE);
        Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();
        Progression oldProgression = mapper.map(oldRealmProgression);

        Progression newProgression = ContentManagerUtils.setNewSponsorFormApppointmentProgression(this, content, context, newStatus, oldProgression, appointmentDateList);
        realm.close();
        return newProgression;
    }

    @Override
    public Progression setNewGoalProgression(String key, String value) {
        Realm realm = Realm.getDefaultInstance();

        // getRealmProgression(Progression) builds the same key from a GoalProgression, using that
        // progression's own contentType(), so the two lookups meet on the same row.
        RealmProgression oldRealmProgression = getRealmProgression(key,
                                                                        "goal",
                                                                        ContentType.UNKNOWN.apiValue(),
                                                                        null,
                                                                        null);

        Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();
        Progression oldProgression = mapper.map(oldRealmProgression);

        Progression newProgression = ContentManagerUtils.setNewGoalProgression(this, key, value, oldProgression);
        realm.close();
        return newProgression;
    }

    @Override
    public void updateProgression(Progression progression) {
        Realm realm = Realm.getDefaultInstance();
        RealmProgression oldRealmProgression = getRealmProgression(progression);
        Mapper<Progression, Pair<RealmProgression, List<RealmProgressionValue>>> mapper = new RealmProgressionMapperInverse();
        Pair<RealmProgression, List<RealmProgressionValue>> mapResult = mapper.map(progression);
        List<RealmProgressionValue> realmProgressionValueList = mapResult.second;

        realm.beginTransaction();

        RealmProgression realmProgression;
        // With no stored row, the mapped object is used and createOrUpdateRealmProgression copies
        // it in because it is unmanaged.
        if (oldRealmProgression == null) {
            realmProgression = mapResult.first;
        } else {
            // An existing row is kept as it is. Only its value list is replaced, and its own
            // fields are not overwritten from the mapped object.
            realmProgression = oldRealmProgression;
            // drop the old values before the new ones are added
            if(oldRealmProgression.isValid()) {
                RealmList<RealmProgressionValue> oldValues = oldRealmProgression.getValues();
                if (oldValues.isValid()) {
                    // The old values are deleted from Realm, not just unlinked.
                    // createOrUpdateRealmProgression only appends, so skipping this would leave
                    // the old entries next to the new ones.
                    oldValues.deleteAllFromRealm();
                }
            }
        }

        createOrUpdateRealmProgression(realm, realmProgression, realmProgressionValueList);

        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void deleteStoredContent() {
        Realm realm = Realm.getDefaultInstance();
        RealmConfiguration configuration = realm.getConfiguration();
        realm.close();

        try {
            Realm.deleteRealm(configuration);
        } catch (IllegalStateException e) {
            // the realm is still open somewhere, so it is left in place
        }
    }

    @Override
    public void addProgressionToSynchronize(Progression progression) {
        Realm realm = Realm.getDefaultInstance();
        RealmProgression realmProgression = getRealmProgression(progression);
        if (RealmProgression.isValid(realmProgression)) {
            realm.beginTransaction();
            // A new entry is created on every call, so the same progression can be queued several
            // times. getProgressionToSynchronizeList later collapses those repeats.
            RealmProgressionToSynchronize realmProgressionToSynchronize = realm.createObject(RealmProgressionToSynchronize.class);
            realmProgressionToSynchronize.setProgression(realmProgression);
            realmProgressionToSynchronize.setCreatedAt(new Date());
            realm.commitTransaction();
        }
        realm.close();

    }

    @Override
    public List<Progression> getProgressionToSynchronizeList() {
        List<Progression> result = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmProgressionToSynchronize> realmProgressionToSynchronizeList = realm.where(RealmProgressionToSynchronize.class).findAllSorted("createdAt");
        Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();
        for (RealmProgressionToSynchronize realmResult : realmProgressionToSynchronizeList) {
            Progression progression = mapper.map(realmResult.getProgression());
            if(!result.contains(progression)){
                result.add(progression);
            } else {
                //Progression has already been added so this duplicate entry can be deleted.
                realm.beginTransaction();
                // Each duplicate is deleted in its own short transaction, so the read itself runs
                // outside any transaction.
                realmResult.deleteFromRealm();
                realm.commitTransaction();
            }
        }
        realm.close();
        return result;
    }

    @Override
    public void deleteProgressionToSynchronize(List<Progression> progressionList) {
        Realm realm = Realm.getDefaultInstance();
        // Removes, in one transaction, the queue entries whose progression is in the given list.
        RealmResults<RealmProgressionToSynchronize> queued = realm.where(RealmProgressionToSynchronize.class).findAll();
        Mapper<RealmProgression, Progression> mapper = new RealmProgressionMapper();
        List<RealmProgressionToSynchronize> synced = new ArrayList<>();
        for (RealmProgressionToSynchronize realmResult : queued) {
            if (progressionList.contains(mapper.map(realmResult.getProgression()))) {
                synced.add(realmResult);
            }
        }
        realm.beginTransaction();
        for (RealmProgressionToSynchronize realmResult : synced) {
            realmResult.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void addFormToSynchronize(FormToSynchronize formToSynchronize) {
        if (formToSynchronize == null)
            return;

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        RealmFormToSynchronizeInverseMapper mapper = new RealmFormToSynchronizeInverseMapper();
        RealmFormToSynchronize unhandledRealmObject = mapper.map(formToSynchronize);
        realm.copyToRealmOrUpdate(unhandledRealmObject);

        realm.commitTransaction();
        realm.close();
    }

    @Override
    public List<FormToSynchronize> getFormToSynchronizeList() {
        List<FormToSynchronize> result = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();

        RealmResults<RealmFormToSynchronize> realmFormToSynchronizeList = realm.where(RealmFormToSynchronize.class).findAllSorted("createdAt");
        Mapper<RealmFormToSynchronize, FormToSynchronize> mapper = new RealmFormToSynchronizeMapper();
        for (RealmFormToSynchronize realmResult : realmFormToSynchronizeList) {
            result.add(mapper.map(realmResult));
        }
        realm.close();
        return result;
    }

    @Override
    public void deleteFormToSynchronize(FormToSynchronize formToSynchronize) {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmFormToSynchronize> existingFormsToSynchronize = realm.where(RealmFormToSynchronize.class)
                .equalTo("formId", formToSynchronize.formId())
                .findAll();
        realm.beginTransaction();
        existingFormsToSynchronize.deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Chooses the lookup key by kind: a goal progression is found by its key under the synthetic
     * "goal" model with no context, and any other progression by its content, context and content
     * type.
     */
    private RealmProgression getRealmProgression(Progression progression) {
        if (progression instanceof GoalProgression) {
            return getRealmProgression(((GoalProgression) progression).key(), "goal", progression.contentType().apiValue(), null, null);
        }

        return getRealmProgression(progression.content(), progression.context(), progression.contentType());
    }

    /**
     * Turns the model objects into the strings stored on the row. A null content type, a null
     * context, or a context without a type gives a null filter value, which matches only rows
     * whose field is null. content must be non-null.
     */
    private RealmProgression getRealmProgression(ContentChild content, ContentChild context, ContentType contentType) {
        String contextId = null;
        String contentTypeString = null;
        String contextModel = null;

        if (contentType != null) {
            contentTypeString = contentType.apiValue();
        }
        if(context != null){
            contextId = context.id();
            contextModel = context.type() != null ? context.type().apiValue() : null;
        }
        return getRealmProgression(content.id(), content.type().apiValue(), contentTypeString, contextId, contextModel);
    }

    /**
     * Matches all five fields exactly, null included, so it is stricter than
     * getProgressionForContent. It closes its own handle before returning. The row stays readable
     * only because every caller in this class opens its own default instance on the thread before
     * calling.
     */
    private RealmProgression getRealmProgression(@NonNull String contentId,
                                                 @NonNull String contentModel,
                                                 String contentType,
                                                 String contextId,
                                                 String contextModel){
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<RealmProgression> realmQuery = realm.where(RealmProgression.class)
                .equalTo("contentId", contentId)
                .equalTo("contentModel", contentModel)
                .equalTo("contentType", contentType)
                .equalTo("contextId", contextId)
                .equalTo("contextModel", contextModel);

        RealmProgression realmProgression = realmQuery.findFirst();
        realm.close();

        return realmProgression;
    }

    @Override
    public boolean isChapterCheckProgressionExists() {
        Realm realm = Realm.getDefaultInstance();
        boolean exists = false;

        RealmQuery<RealmProgression> realmQuery = realm.where(RealmProgression.class)
                .equalTo("contentType", ChapterCheckProgression.CONTENT_TYPE.apiValue())
                .contains("values.value", ChapterCheckProgressionStatus.CHECKED.apiValue());
        if (realmQuery.count() > 0) {
            RealmResults<RealmProgression> result = realmQuery.findAll();
            //stop at the first progression whose "state" value is checked
            for (RealmProgression realmProgression : result) {
                RealmQuery<RealmProgressionValue> checkedResults = realmProgression.getValues().where()
                        .equalTo("key", "state")
                        .equalTo("value", ChapterCheckProgressionStatus.CHECKED.apiValue());
                exists = checkedResults.count() > 0;

                if (exists) {
                    break;
                }
            }
        }

        realm.close();
        return exists;
    }

    /**
     * Copies the progression in if it is unmanaged, then appends a managed copy of each given
     * value to its list. Existing values are never cleared, so callers must clear them first, as
     * storeProgression and updateProgression do. Must run inside a transaction, and a null value
     * list adds nothing.
     */
    private RealmProgression createOrUpdateRealmProgression(Realm realm, RealmProgression realmProgression, List<RealmProgressionValue> fakeRealmValues) {
        if (!realmProgression.isValid()) {
            realmProgression = realm.copyToRealm(realmProgression);
        }

        if (fakeRealmValues != null) {
            RealmList<RealmProgressionValue> values = realmProgression.getValues();
            for (int j = 0, valuesSize = fakeRealmValues.size(); j < valuesSize; j++) {
                RealmProgressionValue fakeRealmProgressionValue = fakeRealmValues.get(j);
                RealmProgressionValue realmProgressionValue = realm.copyToRealm(fakeRealmProgressionValue);
                values.add(realmProgressionValue);
            }
        }

        return realmProgression;
    }

    @Override
    public List<PodcastToSynchonize> getPodcastToSynchronizeList() {
        List<PodcastToSynchonize> result = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmPodcastToSynchronize> realmPodcastToSynchronizeList = realm.where(RealmPodcastToSynchronize.class).findAll();
        RealmPodcastToSynchronizeMapper mapper = new RealmPodcastToSynchronizeMapper();
        for (RealmPodcastToSynchronize realmResult : realmPodcastToSynchronizeList) {
            PodcastToSynchonize item = mapper.map(realmResult);
            if (item != null) {
               result.add(item);
            }
        }
        realm.close();
        return result;
    }

    /**
     * Copies an unmanaged podcast in with copyToRealmOrUpdate, replacing any row with the same
     * primary key. A managed podcast is returned as it is. Must be called inside a transaction.
     */
    private RealmPodcast createOrUpdateRealmPodcast(Realm realm, RealmPodcast realmPodcast) {
        if (!realmPodcast.isValid()) {
            realmPodcast = realm.copyToRealmOrUpdate(realmPodcast);
        }
        return realmPodcast;
    }

    @Override
    public void deletePodcastToSynchronize() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.delete(RealmPodcastToSynchronize.class);
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public List<Podcast> getPodcastList() {
        List<Podcast> result = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmPodcast> realmPodcastList = realm.where(RealmPodcast.class).findAll();
        RealmPodcastMapper mapper = new RealmPodcastMapper();
        for (RealmPodcast realmResult : realmPodcastList) {
            Podcast item = mapper.map(realmResult);
            if (item != null) {
                result.add(item);
            }
        }
        realm.close();
        return result;
    }

    @Override
    public void updatePodcastId(ApiPodcast podcast) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmPodcast realmPodcast
                = realm.where(RealmPodcast.class).equalTo("contextId", podcast.contextId).findFirst();

        if (realmPodcast != null) {
            realmPodcast.setContentId(podcast.id);
            realm.copyToRealmOrUpdate(realmPodcast);
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void removePodcastToSynchronize(String contextId) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmPodcastToSynchronize realmPodcast
                = realm.where(RealmPodcastToSynchronize.class).equalTo("contextId", contextId).findFirst();

        if (realmPodcast != null) {
            realmPodcast.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void addPodcast(Podcast podcast) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        RealmPodcastMapperInverse mapper = new RealmPodcastMapperInverse();
        // An existing local row for this contextId is kept; only a missing one is created from the
        // model.
        RealmPodcast realmPodcast = realm.where(RealmPodcast.class).equalTo("contextId", podcast.contextId()).findFirst();
        if (realmPodcast == null) {
            realmPodcast = realm.copyToRealmOrUpdate(mapper.map(podcast));
        }

        RealmPodcastToSynchronize current = realm.where(RealmPodcastToSynchronize.class).equalTo("contextId", podcast.contextId()).findFirst();
        if (current != null) {
            String contentId = current.getContentId();
            if (!TextUtils.isEmpty(contentId)) {
                // Only an entry with a non-empty content id cancels out. An entry with an empty id
                // is left in place and no further entry is added.
                current.deleteFromRealm();
                if(realmPodcast != null) {
                    realmPodcast.setContentId(contentId);
                    realm.copyToRealmOrUpdate(realmPodcast);
                }
            }
        }

        // current still holds its earlier reference even if its row was deleted above, so a new
        // entry is added only when no queue entry existed at the start.
        if (current == null) {
            RealmPodcastToSynchronize toSync = new RealmPodcastToSynchronize();
            toSync.setContentType(podcast.contentType());
            toSync.setContentId(podcast.id());
            toSync.setContextId(podcast.contextId());
            realm.copyToRealmOrUpdate(toSync);
        }

        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void removePodcast(Podcast podcast) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        String contentId = null;
        RealmPodcast realmPodcast = realm.where(RealmPodcast.class).equalTo("contextId", podcast.contextId()).findFirst();
        if (realmPodcast != null) {
            contentId = realmPodcast.getContentId();
            realmPodcast.deleteFromRealm();
        }

        RealmPodcastToSynchronize current = realm.where(RealmPodcastToSynchronize.class).equalTo("contextId", podcast.contextId()).findFirst();
        if (current != null) {
            current.deleteFromRealm();
        }

        if (!TextUtils.isEmpty(contentId)) {
            RealmPodcastToSynchronize toSync = new RealmPodcastToSynchronize();
            toSync.setContentType(podcast.contentType());
            toSync.setContentId(contentId);
            toSync.setContextId(podcast.contextId());
            realm.copyToRealmOrUpdate(toSync);
        }

        realm.commitTransaction();
        realm.close();
    }

    @Override
    public boolean isPodcasted(String contextId) {
        Realm realm = Realm.getDefaultInstance();
        RealmPodcast result = realm.where(RealmPodcast.class).equalTo("contextId", contextId).findFirst();
        realm.close();
        return result != null;
    }

    @Override
    public List<Favorite> getFavoriteList() {
        List<Favorite> result = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmFavorite> realmResult = realm.where(RealmFavorite.class).findAllSorted("contentType");
        RealmFavoriteMapper mapper = new RealmFavoriteMapper();
        for (RealmFavorite realmItem : realmResult) {
            Favorite item = mapper.map(realmItem);
            if (item != null) {
                result.add(item);
            }
        }
        realm.close();
        return result;
    }

    @Override
    public void addFavorite(Favorite favorite) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        RealmFavoriteMapperInverse mapper = new RealmFavoriteMapperInverse();
        RealmFavorite realmFavorite
                = realm.where(RealmFavorite.class)
                .equalTo("contextId", favorite.contextId())
                .equalTo("contentType", favorite.contentType()).findFirst();

        if (realmFavorite == null) {
            realmFavorite = realm.copyToRealm(mapper.map(favorite));
        }

        RealmFavoriteToSynchronize current = realm.where(RealmFavoriteToSynchronize.class)
                .equalTo("contextId", favorite.contextId())
                .equalTo("contentType", favorite.contentType()).findFirst();
        if (current != null) {
            String contentId = current.getId();
            if (!TextUtils.isEmpty(contentId)) {
                current.deleteFromRealm();
                if(realmFavorite != null) {
                    // The row is managed and a transaction is open, so the setter alone persists
                    // the id at commit.
                    realmFavorite.setId(contentId);
                }
            }
        }

        // As in addPodcast, a queue entry deleted above still leaves current non-null, so a
        // cancelled removal does not also queue an add.
        if (current == null) {
            RealmFavoriteToSynchronize toSync = new RealmFavoriteToSynchronize();
            toSync.setContentType(favorite.contentType());
            toSync.setId(favorite.id());
            toSync.setContextId(favorite.contextId());
            realm.copyToRealm(toSync);
        }

        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void removeFavorite(Favorite favorite) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        String uid = null;
        RealmFavorite realmFavorite = realm.where(RealmFavorite.class)
                .equalTo("contextId", favorite.contextId())
                .equalTo("contentType", favorite.contentType()).findFirst();
        if (realmFavorite != null) {
            uid = realmFavorite.getId();
            realmFavorite.deleteFromRealm();
        }

        RealmFavoriteToSynchronize current = realm.where(RealmFavoriteToSynchronize.class)
                .equalTo("contextId", favorite.contextId())
                .equalTo("contentType", favorite.contentType()).findFirst();
        if (current != null) {
            current.deleteFromRealm();
        }

        if (!TextUtils.isEmpty(uid)) {
            RealmFavoriteToSynchronize toSync = new RealmFavoriteToSynchronize();
            toSync.setContentType(favorite.contentType());
            toSync.setId(uid);
            toSync.setContextId(favorite.contextId());
            realm.copyToRealm(toSync);
        }

        realm.commitTransaction();
        realm.close();
    }

    @Override
    public boolean isFavorite(String contextId, String contentType) {
        Realm realm = Realm.getDefaultInstance();
        RealmFavorite result = realm.where(RealmFavorite.class)
                                    .equalTo("contextId", contextId)
                                    .equalTo("contentType", contentType)
                                    .findFirst();
        realm.close();
        return result != null;
    }

    @Override
    public List<FavoriteToSynchronize> getFavoriteToSynchronizeList() {
        List<FavoriteToSynchronize> result = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmFavoriteToSynchronize> realmItemsToSynchronizeList = realm.where(RealmFavoriteToSynchronize.class).findAll();
        RealmFavoriteToSynchronizeMapper mapper = new RealmFavoriteToSynchronizeMapper();
        for (RealmFavoriteToSynchronize realmResult : realmItemsToSynchronizeList) {
            FavoriteToSynchronize item = mapper.map(realmResult);
            if (item != null) {
                result.add(item);
            }
        }
        realm.close();
        return result;
    }

    @Override
    public void updateFavoriteId(ApiFavorite item) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmFavorite realmItem
                = realm.where(RealmFavorite.class)
                .equalTo("contextId", item.contextId)
                .equalTo("contentType", item.contentType).findFirst();

        if (realmItem != null) {
            realmItem.setId(item.id);
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void removeFavoriteToSynchronize(String contextId, String contentType) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmFavoriteToSynchronize realmItem
                = realm.where(RealmFavoriteToSynchronize.class)
                .equalTo("contextId", contextId)
                .equalTo("contentType", contentType).findFirst();

        if (realmItem != null) {
            realmItem.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Deletes at most one stored notification. The id to match comes from a throwaway
     * LocalNotification built with the same type, time and hourly flag, just as in
     * getLocalNotification. A null paramName matches on the id alone, otherwise the parameter
     * label must match too.
     */
    public void deleteLocalNotification(int typeIdentifier, long when, boolean isHourly, @Nullable String paramName) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmLocalNotification oldRealmNotification;
        LocalNotification whereLocalNotification = new LocalNotification(String.valueOf(typeIdentifier), when);
        whereLocalNotification.setUniquePerHour(isHourly);
        if (paramName == null) {
            oldRealmNotification = realm.where(RealmLocalNotification.class).equalTo(RealmLocalNotification.FIELD_ID, whereLocalNotification.getId()).findFirst();
        } else {
            oldRealmNotification = realm.where(RealmLocalNotification.class).equalTo(RealmLocalNotification.FIELD_ID, whereLocalNotification.getId()).equalTo(RealmLocalNotification.FIELD_PARAM_LABEL, paramName).findFirst();
        }

        if (oldRealmNotification != null) {
            oldRealmNotification.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    @Nullable
    public LocalNotification getLocalNotification(int typeIdentifier, long when, boolean isUniquePerHour, @Nullable String descriptionLabelParam) {
        LocalNotification result = null;
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        try {
            RealmLocalNotification oldRealmNotification;
            LocalNotification whereLocalNotification = new LocalNotification(String.valueOf(typeIdentifier), when);
            whereLocalNotification.setUniquePerHour(isUniquePerHour);
            if (descriptionLabelParam == null) {
                oldRealmNotification = realm.where(RealmLocalNotification.class).equalTo(RealmLocalNotification.FIELD_ID, whereLocalNotification.getId()).findFirst();
            } else {
                oldRealmNotification = realm
                        .where(RealmLocalNotification.class)
                        .equalTo(RealmLocalNotification.FIELD_ID, whereLocalNotification.getId())
                        .equalTo(RealmLocalNotification.FIELD_PARAM_LABEL, descriptionLabelParam).findFirst();
            }
            result = new RealmLocalNotificationMapper().map(oldRealmNotification);
        } catch (Exception e) {
            Timber.e("Impossible to find local notification");
        }
        realm.commitTransaction();
        realm.close();
        return result;
    }

    /**
     * insertOrUpdate writes the mapped notification without returning a managed copy, replacing
     * any stored row with the same primary key, so storing the same notification twice keeps one
     * row.
     */
    public void storeLocalNotiication(LocalNotification localNotification) {
        Realm realm = Realm.getDefaultInstance();

        realm.beginTransaction();

        RealmLocalNotification realmNotification = new RealmLocalNotificationMapperInverse().map(localNotification);
        realm.insertOrUpdate(realmNotification);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Returns all stored notifications ordered by their id field, skipping entries the mapper
     * turns into null.
     */
    public List<LocalNotification> getLocalNotificationList() {
        List<LocalNotification> result = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmResults<RealmLocalNotification> realmResult
                = realm.where(RealmLocalNotification.class).findAllSorted(RealmLocalNotification.FIELD_ID);
        RealmLocalNotificationMapper mapper = new RealmLocalNotificationMapper();
        for (RealmLocalNotification realmItem : realmResult) {
            LocalNotification item = mapper.map(realmItem);
            if (item != null) {
                result.add(item);
            }
        }
        realm.close();
        return result;
    }

    /**
     * Deletes every notification whose time is earlier than now, comparing against
     * System.currentTimeMillis(), which counts milliseconds since the epoch. Any exception is
     * logged and not rethrown.
     */
    public void deleteOldNotifications(){
        try {
            Realm realm = Realm.getDefaultInstance();
            RealmResults<RealmLocalNotification> existing = realm
                    .where(RealmLocalNotification.class)
                    .lessThan(RealmLocalNotification.FIELD_WHEN, System.currentTimeMillis())
                    .findAll();
            realm.beginTransaction();
            existing.deleteAllFromRealm();
            realm.commitTransaction();
            realm.close();
        } catch (Exception e){
            Timber.e("Impossible to delete old notifications");
        }
    }

    @Override
    public List<String> getMultiSponsorToSynchronizeList() {
        List<String> result = new ArrayList<>();
        Realm realm = Realm.getDefaultInstance();
        RealmSponsorToSynchronize realmResult = realm.where(RealmSponsorToSynchronize.class).findFirst();
        RealmSponsorToSynchronizeMapper mapper = new RealmSponsorToSynchronizeMapper();

        SponsorToSynchronize it = null;
        if (realmResult != null) {
            it = mapper.map(realmResult);
        }

        if (it != null && it.ids() != null) {
            result.addAll(it.ids());
        }

        realm.close();
        return result;
    }

    @Override
    public void removeMultiSponsorToSynchronizeList() {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        RealmSponsorToSynchronize realmItem = realm.where(RealmSponsorToSynchronize.class).findFirst();

        if (realmItem != null) {
            realmItem.deleteFromRealm();
        }
        realm.commitTransaction();
        realm.close();
    }

    @Override
    public void addMultiSponsorToSynchronizeList(SponsorToSynchronize item) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        RealmSponsorToSynchronizeMapperInverse mapper = new RealmSponsorToSynchronizeMapperInverse();
        RealmSponsorToSynchronize realmItem = mapper.map(item);
        realm.copyToRealm(realmItem);
        realm.commitTransaction();
        realm.close();
    }
}
