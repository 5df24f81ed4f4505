/*
 * Declares an immutable post with text, an optional excerpt and annals correction info, attached
 * media, linked items and parents, and a text-to-speech flag.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

import com.google.auto.value.AutoValue;

import java.util.List;

@AutoValue
abstract public class Post implements ContentWithMedia {

    @Override
    abstract public String id();

    abstract public String name();

    abstract public String title();

    @Nullable
    abstract public String content();

    @Nullable
    abstract public String excerpt();

    @Nullable
    abstract public AnnalsCorrectionInfo annalsCorrectionInfo();

    @Override
    abstract public List<ContentChild> mediaList();

    /**
     * Unlike linkedParentsList, this list is not nullable, so AutoValue rejects null for it as it
     * does for mediaList.
     */
    abstract public List<ContentChild> linkedItemsList();

    @Nullable
    abstract public List<ContentChild> linkedParentsList();

    abstract public boolean textToSpeech();

    /**
     * Arguments are passed positionally in property order; content, excerpt, annalsCorrectionInfo
     * and linkedParentsList may be null.
     */
    public static Post create(String id, String name, String title, String content, String excerpt, AnnalsCorrectionInfo annalsCorrectionInfo, List<ContentChild> mediaList, List<ContentChild> linkedItemsList, List<ContentChild> linkedParentsList, boolean textToSpeech) {
        return new AutoValue_Post( id,  name,  title,  content,  excerpt,  annalsCorrectionInfo,  mediaList,  linkedItemsList,  linkedParentsList, textToSpeech);
    }

}
