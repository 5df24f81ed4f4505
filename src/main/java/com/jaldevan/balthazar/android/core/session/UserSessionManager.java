/*
 * Keeps the single logged-in User in memory and mirrors every change to FileContentStorage. Almost
 * every mutating method edits loggedUser and then calls writeLoggedUserToDisk, which persists the
 * user and pushes the identity to the analytics manager, BalthazarBatchService and AppsFlyer;
 * logout deletes the stored user and resets the Batch properties instead. The constructor loads
 * any stored user, so the session survives restarts. Level info is derived by sorting a level list
 * by required points and taking the matching level and the one after it. Daily goal points and
 * level changes are announced on the default EventBus.
 */
package com.jaldevan.balthazar.android.core.session;

import android.support.annotation.NonNull;

import com.appsflyer.AppsFlyerLib;
import com.jaldevan.balthazar.android.core.datasources.analytics.IAnalyticsManager;
import com.jaldevan.balthazar.android.core.datasources.events.DailyGoalIncreasedEvent;
import com.jaldevan.balthazar.android.core.datasources.events.UserLevelUpEvent;
import com.jaldevan.balthazar.android.core.datasources.storage.FileContentStorage;
import com.jaldevan.balthazar.android.core.gcm.BalthazarBatchService;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValue;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueBooleanThreeStates;
import com.jaldevan.balthazar.android.core.model.form.values.FormFieldValueString;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserInfos;
import com.jaldevan.balthazar.android.core.model.user.UserLevel;
import com.jaldevan.balthazar.android.core.model.user.UserLevelInfos;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.model.user.UserProfileField;
import com.jaldevan.balthazar.android.core.utils.SharedPreferencesUtils;
import com.jaldevan.balthazar.android.core.utils.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserSessionManager {

    /**
     * Volatile so that threads passing the unsynchronized null check in getInstance see a fully
     * constructed object.
     */
    private static volatile UserSessionManager instance;

    private final FileContentStorage contentStorage;
    private final IAnalyticsManager analyticsManager;
    private final SharedPreferencesUtils sharedPreferencesUtils;
    private User loggedUser;


    /**
     * The arguments are used only by the call that creates the instance; later calls return the
     * existing one and ignore them.
     */
    public static UserSessionManager getInstance(@NonNull final FileContentStorage contentStorage,
                                                 @NonNull final IAnalyticsManager analyticsManager,
                                                 final SharedPreferencesUtils sharedPreferencesUtils) {
        if (instance == null) {
            synchronized (UserSessionManager.class) {
                // Checked again under the lock because two threads can both pass the outer check;
                // only the first creates the instance.
                if (instance == null) {
                    instance = new UserSessionManager(contentStorage, analyticsManager, sharedPreferencesUtils);
                }
            }
        }

        return instance;
    }

    private UserSessionManager(@NonNull final FileContentStorage contentStorage,
                               @NonNull final IAnalyticsManager analyticsManager,
                               final SharedPreferencesUtils sharedPreferencesUtils) {
        this.contentStorage = contentStorage;
        this.analyticsManager = analyticsManager;
        this.sharedPreferencesUtils = sharedPreferencesUtils;
        // Loading here means isLoggedIn reflects the stored session right after the first
        // getInstance call.
        this.readLoggedUserFromDisk();
    }


    public boolean isLoggedIn() {
        return this.loggedUser != null;
    }


    public User getLoggedUser() {
        return this.loggedUser;
    }


    /**
     * Persisting also registers the user's identity with analytics, Batch and AppsFlyer via
     * writeLoggedUserToDisk.
     */
    public void login(final User user) {
        this.loggedUser = user;
        this.writeLoggedUserToDisk();
    }


    public void updateUser(final User newUser) {

        // Expects a logged-in user, since this.loggedUser is read without a null check. Identity
        // fields come from newUser, but token, refresh token and member id are copied from the
        // current session so the credentials survive the replacement.
        User updatedUser = User.create(newUser.id(),
            newUser.username(),
            newUser.firstname(),
            newUser.lastname(),
            newUser.email(),
            newUser.gravatarUrl(),
            this.loggedUser.token(),
            this.loggedUser.refreshToken(),
            this.loggedUser.memberId(),
            newUser.birthdate());

        //keep old values

        updatedUser.setPoints(this.loggedUser.points());
        // Points, the profiling flag, level info and profile are also carried over; newUser's own
        // values for them are discarded.
        updatedUser.setProfilingSubmitted(this.loggedUser.isProfilingSubmitted());
        updatedUser.setUserLevelInfos(this.loggedUser.userLevelInfos());
        updatedUser.setUserProfile(this.loggedUser.userProfile());

        this.loggedUser = updatedUser;

        this.writeLoggedUserToDisk();
    }

    public void updatedUserProfile(final UserProfile newUserProfile) {
        if (this.loggedUser != null) {
            this.loggedUser.setUserProfile(newUserProfile);
            this.writeLoggedUserToDisk();
        }
    }

    /**
     * Each form entry updates every profile field whose name matches its key, ignoring case. For a
     * string value with a non-empty label in updatedFieldLabelValues, the label becomes the field
     * value and the raw value goes in the fourth (id) slot. Without a label, the raw value is
     * stored with a null id. Three-state booleans keep the field's existing id, and other value
     * types are ignored. Example: key "city", value "75", label "Paris" gives a field showing
     * "Paris" with id "75".
     */
    public void updateUserProfileWithFormValues(final Map<String, FormFieldValue> newFormValues, final Map<String, String> updatedFieldLabelValues) {
        // Only the item list is null-checked; userProfile() itself must be non-null here.
        if (this.loggedUser != null && this.loggedUser.userProfile().profileItemList() != null) {

            for (Map.Entry<String, FormFieldValue> entry : newFormValues.entrySet()) {
                // There is no break after a match, so duplicate field names are all updated.
                for (int i = 0; i < this.loggedUser.userProfile().profileItemList().size(); i++) {
                    UserProfileField profileField = (UserProfileField) this.loggedUser.userProfile().profileItemList().get(i);

                    String valueName = entry.getKey();
                    if (valueName.equalsIgnoreCase(profileField.name())) {

                        if (entry.getValue() instanceof FormFieldValueString) {
                            String displayLabel = updatedFieldLabelValues.get(profileField.name());
                            UserProfileField profileFieldUpdated;
                            if (android.text.TextUtils.isEmpty(displayLabel)) {
                                profileFieldUpdated = UserProfileField.create(profileField.name(), profileField.title(), entry.getValue().value(), null);
                            } else {
                                profileFieldUpdated = UserProfileField.create(profileField.name(), profileField.title(), displayLabel, entry.getValue().value());
                            }
                            // Replaces the element by index in the list held by the logged user's
                            // profile, changing the in-memory user directly.
                            this.loggedUser.userProfile().profileItemList().set(i, profileFieldUpdated);
                        } else if (entry.getValue() instanceof FormFieldValueBooleanThreeStates) {
                            UserProfileField profileFieldUpdated = UserProfileField.create(profileField.name(), profileField.title(), entry.getValue().value(), profileField.valueId());
                            this.loggedUser.userProfile().profileItemList().set(i, profileFieldUpdated);
                        }
                    }
                }
            }

            // Written once after all entries, even when no field matched.
            this.writeLoggedUserToDisk();
        }
    }


    public void logout() {
        this.loggedUser = null;
        // Analytics and AppsFlyer identities are left as they were; only the Batch properties are
        // reset in deleteLoggedUserFromDisk.
        this.deleteLoggedUserFromDisk();
    }


    private void readLoggedUserFromDisk() {
        this.loggedUser = this.contentStorage.readLoggedUser();
        if (this.loggedUser != null) {
            this.analyticsManager.setUser(this.loggedUser);
            BalthazarBatchService.setUserProperties(this.loggedUser);
            AppsFlyerLib.getInstance().setCustomerUserId(this.loggedUser.memberId());
        }
    }


    /**
     * Storage is written even when loggedUser is null; the identity push happens only for a
     * non-null user.
     */
    private void writeLoggedUserToDisk() {
        this.contentStorage.writeLoggedUser(this.loggedUser);
        if (this.loggedUser != null) {
            this.analyticsManager.setUser(this.loggedUser);
            BalthazarBatchService.setUserProperties(this.loggedUser);
            AppsFlyerLib.getInstance().setCustomerUserId(this.loggedUser.memberId());
        }
    }


    private void deleteLoggedUserFromDisk() {
        this.contentStorage.deleteLoggedUser();
        BalthazarBatchService.resetUserProperties();
    }

    public boolean isProfilingSubmitted() {
        // Reports false while logged out.
        return this.loggedUser == null ? false : this.loggedUser.isProfilingSubmitted();
    }

    public void setProfilingSubmitted() {
        if (this.loggedUser != null) {
            this.loggedUser.setProfilingSubmitted(true);
        }
        // The write runs whether or not a user is logged in.
        this.writeLoggedUserToDisk();
    }


    /**
     * Replaces points, level info (resolved against userLevelList) and profile together.
     * userProfile is stored as given, even if null. Does nothing when logged out or when userInfos
     * is null.
     */
    public void updateUserInfos(UserInfos userInfos, List<UserLevel> userLevelList, UserProfile userProfile) {
        if (this.loggedUser != null && userInfos != null) {
            final int currentUserPoints = userInfos.currentPoints();
            this.loggedUser.setPoints(currentUserPoints);
            this.loggedUser.setUserLevelInfos(createUserLevelInfos(userInfos.currentLevelId(), userLevelList));
            this.loggedUser.setUserProfile(userProfile);
            this.writeLoggedUserToDisk();
        }
    }

    public void updateUserPoints(int newPointsTotal) {
        if (this.loggedUser != null) {
            this.loggedUser.setPoints(newPointsTotal);
            this.writeLoggedUserToDisk();
        }
    }

    public void addEarnedPoints(int earnedPoints) {
        // Leaves the user untouched: it raises the daily goal points in shared preferences and
        // posts whatever increaseDailyGoalPoints returns.
        EventBus.getDefault().post(new DailyGoalIncreasedEvent(sharedPreferencesUtils.increaseDailyGoalPoints(earnedPoints)));
    }

    /**
     * Applies a level change only when the id differs from the current one and resolves against
     * the level list stored in a file to a level with a non-empty title. The user is then
     * persisted and a UserLevelUpEvent with that title is posted. Example: current "2", new "3"
     * found in the file, gives an event; an unknown id gives a null current level and no change.
     */
    public void updateUserCurrentLevel(String newUserLevelId) {

        if (this.loggedUser == null || TextUtils.isEmpty(newUserLevelId)) {
            return;
        }

        String currentUserLevelId = null;
        UserLevelInfos userLevelInfos = this.loggedUser.userLevelInfos();
        if (userLevelInfos != null) {
            UserLevel currentUserLevel = userLevelInfos.currentLevel();
            if (currentUserLevel != null) {
                currentUserLevelId = currentUserLevel.id();
            }
        }

        // A user with no level yet has a null current id, so any non-empty new id counts as a
        // change.
        if (!newUserLevelId.equals(currentUserLevelId)) {
            UserLevelInfos newLevelInfos = createUserLevelInfos(newUserLevelId, this.contentStorage.readMemberLevelContentFromFile());
            if (newLevelInfos.currentLevel() != null && !TextUtils.isEmpty(newLevelInfos.currentLevel().title())) {
                this.loggedUser.setUserLevelInfos(newLevelInfos);
                this.writeLoggedUserToDisk();
                EventBus.getDefault().post(new UserLevelUpEvent(newLevelInfos.currentLevel().title()));
            }
        }
    }

    /**
     * Never returns null; both levels are null when the list is null, the id is empty or no level
     * matches.
     */
    @NonNull
    private static UserLevelInfos createUserLevelInfos(String currentUserLevelId, List<UserLevel> userLevelList) {
        UserLevel currentLevel = null;
        UserLevel nextLevel = null;
        if (userLevelList != null && !TextUtils.isEmpty(currentUserLevelId)) {

            // Sorts the caller's list in place, ascending by pointsRequired, with null elements
            // placed first.
            Collections.sort(userLevelList, new Comparator<UserLevel>() {
                @Override
                public int compare(UserLevel lhs, UserLevel rhs) {
                    return (lhs == null) ? -1 : ((rhs == null) ? 1 : (lhs.pointsRequired() - rhs.pointsRequired()));
                }
            });

            final int userLevelListSize = userLevelList.size();
            // Example: levels requiring 0, 100 and 500 points, with the id of the 100 one, gives
            // current 100 and next 500. Matching the last level leaves next null.
            for (int i = 0; i < userLevelListSize; i++) {
                UserLevel userLevel = userLevelList.get(i);
                if (currentUserLevelId.equals(userLevel.id())) {
                    currentLevel = userLevel;
                    if ((i + 1) < userLevelListSize) {
                        nextLevel = userLevelList.get(i + 1);
                    }
                    break;
                }
            }
        }
        return UserLevelInfos.create(currentLevel, nextLevel);
    }


    /**
     * The in-memory user is replaced and then written to storage, which also updates the
     * analytics identity.
     */
    public void updateUserToken(String newToken, String newRefreshToken) {
        // Does nothing when logged out. The new User is a copy of the current one carrying the new
        // tokens.
        if (this.loggedUser != null) {
            this.loggedUser = User.create(this.loggedUser, newToken, newRefreshToken);
            this.writeLoggedUserToDisk();
        }
    }
}
