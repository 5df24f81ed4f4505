/*
 * Immutable holder of four required strings plus an optional width and height for the
 * default-image template. The constructor rejects null for the four required values, and equals,
 * hashCode and toString cover all six fields. equals accepts any TemplateDefaultImgMustacheItem
 * and reads the other side through its accessors, so a null width or height matches only a null
 * one.
 */
package com.jaldevan.balthazar.android.ui.core.webview;

import android.support.annotation.Nullable;

final class AutoValue_TemplateDefaultImgMustacheItem extends TemplateDefaultImgMustacheItem {

  private final String webResourcesBaseUrl;
  private final String fontResourcesBaseUrl;
  private final String imgURL;
  private final String body;
  private final String imgWidth;
  private final String imgHeight;

  AutoValue_TemplateDefaultImgMustacheItem(
      String webResourcesBaseUrl,
      String fontResourcesBaseUrl,
      String imgURL,
      String body,
      @Nullable String imgWidth,
      @Nullable String imgHeight) {
    // The checks run in field order, so when several required values are null the message names
    // the first: webResourcesBaseUrl, then fontResourcesBaseUrl, imgURL, body.
    // TemplateDefaultImgMustacheItem.create fills both base URLs and replaces a null body with "",
    // which leaves imgURL as the only one a caller can make fail here.
    if (webResourcesBaseUrl == null) {
      throw new NullPointerException("Null webResourcesBaseUrl");
    }
    this.webResourcesBaseUrl = webResourcesBaseUrl;
    if (fontResourcesBaseUrl == null) {
      throw new NullPointerException("Null fontResourcesBaseUrl");
    }
    this.fontResourcesBaseUrl = fontResourcesBaseUrl;
    if (imgURL == null) {
      throw new NullPointerException("Null imgURL");
    }
    this.imgURL = imgURL;
    if (body == null) {
      throw new NullPointerException("Null body");
    }
    this.body = body;
    // Width and height are stored as given, null included.
    this.imgWidth = imgWidth;
    this.imgHeight = imgHeight;
  }

  @Override
  public String webResourcesBaseUrl() {
    return webResourcesBaseUrl;
  }

  @Override
  public String fontResourcesBaseUrl() {
    return fontResourcesBaseUrl;
  }

  @Override
  public String imgURL() {
    return imgURL;
  }

  @Override
  public String body() {
    return body;
  }

  @Nullable
  @Override
  public String imgWidth() {
    return imgWidth;
  }

  @Nullable
  @Override
  public String imgHeight() {
    return imgHeight;
  }

  @Override
  public String toString() {
    // A null width or height is printed as the text "null".
    return "TemplateDefaultImgMustacheItem{"
        + "webResourcesBaseUrl=" + webResourcesBaseUrl + ", "
        + "fontResourcesBaseUrl=" + fontResourcesBaseUrl + ", "
        + "imgURL=" + imgURL + ", "
        + "body=" + body + ", "
        + "imgWidth=" + imgWidth + ", "
        + "imgHeight=" + imgHeight
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof TemplateDefaultImgMustacheItem) {
      TemplateDefaultImgMustacheItem that = (TemplateDefaultImgMustacheItem) o;
      return (this.webResourcesBaseUrl.equals(that.webResourcesBaseUrl()))
           && (this.fontResourcesBaseUrl.equals(that.fontResourcesBaseUrl()))
           && (this.imgURL.equals(that.imgURL()))
           && (this.body.equals(that.body()))
           && ((this.imgWidth == null) ? (that.imgWidth() == null) : this.imgWidth.equals(that.imgWidth()))
           && ((this.imgHeight == null) ? (that.imgHeight() == null) : this.imgHeight.equals(that.imgHeight()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in turn, the running value is multiplied by 1000003 and xored with that
    // field's hash, using 0 for a null width or height. Int overflow wraps, and changing the field
    // order changes the result.
    int h = 1;
    h *= 1000003;
    h ^= this.webResourcesBaseUrl.hashCode();
    h *= 1000003;
    h ^= this.fontResourcesBaseUrl.hashCode();
    h *= 1000003;
    h ^= this.imgURL.hashCode();
    h *= 1000003;
    h ^= this.body.hashCode();
    h *= 1000003;
    h ^= (imgWidth == null) ? 0 : this.imgWidth.hashCode();
    h *= 1000003;
    h ^= (imgHeight == null) ? 0 : this.imgHeight.hashCode();
    return h;
  }

}
