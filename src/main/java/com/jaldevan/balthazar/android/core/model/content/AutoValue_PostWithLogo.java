/*
 * Couples a Post with an optional MediaWithFile logo as an immutable value. A null post is
 * rejected in the constructor, while a null logo is stored. equals and hashCode handle that null:
 * two wrappers of equal posts are equal only if both logos are null or both logos are equal.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.media.MediaWithFile;

final class AutoValue_PostWithLogo extends PostWithLogo {

    private final Post post;
    private final MediaWithFile logo;

    AutoValue_PostWithLogo(
            Post post,
            @Nullable MediaWithFile logo) {
        if (post == null) {
            throw new NullPointerException("Null post");
        }
        this.post = post;
        this.logo = logo;
    }

    @Override
    public Post post() {
        return post;
    }

    @Override
    @Nullable
    public MediaWithFile logo() {
        return logo;
    }

    @Override
    public String toString() {
        return "PostWithLogo{"
                + "post=" + post + ", "
                + "logo=" + logo
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PostWithLogo) {
            PostWithLogo that = (PostWithLogo) o;
            return (this.post.equals(that.post()))
                 && (this.logo == null ? that.logo() == null : this.logo.equals(that.logo()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= this.post.hashCode();
        h *= 1000003;
        // A missing logo contributes 0, so the hash is then (1000003 ^ post.hashCode()) * 1000003.
        h ^= (logo == null) ? 0 : this.logo.hashCode();
        return h;
    }
}
