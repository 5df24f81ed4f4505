/*
 * Runs the app's static and dynamic content synchronization against the test server, then checks
 * both local storage and the server's request logs. A static sync's end is seen through
 * SynchronizationCompletedEvent on the default EventBus, which the test is registered for around
 * each case. A dynamic sync is awaited by polling until it no longer reports itself required.
 * logIn can switch the app to another API key first, which is how the bundle and degraded modes
 * are reached. Counts are checked against the JSON files the server serves from, so they follow
 * that data set.
 */
package com.jaldevan.balthazar.android.core.synchronization;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jaldevan.balthazar.android.AppTestCase;
import com.jaldevan.balthazar.android.core.datasources.DatasourceFactory;
import com.jaldevan.balthazar.android.core.datasources.DynamicContentSynchronizationDatasource;
import com.jaldevan.balthazar.android.core.datasources.IContentDatasource;
import com.jaldevan.balthazar.android.core.datasources.IStaticContentSynchronizationDatasource;
import com.jaldevan.balthazar.android.core.datasources.events.SynchronizationCompletedEvent;
import com.jaldevan.balthazar.android.core.datasources.storage.FileContentManager;
import com.jaldevan.balthazar.android.core.datasources.storage.FileContentStorage;
import com.jaldevan.balthazar.android.core.datasources.storage.database.RealmManager;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentChildType;
import com.jaldevan.balthazar.android.core.model.content.favorite.Favorite;
import com.jaldevan.balthazar.android.core.model.content.podcast.Podcast;
import com.jaldevan.balthazar.android.core.model.content.progression.QuestionProgressionStatus;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Static and dynamic content synchronization, as the main screen starts them, against the backend replacement. */
public class ContentSynchronizationTest extends AppTestCase {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Every completion event received, in order. syncStatic takes the one at the index it noted
     * before starting.
     */
    private final List<SynchronizationCompletedEvent> completed = new ArrayList<>();
    private IStaticContentSynchronizationDatasource staticSync;

    @Subscribe
    public void onSynchronizationCompleted(SynchronizationCompletedEvent event) {
        completed.add(event);
    }

    @Before
    public void listen() {
        // Registration comes before any sync starts, or a completion event would be missed.
        // Unregistering in the @After method keeps one test's instance from receiving later tests'
        // events.
        EventBus.getDefault().register(this);
    }

    @After
    public void stopListening() {
        EventBus.getDefault().unregister(this);
    }

    /** Logs in through the app's login datasource, as the app of the key given (the app's own key when null). */
    static void logIn(Context context, String apiKey, String email, String password) throws Exception {
        // Sets both the parent and the own API key, so the login and everything after it run under
        // that key. With null, the stored keys stay as they are.
        if (apiKey != null) {
            SharedPreferencesUtils.getInstance(context).setParentAdamApiKey(apiKey);
            SharedPreferencesUtils.getInstance(context).setAdamApiKey(apiKey);
        }
        logIn(email, password);
        waitUntil(() -> DatasourceFactory.getUserSessionManager(context).isLoggedIn()
                && DatasourceFactory.contentDatasource(context).getAppConfigurations() != null);
    }

    private SynchronizationCompletedEvent syncStatic() throws Exception {
        // Noting the count first makes the event returned this run's, even when earlier syncs have
        // already added events.
        int before = completed.size();
        // Held while the sync runs, as the main screen's presenter holds it: the steps' network
        // callbacks only hold them weakly.
        staticSync = DatasourceFactory.staticContentSynchronizationDatasource(context);
        staticSync.startStaticContentSynchronization(false, false);
        waitUntil(() -> completed.size() > before);
        return completed.get(before);
    }

    private void syncDynamic() throws Exception {
        DatasourceFactory.dynamicContentSynchronizationDatasource(context).startDynamicContentSynchronization();
        waitUntil(() -> !DatasourceFactory.dynamicContentSynchronizationDatasource(context).isDynamicContentSynchronizationRequired());
    }

    private FileContentManager content() {
        return FileContentManager.getInstance(new FileContentStorage(context));
    }

