/*
 * Common view over the progression types: a required content type plus optional content, context
 * and id map, which each implementing class fills in its create factory.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.content.ContentType;

import java.util.Map;

public interface Progression {

    ContentType contentType();

    @Nullable ContentChild context();

    @Nullable ContentChild content();

    @Nullable Map<String, String> idsMap();
}
