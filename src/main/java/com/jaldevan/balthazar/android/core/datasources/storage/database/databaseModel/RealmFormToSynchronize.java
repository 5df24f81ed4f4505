/*
 * Realm record for one form held for synchronization. It is keyed by formId and holds the form
 * type, a body string and a creation date.
 */
package com.jaldevan.balthazar.android.core.datasources.storage.database.databaseModel;

import com.jaldevan.balthazar.android.core.model.form.FormType;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class RealmFormToSynchronize extends RealmObject {

    public static final String FORM_ID_FIELD_NAME = "formId";
    public static final String FORM_TYPE_FIELD_NAME = "formType";
    public static final String FORM_BODY_FIELD_NAME = "formBody";
    public static final String CREATED_AT_FIELD_NAME = "createdAt";

    /**
     * As primary key, formId allows only one row per form id in this table.
     */
    @PrimaryKey
    private String formId;
    private String formType;
    private String formBody;
    private Date createdAt;

    public String getFormId() {
        return formId;
    }

    public void setFormId(String formId) {
        this.formId = formId;
    }

    /**
     * The type is stored as the enum constant's name. valueOf restores it, returns null for an
     * unset column, and throws IllegalArgumentException if the stored name no longer matches any
     * FormType.
     */
    public FormType getFormType() {
        return formType == null ? null : FormType.valueOf(formType);
    }

    /**
     * formType must not be null, because name() is called on it.
     */
    public void setFormType(FormType formType) {
        this.formType = formType.name();
    }

    public String getFormBody() {
        return formBody;
    }

    public void setFormBody(String formBody) {
        this.formBody = formBody;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }
}
