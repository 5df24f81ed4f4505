/*
 * Builds a domain User from a network ApiUser, and returns null for a null input. Token, refresh
 * token and member id are read from the nested ApiMember. The ISO 8601 birthdate string is parsed
 * into a Date before User.create is called.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiMember;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiUser;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.utils.ISO8601DateFormatter;

public class ApiUserMapper implements Mapper<ApiUser, User> {

    @Override
    public User map(ApiUser model) {
        User user;
        if (model == null) {
            user = null;
        } else {
            ApiMember member = model.member;
            // Empty strings are the defaults when the response has no member. When a member is
            // present, its values replace these defaults as they are, nulls included.
            String token = "";
            String refreshToken = "";
            String memberId = "";

            if (member != null) {
                token = member.token;
                refreshToken = member.refreshToken;
                memberId = member.id;
            }

            user = User.create(model.id, model.username, model.firstname,
                    model.lastname, model.email, model.gravatarUrl, token, refreshToken, memberId, ISO8601DateFormatter.parseISOString(model.birthdate));
        }
        return user;
    }
}
