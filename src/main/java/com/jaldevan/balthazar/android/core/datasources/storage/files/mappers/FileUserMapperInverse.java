/*
 * Builds the stored form of a domain User, the reverse of FileUserMapper. Plain fields are copied,
 * the birthdate is written as an ISO 8601 string, and nested level info and profile go through
 * their inverse mappers. The refresh token is set last. It is encrypted with the keys given at
 * construction when there are any, and the result is stored in its string form. Otherwise, or when
 * encryption fails, the plain token is stored. A null user gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.files.mappers;

import com.jaldevan.balthazar.android.core.datasources.storage.EncryptionUtils;
import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUser;
import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserLevelInfos;
import com.jaldevan.balthazar.android.core.datasources.storage.files.entities.FileUserProfile;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.model.user.UserLevelInfos;
import com.jaldevan.balthazar.android.core.model.user.UserProfile;
import com.jaldevan.balthazar.android.core.utils.ISO8601DateFormatter;

import timber.log.Timber;

public class FileUserMapperInverse implements Mapper<User, FileUser> {

    /**
     * May be null; the refresh token is then written without encryption.
     */
    private final EncryptionUtils.SecretKeys secretKeys;

    public FileUserMapperInverse(EncryptionUtils.SecretKeys secretKeys) {
        this.secretKeys = secretKeys;
    }

    @Override
    public FileUser map(User model) {
        if (model == null) {
            return null;
        }
        FileUser result = new FileUser();
        result.id = model.id();
        result.username = model.username();
        result.firstname = model.firstname();
        result.lastname = model.lastname();
        result.email = model.email();
        result.gravatarUrl = model.gravatarUrl();
        result.token = model.token();
        result.memberId = model.memberId();
        // Written as an ISO 8601 string so that FileUserMapper can read it back with
        // parseISOString.
        result.birthdate = ISO8601DateFormatter.formatDate(model.birthdate());
        result.points = model.points();
        result.profilingSubmitted = model.isProfilingSubmitted();

        Mapper<UserLevelInfos, FileUserLevelInfos> userLevelInfosMapper = new FileUserLevelInfosMapperInverse();
        result.userLevelInfos = userLevelInfosMapper.map(model.userLevelInfos());

        Mapper<UserProfile, FileUserProfile> userProfileMapper = new FileUserProfileMapperInverse();
        result.userProfile = userProfileMapper.map(model.userProfile());

        // Holds the plain token until encryption succeeds. It is replaced by the cipher text's
        // string form, which FileUserMapper parses back. If encryption throws, the error is logged
        // and the plain token is stored.
        String refreshTokenDecrypted = model.refreshToken();
        if (secretKeys != null) {
            try {
                EncryptionUtils.CipherTextIvMac cipherTextIvMac = EncryptionUtils.encrypt(model.refreshToken(), secretKeys);
                refreshTokenDecrypted = cipherTextIvMac.toString();
            } catch (Exception e) {
                Timber.e(e, "Impossible to encrypt refresh token !");
            }
        }
        result.refreshToken = refreshTokenDecrypted;
        return result;
    }
}
