/*
 * Immutable skill value with a required name and question list, two int scores and two optional
 * texts. Equality and hashing cover all six fields, with nulls comparing equal and hashing to 0.
 */
package com.jaldevan.balthazar.android.core.model.content.job;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;

import java.util.List;

final class AutoValue_Skill extends Skill {

  private final String name;
  private final int weight;
  private final int minScore;
  private final String textSuccess;
  private final String textFailure;
  private final List<ContentChild> questions;

  AutoValue_Skill(
      String name,
      int weight,
      int minScore,
      @Nullable String textSuccess,
      @Nullable String textFailure,
      List<ContentChild> questions) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    // weight and minScore are taken without any range check, so zero or negative values are stored
    // as given.
    this.weight = weight;
    this.minScore = minScore;
    this.textSuccess = textSuccess;
    this.textFailure = textFailure;
    if (questions == null) {
      throw new NullPointerException("Null questions");
    }
    // questions is kept by reference, so later changes to the caller's list alter this skill's
    // equals and hashCode.
    this.questions = questions;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public int weight() {
    return weight;
  }

  @Override
  public int minScore() {
    return minScore;
  }

  @Override
  @Nullable
  public String textSuccess() {
    return textSuccess;
  }

  @Override
  @Nullable
  public String textFailure() {
    return textFailure;
  }

  @Override
  public List<ContentChild> questions() {
    return questions;
  }

  @Override
  public String toString() {
    return "Skill{"
        + "name=" + name + ", "
        + "weight=" + weight + ", "
        + "minScore=" + minScore + ", "
        + "textSuccess=" + textSuccess + ", "
        + "textFailure=" + textFailure + ", "
        + "questions=" + questions
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Skill) {
      Skill that = (Skill) o;
      // Ints compare with == and the strings and list with equals; each text field matches only
      // when both sides are null or both are equal strings.
      return (this.name.equals(that.name()))
           && (this.weight == that.weight())
           && (this.minScore == that.minScore())
           && ((this.textSuccess == null) ? (that.textSuccess() == null) : this.textSuccess.equals(that.textSuccess()))
           && ((this.textFailure == null) ? (that.textFailure() == null) : this.textFailure.equals(that.textFailure()))
           && (this.questions.equals(that.questions()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= this.name.hashCode();
    h *= 1000003;
    // Ints fold in directly: with weight 3, h becomes h ^ 3 after the multiply by 1000003, and int
    // overflow just wraps.
    h ^= this.weight;
    h *= 1000003;
    h ^= this.minScore;
    h *= 1000003;
    h ^= (textSuccess == null) ? 0 : this.textSuccess.hashCode();
    h *= 1000003;
    h ^= (textFailure == null) ? 0 : this.textFailure.hashCode();
    h *= 1000003;
    // The list hash comes from List.hashCode, so it depends on each question's hash and on their
    // order.
    h ^= this.questions.hashCode();
    return h;
  }

}
