/*
 * Runs full-text searches against an Algolia application across every index it lists, restricted
 * by a filter built from the app id and the user's education profile. The constructor starts an
 * asynchronous index listing and builds the filter; once indexes are loaded, queued text is sent.
 * search only stores the latest text; searchInternal sends one multi-index request at a time and,
 * when it completes, calls itself again to send any text stored meanwhile. Results are parsed into
 * HitResult objects and handed to the listener, with null on failure. pause cancels the pending
 * request and resume restarts index loading or resends the interrupted query.
 */
package com.jaldevan.balthazar.android.core.search;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.algolia.search.saas.AlgoliaException;
import com.algolia.search.saas.Client;
import com.algolia.search.saas.CompletionHandler;
import com.algolia.search.saas.Index;
import com.algolia.search.saas.IndexQuery;
import com.algolia.search.saas.Query;
import com.algolia.search.saas.Request;
import com.cloudinary.utils.StringUtils;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchManager {
    private static final String TAG = SearchManager.class.getSimpleName();

    /**
     * Selects the staging API key instead of the production one when building the client.
     */
    private static final boolean DEBUG = false;

    /**
     * Cap used by the hit-parsing loop per index; NB_HITS_PER_PAGE is how many hits Algolia is
     * asked to return per index.
     */
    private static final int MAX_ITEM_BY_INDEX = 10;
    private static final int NB_HITS_PER_PAGE = 20;
    private static String APP_ID = "YOUR_ALGOLIA_APP_ID";
    private static String API_KEY_STAGING = "YOUR_ALGOLIA_STAGING_API_KEY";
    private static String API_KEY_PROD = "YOUR_ALGOLIA_API_KEY";

    /**
     * Receives an empty list when nothing matched and null when the request failed.
     */
    public interface SearchListener {
        void onHitReceived(@Nullable List<HitResult> result);
    }

    /**
     * apiKey holds the raw "type" value found in hit records; UNKNOWN marks anything unrecognised.
     */
    public enum ALLOWED_TYPE {
        CATEGORY("category"),
        POST("post"),
        UNKNOWN("");

        String apiKey;

        ALLOWED_TYPE(String apiKey) {
            this.apiKey = apiKey;
        }
    }

    public enum ALLOWED_CONTENT_TYPE {
        COURSE("course"),
        EXERCISE("exercise"),
        UNKNOWN("");

        String apiKey;

        ALLOWED_CONTENT_TYPE(String apiKey) {
            this.apiKey = apiKey;
        }
    }

    /**
     * One accepted search hit, tagged with the index it came from.
     */
    public class HitResult {
        public final String id;
        public final ALLOWED_TYPE type;
        public final String indexName;
        public final ALLOWED_CONTENT_TYPE contentType;
        public final String title;

        HitResult(@NonNull String id, @NonNull ALLOWED_TYPE type, @NonNull String indexName, @NonNull ALLOWED_CONTENT_TYPE contentType, String title) {
            this.id = id;
            this.type = type;
            this.indexName = indexName;
            this.contentType = contentType;
            this.title = title;
        }
    }

    /**
     * True only after a successful index listing returned at least one index; searches are held
     * back until then.
     */
    private boolean isInitialized = false;
    /**
     * The single request in flight, either the index listing or a query batch; null when idle.
     */
    private Request currentRequest;

    private final Client algoliaClient;
    private final List<Index> indexes;
    private SearchListener listener;

    private SharedPreferencesUtils preferences;

    /**
     * search is text waiting to be sent, lastSearch the text of the most recent query sent, kept
     * so pause can requeue it.
     */
    private String search;
    private String lastSearch;
    private String filter;

    /**
     * Constructor
     */
    public SearchManager(@NonNull SearchListener listener, SharedPreferencesUtils preferences, UserProfile profile) {
        // The client's hosts come from stored preferences rather than the library defaults.
        this.indexes = new ArrayList<>();
        this.algoliaClient = new Client(APP_ID, (DEBUG ? API_KEY_STAGING : API_KEY_PROD));
        this.algoliaClient.setHosts(preferences.getSearchHost());
        this.listener = listener;
        this.preferences = preferences;

        setUpIndex();
        // The profile must be non-null here, though its field list may be null, which yields a
        // filter with the app id alone.
        setUpFilters(profile.profileItemList());
    }

    /**
     * To get only allowed elements of the user profile to construct a filter
     */
    private void setUpFilters(List<UserProfileField> userProfile) {
        // Maps profile field names to value ids; a field is kept when its value is non-null, and a
        // repeated name keeps the last value id.
        HashMap<String, Object> mKeyValue = new HashMap<>();
        List<String> mKeysToKeep = new ArrayList<>();

        mKeysToKeep.add("levelOfEducation");
        mKeysToKeep.add("currentDegree");
        mKeysToKeep.add("branch");
        mKeysToKeep.add("major");
        mKeysToKeep.add("minor");
        mKeysToKeep.add("obtainedDegree");

        if (null != userProfile) {
            for (UserProfileField field : userProfile) {
                if (field.value() != null) {
                    mKeyValue.put(field.name(), field.valueId());
                }
            }
        }

        List<String> mANDFilters = new ArrayList<>();
        List<String> mORFilters = new ArrayList<>();

        // Order follows mKeysToKeep, not the profile, so with branch=B2 and major=M1 the OR part
        // reads "branch:B2 OR major:M1".
        for (String mKeyToKeep : mKeysToKeep)
        {
            if (mKeyValue.containsKey(mKeyToKeep))
                mORFilters.add(mKeyToKeep + ":" + mKeyValue.get(mKeyToKeep));
        }

        mANDFilters.add("appIds:" + preferences.getAdamAppId());
        String mAndFilter = StringUtils.join(mANDFilters," AND ");
        String mOrFilter = StringUtils.join(mORFilters," OR ");

        // E.g. app id 7 with those fields gives "(appIds:7) AND (branch:B2 OR major:M1)"; without
        // matching fields it is just "(appIds:7)".
        this.filter = mORFilters.isEmpty() ? "(" + mAndFilter + ")" : "(" + mAndFilter + ") AND (" + mOrFilter + ")";

    }

    /**
     * Init indexes
     */
    private void setUpIndex() {
        isInitialized = false;
        // Replaces any tracked request; each listed index gets search caching, and a response
        // without an items array keeps the previously loaded indexes.
        currentRequest = algoliaClient.listIndexesAsync(new CompletionHandler() {
            @Override
            public void requestCompleted(JSONObject content, AlgoliaException error) {
                if (null == error) {
                    JSONArray items = content.optJSONArray("items");
                    if (null != items) {
                        indexes.clear();
                        for (int i = 0; i < items.length(); i++) {
                            JSONObject c = items.optJSONObject(i);
                            if (null != c) {
                                Index index = algoliaClient.getIndex(c.optString("name"));
                                index.enableSearchCache();
                                indexes.add(index);
                            }
                        }
                    }
                    isInitialized = !indexes.isEmpty();

                }
                else {
                    isInitialized = false;
                }
                // Clearing currentRequest first makes isSearching false, so searchInternal can
                // send text queued during the listing.
                releaseRequest();
                searchInternal();
            }
        });
    }

    /**
     * Method to launch a search from external call
     */
    public void search(@Nullable String content) {
        // Overwrites any text still waiting, so while a query runs only the latest text is sent
        // next.
        search = content;
        searchInternal();
    }

    /**
     * Get Algolia Query object
     */
    private Query getQuery(@NonNull String search) {
        Query mQuery = new Query(search);
        mQuery.setHitsPerPage(NB_HITS_PER_PAGE);
        mQuery.setFilters(filter);
        return mQuery;
    }

    /**
     * To launch a batch search on algolia API
     */
    private void searchInternal() {
        // Does nothing until indexes are loaded, while a query is in flight, or when no text is
        // pending.
        if (isInitialized && !isSearching() && !TextUtils.isEmpty(search)) {
            Query mQuery = getQuery(search);

            List<IndexQuery> mRequest = new ArrayList<>();
            for (Index index : indexes) {
                IndexQuery indexQuery = new IndexQuery(index, mQuery);
                mRequest.add(indexQuery);
            }

            // Clearing search means the completion callback's own call to searchInternal sends
            // only text that arrived after this point.
            lastSearch = search;
            search = null;

            // One batch request runs the same query on every index and returns one result object
            // per index.
            currentRequest = algoliaClient.multipleQueriesAsync(mRequest, null, new CompletionHandler() {
                @Override
                public void requestCompleted(JSONObject content, AlgoliaException error) {
                    if (null == error) {
                        List<HitResult> hits = new ArrayList<>();
                        JSONArray results = content.optJSONArray("results");
                        if (null != results) {
                            for (int i = 0; i < results.length(); i++) {
                                JSONObject result = results.optJSONObject(i);
                                if (null != result) {
                                    String indexName = result.optString("index");
                                    if (!TextUtils.isEmpty(indexName)) {
                                        JSONArray resultHits = result.optJSONArray("hits");
                                        if (null != resultHits && resultHits.length() != 0) {
                                            for (int j = 0; j < resultHits.length(); j++) {
                                                JSONObject item = resultHits.optJSONObject(j);
                                                if (null != item) {
                                                    String id = item.optString("id");
                                                    ALLOWED_TYPE type = getTypeFromApiKey(item.optString("type"));
                                                    ALLOWED_CONTENT_TYPE contentType = getContentTypeFromApiKey(item.optString("contentType"));
                                                    String title = item.optString("title");

                                                    // A hit needs an id and a known type, and a post
                                                    // also needs a known content type; categories are
                                                    // accepted with any content type.
                                                    if (!TextUtils.isEmpty(id) && type != ALLOWED_TYPE.UNKNOWN
                                                            && (type != ALLOWED_TYPE.POST || contentType != ALLOWED_CONTENT_TYPE.UNKNOWN)) {
                                                        hits.add(new HitResult(id, type, indexName, contentType, title));

                                                        // j counts raw positions, skipped items included, so
                                                        // loop stops after the first accepted hit at
                                                        // position 10 or later, allowing up to 11 hits from
                                                        // one index.
                                                        if (j >= MAX_ITEM_BY_INDEX) {
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        hitReceivedInternal(hits);
                    }
                    else {
                        hitReceivedInternal(null);
                    }

                    // Frees the slot before re-entering searchInternal, otherwise a queued search
                    // would see a running request and never be sent.
                    releaseRequest();
                    searchInternal();
                }
            });
        }
    }

    /**
     * Get the type of result from the value inside Algolia API
     */
    private ALLOWED_TYPE getTypeFromApiKey(@Nullable String key) {
        // Null, empty and unmatched values all map to UNKNOWN, so callers never receive null.
        ALLOWED_TYPE type = null;
        if (!TextUtils.isEmpty(key)) {
            for (int i = 0; i < ALLOWED_TYPE.values().length; i++) {
                if (key.equals(ALLOWED_TYPE.values()[i].apiKey)) {
                    type = ALLOWED_TYPE.values()[i];
                    break;
                }
            }

            if (null == type) {
                type = ALLOWED_TYPE.UNKNOWN;
            }
        } else {
            type = ALLOWED_TYPE.UNKNOWN;
        }
        return type;
    }

    /**
     * Get the content type of result from the value inside Algolia API
     */
    private ALLOWED_CONTENT_TYPE getContentTypeFromApiKey(@Nullable String key) {
        // Same lookup as getTypeFromApiKey, over content types.
        ALLOWED_CONTENT_TYPE type = null;
        if (!TextUtils.isEmpty(key)) {
            for (int i = 0; i < ALLOWED_CONTENT_TYPE.values().length; i++) {
                if (key.equals(ALLOWED_CONTENT_TYPE.values()[i].apiKey)) {
                    type = ALLOWED_CONTENT_TYPE.values()[i];
                    break;
                }
            }

            if (null == type) {
                type = ALLOWED_CONTENT_TYPE.UNKNOWN;
            }
        } else {
            type = ALLOWED_CONTENT_TYPE.UNKNOWN;
        }
        return type;
    }

    /**
     * When a hit is received
     */
    private void hitReceivedInternal(@Nullable List<HitResult> result) {
        // With no listener the results are dropped.
        if (null != listener) {
            listener.onHitReceived(result);
        }
    }

    /**
     * To know if the manager is actually searching
     */
    private boolean isSearching() {
        // Both the index listing and queries are tracked in currentRequest; with isInitialized
        // this is true only while a query runs.
        return (isInitialized && hasARunningRequest());
    }

    /**
     * To release the current request
     */
    public void pause() {
        // Cancels the pending index listing or query. If the listing is cancelled before
        // completion, isInitialized stays false until resume(). A cancelled query's text is kept
        // so resume() sends it again.
        if (isSearching() && null == search) {
            search = lastSearch;
        }
        releaseRequest();
    }

    /**
     * To set up the indexes if they are not initialized yet
     */
    public void resume() {
        // Indexes not loaded yet means no query can have run; searchInternal below sends text
        // restored by pause once indexes are ready.
        if (!isInitialized) {
            setUpIndex();
        }
        searchInternal();
    }


    private boolean hasARunningRequest() {
        // Null is checked first so a cleared slot always counts as idle.
        return (null != currentRequest && !currentRequest.isCancelled() && !currentRequest.isFinished());
    }

    /**
     * Cancels only a request still in progress, then always clears the slot so isSearching becomes
     * false.
     */
    private void releaseRequest() {
        if (hasARunningRequest()) {
            currentRequest.cancel();
        }
        currentRequest = null;
    }

}
