/*
 * Converts an ApiPost from the network into a Post model. The three reference lists (medias,
 * linksToItem and categories) are mapped by ApiChildMapper, which returns null for entries without
 * an id. The results go together with the text fields to Post.create, and a null entity yields
 * null.
 */
package com.jaldevan.balthazar.android.core.datasources.network.mappers;

import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiChild;
import com.jaldevan.balthazar.android.core.datasources.network.entities.content.ApiPost;
import com.jaldevan.balthazar.android.core.mappers.ListMapper;
import com.jaldevan.balthazar.android.core.mappers.Mapper;
import com.jaldevan.balthazar.android.core.model.content.AnnalsCorrectionInfo;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.Post;

import java.util.List;

public class ApiPostMapper implements Mapper<ApiPost, Post> {

    static final String CORRECTION_PAYLOAD_SCHEMA = "corrige";

    @Override
    @SuppressWarnings("ConstantConditions")
    public Post map(ApiPost model) {

        Post post = null;
        if(model != null) {

            // ApiChildMapper keeps no state, so one ListMapper is reused for all three lists.
            ListMapper<ApiChild, ContentChild> childListMapper = new ListMapper<>(new ApiChildMapper());
            List<ContentChild> medias = childListMapper.map(model.medias);
            List<ContentChild> linkedItemsList = childListMapper.map(model.linksToItem);
            List<ContentChild> linkedParentsList = childListMapper.map(model.categories);

            AnnalsCorrectionInfo annalsCorrectionInfo = null;
            // The correction grade is not read from the payload, so no correction info is built
            Integer grade = null;
            if(grade != null) {
                annalsCorrectionInfo = AnnalsCorrectionInfo.create(grade);
            }

            // Post.create takes the correction info between excerpt and the lists, and
            // textToSpeech last.
            post = Post.create(model.id, model.name, model.title, model.content, model.excerpt, annalsCorrectionInfo, medias,
                    linkedItemsList, linkedParentsList, model.textToSpeech);
        }

        return post;
    }
}
