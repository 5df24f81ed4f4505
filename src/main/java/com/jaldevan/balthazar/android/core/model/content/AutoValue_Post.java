/*
 * Represents a Post as an immutable value. Its id, name, title, media list and linked-items list
 * are required. Content, excerpt, annals correction info and linked parents are optional, and a
 * text-to-speech flag completes it. The constructor throws a NullPointerException naming the first
 * null required argument, checking in declaration order. It stores the lists as passed without
 * copying them, so later changes to a caller's list show through the accessors and alter equals
 * and hashCode.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

import java.util.List;

final class AutoValue_Post extends Post {

    private final String id;
    private final String name;
    private final String title;
    private final String content;
    private final String excerpt;
    /**
     * Null when the post carries no correction info; equals then matches only another null, and
     * hashCode uses 0.
     */
    private final AnnalsCorrectionInfo annalsCorrectionInfo;
    private final List<ContentChild> mediaList;
    private final List<ContentChild> linkedItemsList;
    /**
     * This list may be null, unlike mediaList and linkedItemsList, which must be non-null and can
     * at most be empty.
     */
    private final List<ContentChild> linkedParentsList;
    private final boolean textToSpeech;

    AutoValue_Post(
            String id,
            String name,
            String title,
            @Nullable String content,
            @Nullable String excerpt,
            @Nullable AnnalsCorrectionInfo annalsCorrectionInfo,
            List<ContentChild> mediaList,
            List<ContentChild> linkedItemsList,
            @Nullable List<ContentChild> linkedParentsList,
            boolean textToSpeech) {
        // Each check runs before its assignment, so with both id and name null the message is
        // "Null id".
        if (id == null) {
            throw new NullPointerException("Null id");
        }
        this.id = id;
        if (name == null) {
            throw new NullPointerException("Null name");
        }
        this.name = name;
        if (title == null) {
            throw new NullPointerException("Null title");
        }
        this.title = title;
        this.content = content;
        this.excerpt = excerpt;
        this.annalsCorrectionInfo = annalsCorrectionInfo;
        if (mediaList == null) {
            throw new NullPointerException("Null mediaList");
        }
        this.mediaList = mediaList;
        if (linkedItemsList == null) {
            throw new NullPointerException("Null linkedItemsList");
        }
        this.linkedItemsList = linkedItemsList;
        this.linkedParentsList = linkedParentsList;
        this.textToSpeech = textToSpeech;
    }

    @Override
    public String id() {
        return id;
    }

    @Override
    public String name() {
        return name;
    }

    @Override
    public String title() {
        return title;
    }

    @Override
    @Nullable
    public String content() {
        return content;
    }

    @Override
    @Nullable
    public String excerpt() {
        return excerpt;
    }

    @Override
    @Nullable
    public AnnalsCorrectionInfo annalsCorrectionInfo() {
        return annalsCorrectionInfo;
    }

    @Override
    public List<ContentChild> mediaList() {
        return mediaList;
    }

    @Override
    public List<ContentChild> linkedItemsList() {
        return linkedItemsList;
    }

    @Override
    @Nullable
    public List<ContentChild> linkedParentsList() {
        return linkedParentsList;
    }

    @Override
    public boolean textToSpeech() {
        return textToSpeech;
    }

    /**
     * Includes every field, with the full content and all lists, so the text grows with the post.
     */
    @Override
    public String toString() {
        return "Post{"
                + "id=" + id + ", "
                + "name=" + name + ", "
                + "title=" + title + ", "
                + "content=" + content + ", "
                + "excerpt=" + excerpt + ", "
                + "annalsCorrectionInfo=" + annalsCorrectionInfo + ", "
                + "mediaList=" + mediaList + ", "
                + "linkedItemsList=" + linkedItemsList + ", "
                + "linkedParentsList=" + linkedParentsList + ", "
                + "textToSpeech=" + textToSpeech
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any Post implementation with equal values matches, because the other side is read
        // through its accessors. A null optional field equals only another null, never an empty
        // string or empty list.
        if (o instanceof Post) {
            Post that = (Post) o;
            return (this.id.equals(that.id()))
                 && (this.name.equals(that.name()))
                 && (this.title.equals(that.title()))
                 && (this.content == null ? that.content() == null : this.content.equals(that.content()))
                 && (this.excerpt == null ? that.excerpt() == null : this.excerpt.equals(that.excerpt()))
                 && (this.annalsCorrectionInfo == null ? that.annalsCorrectionInfo() == null : this.annalsCorrectionInfo.equals(that.annalsCorrectionInfo()))
                 && (this.mediaList.equals(that.mediaList()))
                 && (this.linkedItemsList.equals(that.linkedItemsList()))
                 && (this.linkedParentsList == null ? that.linkedParentsList() == null : this.linkedParentsList.equals(that.linkedParentsList()))
                 && (this.textToSpeech == that.textToSpeech());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the ten fields in declaration order. h starts at 1, and each step multiplies by
        // 1000003 and then xors in the field's hash. A null optional adds 0, and textToSpeech adds
        // 1231 or 1237. Posts equal under equals always give the same result, since the same
        // fields feed both.
        int h = 1;
        h *= 1000003;
        h ^= this.id.hashCode();
        h *= 1000003;
        h ^= this.name.hashCode();
        h *= 1000003;
        h ^= this.title.hashCode();
        h *= 1000003;
        h ^= (content == null) ? 0 : this.content.hashCode();
        h *= 1000003;
        h ^= (excerpt == null) ? 0 : this.excerpt.hashCode();
        h *= 1000003;
        h ^= (annalsCorrectionInfo == null) ? 0 : this.annalsCorrectionInfo.hashCode();
        h *= 1000003;
        h ^= this.mediaList.hashCode();
        h *= 1000003;
        h ^= this.linkedItemsList.hashCode();
        h *= 1000003;
        h ^= (linkedParentsList == null) ? 0 : this.linkedParentsList.hashCode();
        h *= 1000003;
        h ^= this.textToSpeech ? 1231 : 1237;
        return h;
    }
}
