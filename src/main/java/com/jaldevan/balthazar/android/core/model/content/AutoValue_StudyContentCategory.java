/*
 * Immutable value holding a category, an integer chapter type and a secondary-content flag, with
 * equality and hashing over all three fields. The constructor rejects a null category, so equals
 * and hashCode can call its methods without null checks.
 */
package com.jaldevan.balthazar.android.core.model.content;

final class AutoValue_StudyContentCategory extends StudyContentCategory {

    private final Category category;
    private final int chapterType;
    private final boolean isSecondaryContent;

    AutoValue_StudyContentCategory(
            Category category,
            int chapterType,
            boolean isSecondaryContent) {
        // Only category needs a check, since the int and boolean cannot be null.
        if (category == null) {
            throw new NullPointerException("Null category");
        }
        this.category = category;
        this.chapterType = chapterType;
        this.isSecondaryContent = isSecondaryContent;
    }

    @Override
    public Category category() {
        return category;
    }

    @Override
    public int chapterType() {
        return chapterType;
    }

    @Override
    public boolean isSecondaryContent() {
        return isSecondaryContent;
    }

    @Override
    public String toString() {
        return "StudyContentCategory{"
                + "category=" + category
                + ", " + "chapterType=" + chapterType
                + ", " + "isSecondaryContent=" + isSecondaryContent
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any StudyContentCategory implementation, not only this class, and compares
        // fields through the other object's accessors.
        if (o instanceof StudyContentCategory) {
            StudyContentCategory that = (StudyContentCategory) o;
            return (this.category.equals(that.category()))
                    && (this.chapterType == that.chapterType())
                    && (this.isSecondaryContent == that.isSecondaryContent());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying by 1000003 and then XOR-ing. Starting from 1, the
        // first step gives 1000003, and the category hash is then XORed in.
        int h = 1;
        h *= 1000003;
        h ^= this.category.hashCode();
        h *= 1000003;
        h ^= this.chapterType;
        h *= 1000003;
        // Booleans map to 1231 or 1237, the same values Boolean.hashCode uses.
        h ^= this.isSecondaryContent ? 1231 : 1237;
        return h;
    }

}
