/*
 * Rebuilds a domain User from its stored form. It first tries to decrypt the stored refresh token
 * with the keys given at construction, keeping the stored string if that fails. Then it creates
 * the User, parsing the birthdate from its ISO 8601 string and putting defaults in place of a
 * missing points count or profiling flag. Nested level info and profile go through their own file
 * mappers. A null record gives null.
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

public class FileUserMapper implements Mapper<FileUser, User> {

    /**
     * Shared by every call to map; must match the keys FileUserMapperInverse used to encrypt the
     * token.
     */
    private final EncryptionUtils.SecretKeys secretKeys;

    public FileUserMapper(EncryptionUtils.SecretKeys secretKeys) {
        this.secretKeys = secretKeys;
    }

    @Override
    public User map(FileUser model) {
        if (model == null) {
            return null;
        }
        // Starts from the stored string. If parsing the cipher text or decrypting it throws, the
        // error is logged and that stored string is used as the token.
        String refreshTokenDecrypted = model.refreshToken;
        try {
            EncryptionUtils.CipherTextIvMac cipherTextIvMac = new EncryptionUtils.CipherTextIvMac(model.refreshToken);
            refreshTokenDecrypted = EncryptionUtils.decryptString(cipherTextIvMac, secretKeys);
        } catch (Exception e) {
            Timber.e(e, "Impossible to encrypt refresh token !");
        }
        User result = User.create(model.id, model.username, model.firstname, model.lastname, model.email, model.gravatarUrl,
                model.token, refreshTokenDecrypted, model.memberId, ISO8601DateFormatter.parseISOString(model.birthdate));
        // Missing values default: a null points count becomes 0 and a null profiling flag becomes
        // false.
        result.setPoints(model.points == null ? 0 : model.points);
        result.setProfilingSubmitted(model.profilingSubmitted == null ? false : model.profilingSubmitted);

        Mapper<FileUserLevelInfos, UserLevelInfos> userLevelInfosMapper = new FileUserLevelInfosMapper();
        result.setUserLevelInfos(userLevelInfosMapper.map(model.userLevelInfos));

        Mapper<FileUserProfile, UserProfile> userProfileMapper = new FileUserProfileMapper();
        result.setUserProfile(userProfileMapper.map(model.userProfile));

        return result;
    }
}
