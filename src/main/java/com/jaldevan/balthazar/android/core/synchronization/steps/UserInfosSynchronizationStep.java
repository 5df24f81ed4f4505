/*
 * Runs one synchronization step that fires three or four network requests at once and counts their
 * answers down to completion. startStep sets apiCallCount and issues the requests. Each static
 * callback class routes success, not-modified or error to a private handler, which stores the
 * payload and change flag, then either decrements the counter through onApiCallCompleted or
 * reports failure. When the counter reaches zero the step dispatches completion. saveStep only
 * reads the fields those handlers filled, so before the callbacks have arrived it passes nulls and
 * unchanged flags on to storage and the session.
 */
package com.jaldevan.balthazar.android.core.synchronization.steps;

import android.support.annotation.NonNull;

import com.jaldevan.balthazar.android.core.datasources.network.NetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.NetworkManager;
import com.jaldevan.balthazar.android.core.datasources.network.SynchronizationDataNetworkCallback;
import com.jaldevan.balthazar.android.core.datasources.network.retrofit.DataCallType;
import com.jaldevan.balthazar.android.core.datasources.storage.IStaticContentManager;
import com.jaldevan.balthazar.android.core.model.error.Error;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserGoal;
import com.jaldevan.balthazar.android.core.model.user.UserInfos;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.session.UserSessionManager;
import com.jaldevan.balthazar.android.core.synchronization.SynchronizationStepListener;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Sync step that requests the user profile, the goal and level lists and, when a user is logged in,
 * the user infos. saveStep
 * then writes any changed goal and level lists and pushes infos, levels and profile to the
 * session.
 */
public class UserInfosSynchronizationStep extends BaseSynchronizationStep implements ISynchronizationStep {

    private static final String LOG_TAG = UserInfosSynchronizationStep.class.getSimpleName();

    /**
     * Number of requests sent when a user is logged in. It is also the fixed denominator for
     * progress, even when only three calls are sent.
     */
    private static final int API_CALL_COUNT = 4;

    private final NetworkManager networkManager;
    private final IStaticContentManager staticContentManager;
    private final UserSessionManager userSessionManager;

    /**
     * Calls still awaiting an answer. It is reset in startStep and decremented only on success or
     * not-modified answers.
     */
    private int apiCallCount;

    /**
     * Goal list, its md5 and its call type are captured together from one response, so saveStep
     * can store the list and cache its md5 under the matching call type.
     */
    private List<UserGoal> goalList;
    /**
     * True only after a fresh goal list has arrived. Errors and not-modified answers clear it, so
     * saveStep writes nothing for goals then.
     */
    private boolean hasGoalListChanged;
    private String goalListMd5;
    private DataCallType goalListDataCallType;

    /**
     * Holds the level list taken from the network. When the list is unchanged, saveStep replaces
     * it with the stored list instead.
     */
    private List<UserLevel> userLevelList;
    private String levelListMd5;
    private DataCallType levelListDataCallType;
    private boolean hasLevelListChanged;
    /**
     * Stays null when no user is logged in, because that request is never sent. saveStep still
     * passes the value to the session as it is.
     */
    private UserInfos userInfos;
    private UserProfile userProfile;


    public UserInfosSynchronizationStep(SynchronizationStepListener listener,
                                        NetworkManager networkManager,
                                        IStaticContentManager staticContentManager,
                                        UserSessionManager userSessionManager
    ) {
        super(listener);
        this.networkManager = networkManager;
        this.staticContentManager = staticContentManager;
        this.userSessionManager = userSessionManager;
    }

    @Override
    public void startStep() {
        log(LOG_TAG, "startStep");
        // Set before any call is issued, so every callback decrements from the total of calls
        // actually sent, including on a restarted step.
        User loggedUser = userSessionManager.getLoggedUser();
        // Logged in: 4 calls expected. No user: 3, because the user-infos request is skipped.
        apiCallCount = loggedUser != null ? API_CALL_COUNT : API_CALL_COUNT - 1;
        networkManager.getUserProfile(new UserProfileNetworkCallback(this));
        networkManager.getUserGoalList(new UserGoalsNetworkCallback(this));
        networkManager.getUserLevelList(new UserLevelsNetworkCallback(this));
        if(loggedUser != null) {
            networkManager.getUserInfos(loggedUser.memberId(), new UserInfosNetworkCallback(this));
        }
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
        if (hasGoalListChanged) {
            staticContentManager.storeGoalList(goalList);
            networkManager.storeContentCache(goalListMd5, goalListDataCallType);
        }
        if (hasLevelListChanged) {
            staticContentManager.storeUserLevelList(userLevelList);
            networkManager.storeContentCache(levelListMd5, levelListDataCallType);
        } else {
            // With no fresh list, load the stored one, so the session gets the stored levels
            // rather than a null or stale field.
            userLevelList = staticContentManager.getUserLevelList();
        }
        userSessionManager.updateUserInfos(userInfos, userLevelList, userProfile);
    }


    private void onApiCallCompleted() {
        // Progress is computed against API_CALL_COUNT. With four calls the reports are 25, 50, 75
        // and 100. With three calls the counter starts at 3, so the first report is (4 - 2) * 100
        // / 4 = 50, then 75 and 100.
        apiCallCount--;
        dispatchProgressChanged((API_CALL_COUNT - apiCallCount) * 100 / API_CALL_COUNT);
        if (apiCallCount == 0) {
            dispatchStepCompleted();
        }
    }

    /**
     * The counter is not decremented here, so once any call fails the count never reaches zero and
     * completion is never dispatched. Each failing call dispatches a failure of its own.
     */
    private void onApiCallFailed() {
        dispatchStepFailed();
    }

