/*
 * Abstract pair of a required Media and an optional File. It checks the media for null and gives
 * the pair value semantics by delegating to Media.equals and File.equals. Parcel support is left
 * to the final subclass.
 */
package com.jaldevan.balthazar.android.core.model.content.media;

import android.support.annotation.Nullable;

import java.io.File;

abstract class $AutoValue_MediaWithFile extends MediaWithFile {

  private final Media media;
  private final File mediaFile;

  $AutoValue_MediaWithFile(
      Media media,
      @Nullable File mediaFile) {
    // A null media throws a NullPointerException; mediaFile may stay null.
    if (media == null) {
      throw new NullPointerException("Null media");
    }
    this.media = media;
    this.mediaFile = mediaFile;
  }

  @Override
  public Media media() {
    return media;
  }

  @Override
  @Nullable
  public File mediaFile() {
    return mediaFile;
  }

  @Override
  public String toString() {
    return "MediaWithFile{"
        + "media=" + media + ", "
        + "mediaFile=" + mediaFile
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof MediaWithFile) {
      MediaWithFile that = (MediaWithFile) o;
      return (this.media.equals(that.media()))
           && ((this.mediaFile == null) ? (that.mediaFile() == null) : this.mediaFile.equals(that.mediaFile()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // With mediaFile null, h ends as (1000003 ^ media hash) * 1000003, the file adding 0.
    int h = 1;
    h *= 1000003;
    h ^= this.media.hashCode();
    h *= 1000003;
    h ^= (mediaFile == null) ? 0 : this.mediaFile.hashCode();
    return h;
  }

}
