// Stand-in for the Batch push SDK's user data editor: edits are queued and applied to a local
// copy of the installation's user data on save(); the result is logged (no Batch server here).
package com.batch.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BatchUserDataEditor {

    private static String savedIdentifier;
    private static final Map<String, String> savedAttributes = new LinkedHashMap<>();
    private static final Map<String, Set<String>> savedTags = new LinkedHashMap<>();

    private final List<Runnable> edits = new ArrayList<>();

    BatchUserDataEditor() {
    }

    public BatchUserDataEditor setIdentifier(String identifier) {
        edits.add(() -> savedIdentifier = identifier);
        return this;
    }

    /**
     * Keys and values are stored as given, with no checks on key characters or length, unlike the
     * Batch SDK, which rejects attribute keys outside its allowed pattern.
     */
    public BatchUserDataEditor setAttribute(String key, String value) {
        edits.add(() -> savedAttributes.put(key, value));
        return this;
    }

    public BatchUserDataEditor addTag(String collection, String tag) {
        edits.add(() -> savedTags.computeIfAbsent(collection, k -> new LinkedHashSet<>()).add(tag));
        return this;
    }

    public BatchUserDataEditor clearAttributes() {
        edits.add(savedAttributes::clear);
        return this;
    }

    public BatchUserDataEditor clearTags() {
        edits.add(savedTags::clear);
        return this;
    }

    public void save() {
        synchronized (BatchUserDataEditor.class) {
            for (Runnable edit : edits) {
                edit.run();
            }
            edits.clear();
            Log.i(Batch.TAG, "user data saved: identifier=" + savedIdentifier + " attributes=" + savedAttributes
                    + " tags=" + savedTags);
        }
    }
}
