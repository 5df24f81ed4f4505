/*
 * Abstract job content built through create, which hands every argument unchanged to the concrete
 * immutable value. That value throws a NullPointerException for a null id, name, title or skills
 * list. It accepts null content, parents and domains, so readers of those three must check for
 * null.
 */
package com.jaldevan.balthazar.android.core.model.content.job;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.Content;
import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;

import java.util.List;

public abstract class Job implements Content {

    @Override public abstract String id();
    public abstract String name();
    public abstract String title();
    @Nullable public abstract String content();
    public abstract List<Skill> skills();
    @Nullable public abstract List<ContentChild> parents();
    @Nullable public abstract List<Domain> domains();

    public static Job create(@NonNull String id,
                             @NonNull String name,
                             @NonNull String title,
                             @Nullable String content,
                             @NonNull List<Skill> skills,
                             @Nullable List<ContentChild> parents,
                             List<Domain> domains) {

        // Arguments pass through positionally, so the three leading strings must arrive in id,
        // name, title order.
        return new AutoValue_Job(id, name, title, content, skills, parents, domains);
    }

}
