/*
 * Converts a domain User to the network ApiUser entity, and returns null for a null input. Profile
 * fields are copied directly, and the token and member id are packed into a new nested ApiMember.
 * The birthdate is formatted as an ISO 8601 string through ISO8601DateFormatter.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiMember;
import com.jaldevan.balthazar.android.core.datasources.network.entities.user.ApiUser;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.user.User;
import com.jaldevan.balthazar.android.core.utils.ISO8601DateFormatter;

public class ApiUserInverseMapper implements Mapper<User, ApiUser> {

    @Override
    public ApiUser map(User model) {
        ApiUser result;
        if (model == null) {
            result = null;
        } else {
            result = new ApiUser();

            result.id = model.id();
            result.username = model.username();
            result.firstname = model.firstname();
            result.lastname = model.lastname();
            result.email = model.email();
            result.gravatarUrl = model.gravatarUrl();

            // Each call creates a fresh ApiMember that holds only the token and the member id.
            ApiMember member = new ApiMember();
            member.token = model.token();
            member.id = model.memberId();
            result.member = member;

            result.birthdate = ISO8601DateFormatter.formatDate(model.birthdate());
        }
        return result;
    }
}
