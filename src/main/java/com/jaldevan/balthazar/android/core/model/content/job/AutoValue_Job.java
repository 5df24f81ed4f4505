/*
 * Immutable job value holding a required id, name, title and skill list, plus optional content,
 * parents and domains. The constructor rejects null for the four required fields. equals and
 * hashCode then compare every field, treating two nulls as equal and hashing a null as 0. The
 * three lists are kept by reference, not copied.
 */
package com.jaldevan.balthazar.android.core.model.content.job;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.ContentChild;
import com.jaldevan.balthazar.android.core.model.sponsors.Domain;

import java.util.List;

final class AutoValue_Job extends Job {

  private final String id;
  private final String name;
  private final String title;
  private final String content;
  private final List<Skill> skills;
  private final List<ContentChild> parents;
  private final List<Domain> domains;

  AutoValue_Job(
      String id,
      String name,
      String title,
      @Nullable String content,
      List<Skill> skills,
      @Nullable List<ContentChild> parents,
      @Nullable List<Domain> domains) {
    // Required fields are checked in parameter order, so when several are null the exception names
    // the first one, for example id.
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
    if (skills == null) {
      throw new NullPointerException("Null skills");
    }
    // Lists are stored as passed; if the caller later mutates skills, parents or domains, this
    // job's equals and hashCode change with them.
    this.skills = skills;
    this.parents = parents;
    this.domains = domains;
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
  public List<Skill> skills() {
    return skills;
  }

  @Override
  @Nullable
  public List<ContentChild> parents() {
    return parents;
  }

  @Override
  @Nullable
  public List<Domain> domains() {
    return domains;
  }

  @Override
  public String toString() {
    return "Job{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "title=" + title + ", "
        + "content=" + content + ", "
        + "skills=" + skills + ", "
        + "parents=" + parents + ", "
        + "domains=" + domains
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Job) {
      Job that = (Job) o;
      // List comparison delegates to List.equals, so element order matters: skills [a, b] and [b,
      // a] make two jobs unequal.
      return (this.id.equals(that.id()))
           && (this.name.equals(that.name()))
           && (this.title.equals(that.title()))
           && ((this.content == null) ? (that.content() == null) : this.content.equals(that.content()))
           && (this.skills.equals(that.skills()))
           && ((this.parents == null) ? (that.parents() == null) : this.parents.equals(that.parents()))
           && ((this.domains == null) ? (that.domains() == null) : this.domains.equals(that.domains()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The seven fields fold in the same order that equals checks them: multiply by 1000003, then
    // XOR the field hash, with nulls adding 0. Reordering the steps changes every hash.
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
    h ^= this.skills.hashCode();
    h *= 1000003;
    h ^= (parents == null) ? 0 : this.parents.hashCode();
    h *= 1000003;
    h ^= (domains == null) ? 0 : this.domains.hashCode();
    return h;
  }

}
