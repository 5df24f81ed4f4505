/*
 * Pairs a required Post with a logo media that may be null.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

@AutoValue
abstract public class PostWithLogo {

    abstract public Post post();

    @Nullable abstract public MediaWithFile logo();

    public static PostWithLogo create(Post post, MediaWithFile logo) {
        return new AutoValue_PostWithLogo(post, logo);
    }

}
