/*
 * AutoValue implementation of the catalog item. It rejects a null description at construction.
 * toString, equals and hashCode all cover both fields.
 */
package com.jaldevan.balthazar.android.ui.main.catalogApps;

import com.jaldevan.balthazar.android.core.model.others.ApplicationDescription;

final class AutoValue_ApplicationCatalogItem extends ApplicationCatalogItem {

  private final ApplicationDescription applicationDescription;

  private final boolean isApplicationInstalled;

  AutoValue_ApplicationCatalogItem(
      ApplicationDescription applicationDescription,
      boolean isApplicationInstalled) {
    // Enforcing non-null here lets equals and hashCode use the description without null checks.
    if (applicationDescription == null) {
      throw new NullPointerException("Null applicationDescription");
    }
    this.applicationDescription = applicationDescription;
    this.isApplicationInstalled = isApplicationInstalled;
  }

  @Override
  ApplicationDescription applicationDescription() {
    return applicationDescription;
  }

  @Override
  boolean isApplicationInstalled() {
    return isApplicationInstalled;
  }

  @Override
  public String toString() {
    return "ApplicationCatalogItem{"
        + "applicationDescription=" + applicationDescription
        + ", isApplicationInstalled=" + isApplicationInstalled
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ApplicationCatalogItem) {
      ApplicationCatalogItem that = (ApplicationCatalogItem) o;
      // The other object is read through its accessors, so any ApplicationCatalogItem with equal
      // fields compares equal.
      return (this.applicationDescription.equals(that.applicationDescription()))
           && (this.isApplicationInstalled == that.isApplicationInstalled());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is built by multiplying by 1000003 and XOR-ing in each field in turn. The boolean
    // contributes 1231 or 1237, the same values Boolean.hashCode uses.
    int h = 1;
    h *= 1000003;
    h ^= applicationDescription.hashCode();
    h *= 1000003;
    h ^= isApplicationInstalled ? 1231 : 1237;
    return h;
  }

}
