/*
 * Content that also exposes its list of attached child media entries.
 */
package com.jaldevan.balthazar.android.core.model.content;

import java.util.List;

public interface ContentWithMedia extends Content {

    List<ContentChild> mediaList();
}
