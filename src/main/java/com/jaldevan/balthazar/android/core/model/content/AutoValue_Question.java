/*
 * Represents a quiz question as an immutable value. Its id, name, title and QuestionChoice list
 * are required, and difficulty and the multichoice flag are primitives. Content, explanation,
 * value, index in the quiz, media list and linked parents are optional. The constructor rejects
 * nulls only for the four required references, in declaration order, and keeps the lists as
 * passed. equals compares all twelve fields with null-safe checks for the optional ones, so a
 * question with a null mediaList differs from one with an empty list.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

import java.util.List;

final class AutoValue_Question extends Question {

    private final String id;
    private final String name;
    private final String title;
    private final String content;
    private final String explanation;
    /**
     * Boxed, so null is allowed. equals keeps null distinct from 0, though both contribute 0 to
     * hashCode.
     */
    private final Integer value;
    /**
     * Primitive, so it is always present and is xored into the hash as its raw int value.
     */
    private final int difficulty;
    private final List<QuestionChoice> choiceList;
    private final boolean isMultichoice;
    /**
     * Boxed and nullable, and compared null-safely, with the same null versus 0 behaviour as
     * value.
     */
    private final Integer indexInQuiz;
    private final List<ContentChild> mediaList;
    private final List<ContentChild> linkedParentsList;

    AutoValue_Question(
            String id,
            String name,
            String title,
            @Nullable String content,
            @Nullable String explanation,
            @Nullable Integer value,
            int difficulty,
            List<QuestionChoice> choiceList,
            boolean isMultichoice,
            @Nullable Integer indexInQuiz,
            @Nullable List<ContentChild> mediaList,
            @Nullable List<ContentChild> linkedParentsList) {
        // Only id, name, title and choiceList are checked; the other references may be null.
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
        this.explanation = explanation;
        this.value = value;
        this.difficulty = difficulty;
        if (choiceList == null) {
            throw new NullPointerException("Null choiceList");
        }
        this.choiceList = choiceList;
        this.isMultichoice = isMultichoice;
        this.indexInQuiz = indexInQuiz;
        this.mediaList = mediaList;
        this.linkedParentsList = linkedParentsList;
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
    public String explanation() {
        return explanation;
    }

    @Override
    @Nullable
    public Integer value() {
        return value;
    }

    @Override
    public int difficulty() {
        return difficulty;
    }

    @Override
    public List<QuestionChoice> choiceList() {
        return choiceList;
    }

    @Override
    public boolean isMultichoice() {
        return isMultichoice;
    }

    @Override
    @Nullable
    public Integer indexInQuiz() {
        return indexInQuiz;
    }

    @Override
    @Nullable
    public List<ContentChild> mediaList() {
        return mediaList;
    }

    @Override
    @Nullable
    public List<ContentChild> linkedParentsList() {
        return linkedParentsList;
    }

    @Override
    public String toString() {
        return "Question{"
                + "id=" + id + ", "
                + "name=" + name + ", "
                + "title=" + title + ", "
                + "content=" + content + ", "
                + "explanation=" + explanation + ", "
                + "value=" + value + ", "
                + "difficulty=" + difficulty + ", "
                + "choiceList=" + choiceList + ", "
                + "isMultichoice=" + isMultichoice + ", "
                + "indexInQuiz=" + indexInQuiz + ", "
                + "mediaList=" + mediaList + ", "
                + "linkedParentsList=" + linkedParentsList
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Compares through the Question accessors, so other Question implementations with the same
        // values match. choiceList equality calls QuestionChoice.equals on each element in list
        // order.
        if (o instanceof Question) {
            Question that = (Question) o;
            return (this.id.equals(that.id()))
                 && (this.name.equals(that.name()))
                 && (this.title.equals(that.title()))
                 && (this.content == null ? that.content() == null : this.content.equals(that.content()))
                 && (this.explanation == null ? that.explanation() == null : this.explanation.equals(that.explanation()))
                 && (this.value == null ? that.value() == null : this.value.equals(that.value()))
                 && (this.difficulty == that.difficulty())
                 && (this.choiceList.equals(that.choiceList()))
                 && (this.isMultichoice == that.isMultichoice())
                 && (this.indexInQuiz == null ? that.indexInQuiz() == null : this.indexInQuiz.equals(that.indexInQuiz()))
                 && (this.mediaList == null ? that.mediaList() == null : this.mediaList.equals(that.mediaList()))
                 && (this.linkedParentsList == null ? that.linkedParentsList() == null : this.linkedParentsList.equals(that.linkedParentsList()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies by 1000003 and xors in each field in declaration order. difficulty is xored
        // as its raw value, so difficulty 3 adds 3 at its step. A null value and a value of 0 both
        // add 0, so they collide here while equals still tells them apart.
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
        h ^= (explanation == null) ? 0 : this.explanation.hashCode();
        h *= 1000003;
        h ^= (value == null) ? 0 : this.value.hashCode();
        h *= 1000003;
        h ^= this.difficulty;
        h *= 1000003;
        h ^= this.choiceList.hashCode();
        h *= 1000003;
        h ^= this.isMultichoice ? 1231 : 1237;
        h *= 1000003;
        h ^= (indexInQuiz == null) ? 0 : this.indexInQuiz.hashCode();
        h *= 1000003;
        h ^= (mediaList == null) ? 0 : this.mediaList.hashCode();
        h *= 1000003;
        h ^= (linkedParentsList == null) ? 0 : this.linkedParentsList.hashCode();
        return h;
    }
}
