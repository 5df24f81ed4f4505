/*
 * Abstract media value that holds a required id and type, three optional strings and a primitive
 * sync flag. It checks the required fields for null and compares and hashes all six fields. Parcel
 * support is layered on by the final subclass, which builds through this constructor.
 */
package com.jaldevan.balthazar.android.core.model.content.media;

import android.support.annotation.Nullable;

abstract class $AutoValue_Media extends Media {

  private final String id;
  private final MediaType typeName;
  private final String url;
  private final String urlCompressed;
  private final String mimeType;
  private final boolean forceSync;

  $AutoValue_Media(
      String id,
      MediaType typeName,
      @Nullable String url,
      @Nullable String urlCompressed,
      @Nullable String mimeType,
      boolean forceSync) {
    // id and typeName throw a NullPointerException naming the field; url, urlCompressed and
    // mimeType are stored even when null.
    if (id == null) {
      throw new NullPointerException("Null id");
    }
    this.id = id;
    if (typeName == null) {
      throw new NullPointerException("Null typeName");
    }
    this.typeName = typeName;
    this.url = url;
    this.urlCompressed = urlCompressed;
    this.mimeType = mimeType;
    this.forceSync = forceSync;
  }

  @Override
  public String id() {
    return id;
  }

  @Override
  public MediaType typeName() {
    return typeName;
  }

  @Override
  @Nullable
  public String url() {
    return url;
  }

  @Override
  @Nullable
  public String urlCompressed() {
    return urlCompressed;
  }

  @Override
  @Nullable
  public String mimeType() {
    return mimeType;
  }

  @Override
  public boolean forceSync() {
    return forceSync;
  }

  @Override
  public String toString() {
    return "Media{"
        + "id=" + id + ", "
        + "typeName=" + typeName + ", "
        + "url=" + url + ", "
        + "urlCompressed=" + urlCompressed + ", "
        + "mimeType=" + mimeType + ", "
        + "forceSync=" + forceSync
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares against any Media through its accessors; typeName uses equals, which for an enum
    // matches only the same constant.
    if (o instanceof Media) {
      Media that = (Media) o;
      return (this.id.equals(that.id()))
           && (this.typeName.equals(that.typeName()))
           && ((this.url == null) ? (that.url() == null) : this.url.equals(that.url()))
           && ((this.urlCompressed == null) ? (that.urlCompressed() == null) : this.urlCompressed.equals(that.urlCompressed()))
           && ((this.mimeType == null) ? (that.mimeType() == null) : this.mimeType.equals(that.mimeType()))
           && (this.forceSync == that.forceSync());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field: multiply by 1000003, then XOR its hash, with null strings adding 0.
    int h = 1;
    h *= 1000003;
    h ^= this.id.hashCode();
    h *= 1000003;
    h ^= this.typeName.hashCode();
    h *= 1000003;
    h ^= (url == null) ? 0 : this.url.hashCode();
    h *= 1000003;
    h ^= (urlCompressed == null) ? 0 : this.urlCompressed.hashCode();
    h *= 1000003;
    h ^= (mimeType == null) ? 0 : this.mimeType.hashCode();
    h *= 1000003;
    // The flag folds in as 1231 for true and 1237 for false, the same values Boolean.hashCode
    // uses; for example, forceSync true gives h ^= 1231 after the last multiply.
    h ^= this.forceSync ? 1231 : 1237;
    return h;
  }

}
