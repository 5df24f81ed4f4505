/*
 * Immutable value pairing a skill with an integer weight, where equality and hashing cover both
 * fields and accept any JobTestSkillResult implementation.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import com.jaldevan.balthazar.android.core.model.content.job.Skill;

final class AutoValue_JobTestSkillResult extends JobTestSkillResult {

  private final Skill skill;
  private final int weight;

  AutoValue_JobTestSkillResult(
      Skill skill,
      int weight) {
    // Skill must be non-null so that equals and hashCode can call it without checks; weight may be
    // any int, including zero or negative.
    if (skill == null) {
      throw new NullPointerException("Null skill");
    }
    this.skill = skill;
    this.weight = weight;
  }

  @Override
  public Skill skill() {
    return skill;
  }

  @Override
  public int weight() {
    return weight;
  }

  @Override
  public String toString() {
    return "JobTestSkillResult{"
        + "skill=" + skill + ", "
        + "weight=" + weight
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof JobTestSkillResult) {
      JobTestSkillResult that = (JobTestSkillResult) o;
      return (this.skill.equals(that.skill()))
           && (this.weight == that.weight());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    // Fields are folded in a fixed order, skill then weight, by multiplying by 1000003 and then
    // XOR-ing; int overflow simply wraps.
    h *= 1000003;
    h ^= this.skill.hashCode();
    h *= 1000003;
    h ^= this.weight;
    return h;
  }

}
