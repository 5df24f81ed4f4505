/*
 * Stores the id, name and api key of a linked extra app, rejecting null for any of them, with
 * equals, hashCode and toString over all three.
 */
package com.jaldevan.balthazar.android.core.model.others;

final class AutoValue_ExtraApp extends ExtraApp {

  private final String id;
  private final String name;
  private final String apiKey;

  AutoValue_ExtraApp(
      String id,
      String name,
      String apiKey) {
    // Checks run in field order, so when several arguments are null the message names the first,
    // for example "Null id".
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (apiKey == null) {
      throw new NullPointerException("Null apiKey");
    }
    this.apiKey = apiKey;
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
  public String apiKey() {
    return apiKey;
  }

  @Override
  public String toString() {
    // The output includes every field, apiKey among them.
    return "ExtraApp{"
        + "id=" + id + ", "
        + "name=" + name + ", "
        + "apiKey=" + apiKey
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Equality needs all three strings to match exactly, so the same id and name with a different
    // apiKey count as a different app.
    if (o instanceof ExtraApp) {
      ExtraApp that = (ExtraApp) o;
      return (this.id.equals(that.id()))
           && (this.name.equals(that.name()))
           && (this.apiKey.equals(that.apiKey()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h = 1;
    h *= 1000003;
    h ^= id.hashCode();
    h *= 1000003;
    h ^= name.hashCode();
    h *= 1000003;
    h ^= apiKey.hashCode();
    return h;
  }

}