    private void onGoalListRetrieved(@NonNull List<UserGoal> goalList, String jsonMd5, DataCallType dataCallType) {
        // Marks the goal list for saving and keeps the md5 and call type; both may be null when
        // the one-argument onSuccess was used.
        hasGoalListChanged = true;
        this.goalList = goalList;
        this.goalListMd5 = jsonMd5;
        this.goalListDataCallType = dataCallType;
        onApiCallCompleted();
    }

    private void onGoalListError(Error error) {
        // Clears the flag so that a goal list kept from an earlier run is not saved after this
        // failure.
        hasGoalListChanged = false;
        onApiCallFailed();
    }

    private void onGoalListNotModified() {
        // A not-modified answer counts as a finished call but leaves nothing to store.
        hasGoalListChanged = false;
        onApiCallCompleted();
    }

    private void onUserLevelListRetrieved(@NonNull List<UserLevel> userLevelList, String jsonMd5, DataCallType dataCallType) {
        this.userLevelList = userLevelList;
        // Marks the level list for storage and cache update in saveStep.
        hasLevelListChanged = true;
        this.levelListMd5 = jsonMd5;
        levelListDataCallType = dataCallType;
        onApiCallCompleted();
    }

    private void onUserLevelListNotModified() {
        // Counts as finished; saveStep will then read the level list from static storage.
        hasLevelListChanged = false;
        onApiCallCompleted();
    }

    private void onUserLevelListError(Error error) {
        // Clears the flag so that saveStep falls back to the stored level list.
        hasLevelListChanged = false;
        onApiCallFailed();
    }

    private void onUserInfosRetrieved(@NonNull UserInfos userInfos) {
        // Kept only for saveStep, which hands it to the session together with levels and profile.
        this.userInfos = userInfos;
        onApiCallCompleted();
    }

    private void onUserInfosError(Error error) {
        onApiCallFailed();
    }

    private void onUserProfileRetrieved(@NonNull UserProfile userProfile) {
        // Kept only for saveStep, which hands it to the session.
        this.userProfile = userProfile;
        onApiCallCompleted();
    }

    private void onUserProfileError(Error error) {
        onApiCallFailed();
    }

    /**
     * Static nested class holding the step only through a WeakReference, so a pending request does
     * not keep the step reachable. If the step has been collected, the answer is dropped and the
     * counter is left untouched.
     */
    private static class UserGoalsNetworkCallback implements SynchronizationDataNetworkCallback<List<UserGoal>> {

        private final WeakReference<UserInfosSynchronizationStep> callerWeak;

        private UserGoalsNetworkCallback(final UserInfosSynchronizationStep caller) {
            callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onSuccess(@NonNull List<UserGoal> response) {
            // Delegates with a null md5 and call type. The list is still marked changed, and
            // saveStep then passes those nulls to storeContentCache.
            onSuccess(response, null, null);
        }

        @Override
        public void onContentNotModified() {
            UserInfosSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onGoalListNotModified();
            }
        }

        @Override
        public void onSuccess(@NonNull List<UserGoal> response, String jsonMd5, DataCallType dataCallType) {
            UserInfosSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onGoalListRetrieved(response, jsonMd5, dataCallType);
            }
        }

        @Override
        public void onError(Error error) {
            UserInfosSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onGoalListError(error);
            }
        }
    }

    /**
     * Same weak-reference routing as the goal callback, aimed at the level-list handlers.
     */
    private static class UserLevelsNetworkCallback implements SynchronizationDataNetworkCallback<List<UserLevel>> {

        private final WeakReference<UserInfosSynchronizationStep> callerWeak;

        private UserLevelsNetworkCallback(final UserInfosSynchronizationStep caller) {
            callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onSuccess(@NonNull List<UserLevel> response) {
            // Like the goal callback, this marks the level list changed, with null md5 and call
            // type.
            onSuccess(response, null, null);
        }

        @Override
        public void onError(Error error) {
            UserInfosSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onUserLevelListError(error);
            }
        }

        @Override
        public void onSuccess(@NonNull List<UserLevel> response, String jsonMd5, DataCallType dataCallType) {
            UserInfosSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onUserLevelListRetrieved(response, jsonMd5, dataCallType);
            }
        }

        @Override
        public void onContentNotModified() {
            UserInfosSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onUserLevelListNotModified();
            }
        }
    }

    /**
     * This callback type has no not-modified path: a response either sets the infos or fails the
     * step.
     */
    private static class UserInfosNetworkCallback implements NetworkCallback<UserInfos> {

        private final WeakReference<UserInfosSynchronizationStep> callerWeak;

        private UserInfosNetworkCallback(final UserInfosSynchronizationStep caller) {
            callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onSuccess(@NonNull UserInfos response) {
            UserInfosSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onUserInfosRetrieved(response);
            }
        }

        @Override
        public void onError(Error error) {
            UserInfosSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onUserInfosError(error);
            }
        }
    }

    /**
     * Routes the profile answer the same way; only success and error exist.
     */
    private static class UserProfileNetworkCallback implements NetworkCallback<UserProfile> {

        private final WeakReference<UserInfosSynchronizationStep> callerWeak;

        private UserProfileNetworkCallback(final UserInfosSynchronizationStep caller) {
            callerWeak = new WeakReference<>(caller);
        }

        @Override
        public void onSuccess(@NonNull UserProfile response) {
            UserInfosSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onUserProfileRetrieved(response);
            }
        }

        @Override
        public void onError(Error error) {
            UserInfosSynchronizationStep caller = callerWeak.get();
            if (caller != null) {
                caller.onUserProfileError(error);
            }
        }
    }

}
