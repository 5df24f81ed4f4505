/*
 * Holds every AppConfigurations field as final, accepting null for the app id, both lists and the
 * base URL, and bases equality, hashing and text output on all nine fields. Nullable fields are
 * compared and hashed with explicit null handling, and floats are compared by their bit patterns.
 */
package com.jaldevan.balthazar.android.core.model.others;

import android.support.annotation.Nullable;

import java.util.List;

final class AutoValue_AppConfigurations extends AppConfigurations {

  private final String appId;
  /**
   * Both lists may be null, which equals and hashCode treat as a value of its own, distinct from
   * an empty list.
   */
  private final List<ExtraApp> extraApps;
  private final List<AppAssociation> appAssociations;
  private final float progressionSynchroFrequencyInMin;
  private final float contentSynchroFrequencyInDays;
  /**
   * Compared with == and folded straight into the hash as its int value.
   */
  private final int numberOfHomeDisplayBeforeGDPR;
  private final boolean isBundleModeEnabled;
  private final boolean isDegradedModeEnabled;
  private final String bundleBaseUrl;

  AutoValue_AppConfigurations(
      @Nullable String appId,
      @Nullable List<ExtraApp> extraApps,
      @Nullable List<AppAssociation> appAssociations,
      float progressionSynchroFrequencyInMin,
      float contentSynchroFrequencyInDays,
      int numberOfHomeDisplayBeforeGDPR,
      boolean isBundleModeEnabled,
      boolean isDegradedModeEnabled,
      @Nullable String bundleBaseUrl) {
    // No checks are made, so any combination of arguments is accepted, including null ids and
    // lists.
    this.appId = appId;
    this.extraApps = extraApps;
    this.appAssociations = appAssociations;
    this.progressionSynchroFrequencyInMin = progressionSynchroFrequencyInMin;
    this.contentSynchroFrequencyInDays = contentSynchroFrequencyInDays;
    this.numberOfHomeDisplayBeforeGDPR = numberOfHomeDisplayBeforeGDPR;
    this.isBundleModeEnabled = isBundleModeEnabled;
    this.isDegradedModeEnabled = isDegradedModeEnabled;
    this.bundleBaseUrl = bundleBaseUrl;
  }

  @Nullable
  @Override
  public String appId() {
    return appId;
  }

  @Nullable
  @Override
  public List<ExtraApp> extraApps() {
    return extraApps;
  }

  @Nullable
  @Override
  public List<AppAssociation> appAssociations() {
    return appAssociations;
  }

  @Override
  public float progressionSynchroFrequencyInMin() {
    return progressionSynchroFrequencyInMin;
  }

  @Override
  public float contentSynchroFrequencyInDays() {
    return contentSynchroFrequencyInDays;
  }

  @Override
  public int numberOfHomeDisplayBeforeGDPR() {
    return numberOfHomeDisplayBeforeGDPR;
  }

  @Override
  public boolean isBundleModeEnabled() {
    return isBundleModeEnabled;
  }

  @Override
  public boolean isDegradedModeEnabled() {
    return isDegradedModeEnabled;
  }

  @Nullable
  @Override
  public String bundleBaseUrl() {
    return bundleBaseUrl;
  }

  @Override
  public String toString() {
    // Prints every field in declaration order, with absent ones shown as "null".
    return "AppConfigurations{"
        + "appId=" + appId + ", "
        + "extraApps=" + extraApps + ", "
        + "appAssociations=" + appAssociations + ", "
        + "progressionSynchroFrequencyInMin=" + progressionSynchroFrequencyInMin + ", "
        + "contentSynchroFrequencyInDays=" + contentSynchroFrequencyInDays + ", "
        + "numberOfHomeDisplayBeforeGDPR=" + numberOfHomeDisplayBeforeGDPR + ", "
        + "isBundleModeEnabled=" + isBundleModeEnabled + ", "
        + "isDegradedModeEnabled=" + isDegradedModeEnabled + ", "
        + "bundleBaseUrl=" + bundleBaseUrl
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof AppConfigurations) {
      AppConfigurations that = (AppConfigurations) o;
      // Null-safe comparison: two nulls are equal, and null never equals a present value.
      return ((this.appId == null) ? (that.appId() == null) : this.appId.equals(that.appId()))
           && ((this.extraApps == null) ? (that.extraApps() == null) : this.extraApps.equals(that.extraApps()))
           && ((this.appAssociations == null) ? (that.appAssociations() == null) : this.appAssociations.equals(that.appAssociations()))
           && (Float.floatToIntBits(this.progressionSynchroFrequencyInMin) == Float.floatToIntBits(that.progressionSynchroFrequencyInMin()))
           && (Float.floatToIntBits(this.contentSynchroFrequencyInDays) == Float.floatToIntBits(that.contentSynchroFrequencyInDays()))
           && (this.numberOfHomeDisplayBeforeGDPR == that.numberOfHomeDisplayBeforeGDPR())
           && (this.isBundleModeEnabled == that.isBundleModeEnabled())
           && (this.isDegradedModeEnabled == that.isDegradedModeEnabled())
           && ((this.bundleBaseUrl == null) ? (that.bundleBaseUrl() == null) : this.bundleBaseUrl.equals(that.bundleBaseUrl()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field is folded in by multiplying by 1000003 and XORing, with overflow wrapping as int
    // arithmetic; the field order matches equals.
    int h = 1;
    h *= 1000003;
    // A null field contributes 0, so a null list and an empty list (hash 1) hash differently.
    h ^= (appId == null) ? 0 : appId.hashCode();
    h *= 1000003;
    h ^= (extraApps == null) ? 0 : extraApps.hashCode();
    h *= 1000003;
    h ^= (appAssociations == null) ? 0 : appAssociations.hashCode();
    h *= 1000003;
    // Floats enter as their raw bit pattern, matching the comparison in equals.
    h ^= Float.floatToIntBits(progressionSynchroFrequencyInMin);
    h *= 1000003;
    h ^= Float.floatToIntBits(contentSynchroFrequencyInDays);
    h *= 1000003;
    h ^= numberOfHomeDisplayBeforeGDPR;
    h *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode uses for true and false.
    h ^= isBundleModeEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= isDegradedModeEnabled ? 1231 : 1237;
    h *= 1000003;
    h ^= (bundleBaseUrl == null) ? 0 : bundleBaseUrl.hashCode();
    return h;
  }

}