    /**
     * Linear search by contextId. It returns null when nothing matches, which the tests use to
     * assert that a link is gone.
     */
    private static JsonObject linkTo(JsonArray links, String contextId) {
        for (JsonElement link : links) {
            if (contextId.equals(link.getAsJsonObject().get("contextId").getAsString())) {
                return link.getAsJsonObject();
            }
        }
        return null;
    }

    /** How many items the server's data set holds in the given file. */
    private static int inData(String name) throws Exception {
        // Parses stubs/server/data/<name>.json as UTF-8 and counts its top-level array. For
        // example, a posts file holding three objects gives 3.
        return new JsonParser().parse(new String(Files.readAllBytes(Paths.get("stubs/server/data", name + ".json")),
                StandardCharsets.UTF_8)).getAsJsonArray().size();
    }

    /**
     * Requests the server logged from index onward, so that one sync's traffic can be checked
     * alone.
     */
    private List<String> requestsSince(int index) {
        List<String> all = server.requests();
        return all.subList(index, all.size());
    }

    @Test
    public void staticSyncFillsTheLocalContentAndASecondSyncIsNotModified() throws Exception {
        logIn(context, null, "alice@example.com", "alice-pass");
        assertTrue(syncStatic().isSuccessful());

        FileContentManager content = content();
        assertEquals("menu", content.getMenuCategory().id());
        assertNotNull(content.getCategory("chap-cell-1"));
        assertEquals(inData("posts"), content.getStoredPosts().size());
        assertNotNull(content.getQuestion("q-1"));
        assertTrue(content.getMediumFile(content.getMedium("icon-home")).exists());
        assertEquals(inData("sponsorinfos"), content.getSponsorsMap().size());
        assertEquals(inData("multiSponsorInfos"), content.getMultiSponsorList().size());
        assertEquals(inData("events"), content.getEventsMap().size());
        assertNotNull(content.getApplicationDescription("app-1"));
        assertEquals(inData("jobs"), content.getJobList().size());
        IContentDatasource contentDatasource = DatasourceFactory.contentDatasource(context);
        assertNotNull(contentDatasource.getQuiz("quiz-cell-1"));
        assertNotNull(content.getSponsorForm("sponsorform-1"));
        assertFalse(DatasourceFactory.getUserSessionManager(context).getLoggedUser().userProfile().profileItemList().isEmpty());

        // Both logs are counted before the second sync, so only its requests are examined.
        int before = server.requests().size();
        int notModifiedBefore = server.notModifiedRequests().size();
        assertTrue(syncStatic().isSuccessful());
        List<String> notModified = server.notModifiedRequests().subList(notModifiedBefore, server.notModifiedRequests().size());
        // On the second sync, categories and media come back not modified. No file is downloaded
        // again, yet the local content checked after it is still complete.
        assertTrue(notModified.contains("GET /categories"));
        assertTrue(notModified.contains("GET /media"));
        // The events and sponsors caches are dropped before each request, so those lists always come whole.
        assertFalse(notModified.contains("GET /events"));
        assertFalse(notModified.contains("GET /sponsorinfos"));
        assertFalse(requestsSince(before).stream().anyMatch(r -> r.startsWith("GET /files/")));
        assertNotNull(content.getCategory("chap-cell-1"));
        assertEquals(inData("posts"), content.getStoredPosts().size());
        assertTrue(content.getMediumFile(content.getMedium("icon-home")).exists());
    }

