/*
 * Converts a Post model back into an ApiPost entity, the inverse of ApiPostMapper. Text fields are
 * copied directly. The medias and parent categories lists go through one ListMapper wrapping
 * ApiChildInverseMapper, and a null model gives null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPost;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.Post;

public class ApiPostInverseMapper implements Mapper<Post, ApiPost> {

    @Override
    @SuppressWarnings("ConstantConditions")
    public ApiPost map(Post model) {

        ApiPost apiPost = null;
        if(model != null) {
            apiPost = new ApiPost();
            apiPost.id = model.id();
            apiPost.name = model.name();
            apiPost.title = model.title();
            apiPost.content = model.content();
            apiPost.excerpt = model.excerpt();
            apiPost.textToSpeech = model.textToSpeech();

            // The same stateless instance serves both lists; this mapper writes neither
            // linksToItem nor any correction data.
            ListMapper<ContentChild, ApiChild> childrenInverseMapper = new ListMapper<>(new ApiChildInverseMapper());
            apiPost.medias = childrenInverseMapper.map(model.mediaList());
            apiPost.categories = childrenInverseMapper.map(model.linkedParentsList());
        }

        return apiPost;
    }
}
