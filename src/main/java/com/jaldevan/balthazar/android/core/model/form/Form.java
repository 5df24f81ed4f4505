/*
 * Abstract form model exposing an id, an optional title and name, and lists of steps, media and
 * hidden fields. create builds the parcelable concrete instance, passing every argument through
 * unchanged.
 */
package com.jaldevan.balthazar.android.core.model.form;

import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.media.Media;

import java.util.List;

public abstract class Form implements Parcelable {

    public abstract String id();
    @Nullable public abstract String title();
    @Nullable public abstract String name();
    public abstract List<FormStep> stepList();
    public abstract List<Media> mediaList();
    public abstract List<FormHiddenField> hiddenFieldList();

    public static Form create(String id, String title, String name, List<FormStep> stepList,
                              List<Media> mediaList, List<FormHiddenField> hiddenFieldList) {
        return new AutoValue_Form(id, title, name, stepList, mediaList, hiddenFieldList);
    }

    /**
     * Returns the class loader the parcelable form uses when reading itself. It is for code that
     * must supply a loader when unparcelling a Form.
     */
    public static ClassLoader getFormClassLoader() {
        return AutoValue_Form.class.getClassLoader();
    }
}
