/*
 * Holds one answer choice with required content text, an int weight and an optional explanation,
 * and gives it value equality. The constructor rejects null content. equals and hashCode combine
 * all three fields, and equals treats a null explanation as equal only to another null.
 */
package com.jaldevan.balthazar.android.core.model.content;

import android.support.annotation.Nullable;

final class AutoValue_QuestionChoice extends QuestionChoice {

    private final String content;
    private final int weight;
    private final String explanation;

    AutoValue_QuestionChoice(
            String content,
            int weight,
            @Nullable String explanation) {
        if (content == null) {
            throw new NullPointerException("Null content");
        }
        this.content = content;
        this.weight = weight;
        this.explanation = explanation;
    }

    @Override
    public String content() {
        return content;
    }

    @Override
    public int weight() {
        return weight;
    }

    @Override
    @Nullable
    public String explanation() {
        return explanation;
    }

    @Override
    public String toString() {
        return "QuestionChoice{"
                + "content=" + content + ", "
                + "weight=" + weight + ", "
                + "explanation=" + explanation
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any QuestionChoice implementation with the same content, weight and explanation matches.
        if (o instanceof QuestionChoice) {
            QuestionChoice that = (QuestionChoice) o;
            return (this.content.equals(that.content()))
                 && (this.weight == that.weight())
                 && (this.explanation == null ? that.explanation() == null : this.explanation.equals(that.explanation()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // For content hash C, weight 2 and no explanation, the result is ((((1000003 ^ C) *
        // 1000003) ^ 2) * 1000003) ^ 0, computed with wrapping int arithmetic.
        int h = 1;
        h *= 1000003;
        h ^= this.content.hashCode();
        h *= 1000003;
        h ^= this.weight;
        h *= 1000003;
        h ^= (explanation == null) ? 0 : this.explanation.hashCode();
        return h;
    }
}
