/*
 * Immutable wrapper around one non-null LOCAL_CONTENT_TYPE value, with equality and hashing
 * delegated to that value.
 */
package com.jaldevan.balthazar.android.core.model.content;

final class AutoValue_StudyLocalContentInProgress extends StudyLocalContentInProgress {

    private final StudyLocalContentInProgress.LOCAL_CONTENT_TYPE type;

    AutoValue_StudyLocalContentInProgress(
            StudyLocalContentInProgress.LOCAL_CONTENT_TYPE type) {
        // A null type is rejected here so equals and hashCode can dereference it without a check.
        if (type == null) {
            throw new NullPointerException("Null type");
        }
        this.type = type;
    }

    @Override
    public StudyLocalContentInProgress.LOCAL_CONTENT_TYPE type() {
        return type;
    }

    @Override
    public String toString() {
        return "StudyLocalContentInProgress{"
                + "type=" + type
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Two instances are equal exactly when their types are equal; any
        // StudyLocalContentInProgress implementation can match.
        if (o instanceof StudyLocalContentInProgress) {
            StudyLocalContentInProgress that = (StudyLocalContentInProgress) o;
            return (this.type.equals(that.type()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // With one field, the hash is (1 × 1000003) XOR type.hashCode().
        int h = 1;
        h *= 1000003;
        h ^= this.type.hashCode();
        return h;
    }

}