    @Test
    public void dynamicSyncPostsLocalChangesAndReadsThemBack() throws Exception {
        logIn(context, null, "bob@example.com", "bob-pass");
        IContentDatasource contentDatasource = DatasourceFactory.contentDatasource(context);
        // Local changes made as bob: a favorite and a podcast with no server id yet, and a correct
        // answer to q-1 queued for synchronization.
        contentDatasource.addFavorite(Favorite.create(null, "chap-eco-1", "course"));
        contentDatasource.addPodcast(Podcast.create(null, "chap-eco-2", "chapter"));
        RealmManager realm = RealmManager.getInstance();
        realm.addProgressionToSynchronize(realm.setNewQuestionProgression(ContentChild.create("q-1", ContentChildType.QUESTION),
                ContentChild.create("chap-cell-1", ContentChildType.CATEGORY), QuestionProgressionStatus.CORRECT, Collections.singletonList(0)));

        syncDynamic();

        JsonObject favorite = linkTo(server.favorites("bob@example.com"), "chap-eco-1");
        assertNotNull(linkTo(server.podcasts("bob@example.com"), "chap-eco-2"));
        // The progression is checked loosely, in the JSON text of the server's list.
        assertTrue(server.progressions("bob@example.com").toString().contains("\"contentId\":\"q-1\""));
        // The queue may be left null or empty once it is sent.
        assertTrue(realm.getProgressionToSynchronizeList() == null || realm.getProgressionToSynchronizeList().isEmpty());
        // Read back: the server's ids are now on the local items.
        Favorite local = realm.getFavoriteList().stream().filter(f -> "chap-eco-1".equals(f.contextId())).findFirst().get();
        assertEquals(favorite.get("id").getAsString(), local.id());
        assertNotNull(realm.getProgressionForContent(ContentChild.create("q-1", ContentChildType.QUESTION),
                ContentChild.create("chap-cell-1", ContentChildType.CATEGORY)).idsMap().get("state"));

        contentDatasource.removeFavorite(local);
        contentDatasource.removePodcast(Podcast.create(null, "chap-eco-2", "chapter"));
        // Clears the last synchronization date before the second run, which syncDynamic then waits
        // on through isDynamicContentSynchronizationRequired.
        DynamicContentSynchronizationDatasource.clearLastSynchronizationDate(context);
        syncDynamic();

        // Removed locally, both links are gone from the server after the second sync.
        assertNull(linkTo(server.favorites("bob@example.com"), "chap-eco-1"));
        assertNull(linkTo(server.podcasts("bob@example.com"), "chap-eco-2"));
    }

    @Test
    public void aNewLoginDropsTheCacheMarkersSoTheWipedContentIsFetchedWhole() throws Exception {
        logIn(context, null, "alice@example.com", "alice-pass");
        assertTrue(syncStatic().isSuccessful());
        DatasourceFactory.loginDatasource(context).logout();
        // Taken after logout. If the count is still equal after bob's sync, none of its requests
        // was answered not modified, so the content was fetched in full.
        int notModified = server.notModifiedRequests().size();

        logIn(context, null, "bob@example.com", "bob-pass");
        assertTrue(syncStatic().isSuccessful());

        assertEquals(notModified, server.notModifiedRequests().size());
        assertNotNull(content().getCategory("chap-cell-1"));
        assertEquals(inData("posts"), content().getStoredPosts().size());
    }

    @Test
    public void bundleModeGivesTheContentThroughTheZipFilteredByTheMemberValues() throws Exception {
        // Under this key, the static sync takes the content from a single zip download and calls
        // none of the list endpoints checked below.
        logIn(context, "local-api-key-bundle", "alice@example.com", "alice-pass");
        int before = server.requests().size();
        assertTrue(syncStatic().isSuccessful());

        List<String> requests = requestsSince(before);
        assertTrue(requests.contains("GET /cdn/bundle/app-bundle.zip"));
        assertFalse(requests.contains("GET /categories"));
        assertFalse(requests.contains("GET /questions"));
        assertNotNull(content().getCategory("chap-gen-2"));
        // chap-gen-3 is for members in L3 only; alice is in L2.
        assertNull(content().getCategory("chap-gen-3"));
        assertEquals(inData("posts"), content().getStoredPosts().size());
        assertNotNull(content().getQuestion("q-1"));
        assertEquals(inData("jobs"), content().getJobList().size());
    }

    @Test
    public void degradedModeSkipsTheProgressionTraffic() throws Exception {
        // Under this key, favorites are still fetched, but no request of the dynamic sync mentions
        // progressions.
        logIn(context, "local-api-key-degraded", "bob@example.com", "bob-pass");
        int before = server.requests().size();

        syncDynamic();

        List<String> requests = requestsSince(before);
        assertTrue(requests.contains("GET /favorites"));
        assertFalse(requests.stream().anyMatch(r -> r.contains("progressions")));
    }
}
