/*
 * Immutable holder of a nullable title and a non-null body, with equals and hashCode over both
 * fields. equals accepts any SimpleMustacheData and reads the other side through its accessors.
 */
package com.jaldevan.balthazar.android.ui.core.webview;

import android.support.annotation.Nullable;

final class AutoValue_SimpleMustacheData extends SimpleMustacheData {

  private final String title;
  private final String body;

  AutoValue_SimpleMustacheData(
      @Nullable String title,
      String body) {
    this.title = title;
    // A null body fails here with NullPointerException; SimpleMustacheData.create substitutes ""
    // before calling this.
    if (body == null) {
      throw new NullPointerException("Null body");
    }
    this.body = body;
  }

  @Nullable
  @Override
  public String title() {
    return title;
  }

  @Override
  public String body() {
    return body;
  }

  @Override
  public String toString() {
    return "SimpleMustacheData{"
        + "title=" + title + ", "
        + "body=" + body
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof SimpleMustacheData) {
      SimpleMustacheData that = (SimpleMustacheData) o;
      return ((this.title == null) ? (that.title() == null) : this.title.equals(that.title()))
           && (this.body.equals(that.body()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Example: a null title and "" body give 1*1000003, xor 0, then times 1000003, which wraps in
    // int arithmetic to -721379959, then xor 0.
    int h = 1;
    h *= 1000003;
    h ^= (title == null) ? 0 : this.title.hashCode();
    h *= 1000003;
    h ^= this.body.hashCode();
    return h;
  }

}
