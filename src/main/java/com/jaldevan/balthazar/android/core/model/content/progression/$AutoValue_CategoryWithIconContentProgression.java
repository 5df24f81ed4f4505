/*
 * Holds the seven fields of a category progression node with icon, and supplies their accessors,
 * equals, hashCode and toString; the Parcelable subclass builds on it. No argument is checked, so
 * category, childrenCategoryProgressions and parentCategory may be null. The three counts are
 * stored as passed, with no check that correct plus incorrect stays within total. Children have
 * this same type, so a node can describe a tree, and equals and hashCode recurse through the child
 * list.
 */
package com.jaldevan.balthazar.android.core.model.content.progression;

import android.support.annotation.Nullable;

import com.jaldevan.balthazar.android.core.model.content.Category;
import com.jaldevan.balthazar.android.core.model.content.CategoryWithIcon;

import java.util.List;

abstract class $AutoValue_CategoryWithIconContentProgression extends CategoryWithIconContentProgression {

  /**
   * The node's own category; it may be null, and equals treats two null categories as equal.
   */
  private final CategoryWithIcon category;

  private final int numberOfContentCorrect;

  private final int numberOfContentIncorrect;

  private final int numberOfContentTotal;

  /**
   * Child nodes are stored by reference, not copied, so later changes made through the caller's
   * list change this node's equals and hashCode results.
   */
  private final List<CategoryWithIconContentProgression> childrenCategoryProgressions;

  /**
   * The parent is held as a plain Category rather than the icon subtype, and it may be null for a
   * top-level node.
   */
  private final Category parentCategory;

  private final boolean isSecondaryContent;

  $AutoValue_CategoryWithIconContentProgression(
      @Nullable CategoryWithIcon category,
      int numberOfContentCorrect,
      int numberOfContentIncorrect,
      int numberOfContentTotal,
      @Nullable List<CategoryWithIconContentProgression> childrenCategoryProgressions,
      @Nullable Category parentCategory,
      boolean isSecondaryContent) {
    // Values are assigned as given, with no null or range checks; negative or inconsistent counts
    // pass through unchanged.
    this.category = category;
    this.numberOfContentCorrect = numberOfContentCorrect;
    this.numberOfContentIncorrect = numberOfContentIncorrect;
    this.numberOfContentTotal = numberOfContentTotal;
    this.childrenCategoryProgressions = childrenCategoryProgressions;
    this.parentCategory = parentCategory;
    this.isSecondaryContent = isSecondaryContent;
  }

  @Nullable
  @Override
  public CategoryWithIcon category() {
    return category;
  }

  @Override
  public int numberOfContentCorrect() {
    return numberOfContentCorrect;
  }

  @Override
  public int numberOfContentIncorrect() {
    return numberOfContentIncorrect;
  }

  @Override
  public int numberOfContentTotal() {
    return numberOfContentTotal;
  }

  @Nullable
  @Override
  public List<CategoryWithIconContentProgression> childrenCategoryProgressions() {
    return childrenCategoryProgressions;
  }

  @Nullable
  @Override
  public Category parentCategory() {
    return parentCategory;
  }

  @Override
  public boolean isSecondaryContent() {
    return isSecondaryContent;
  }

  @Override
  public String toString() {
    return "CategoryWithIconContentProgression{"
         + "category=" + category + ", "
         + "numberOfContentCorrect=" + numberOfContentCorrect + ", "
         + "numberOfContentIncorrect=" + numberOfContentIncorrect + ", "
         + "numberOfContentTotal=" + numberOfContentTotal + ", "
         + "childrenCategoryProgressions=" + childrenCategoryProgressions + ", "
         + "parentCategory=" + parentCategory + ", "
         + "isSecondaryContent=" + isSecondaryContent
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Compares with any CategoryWithIconContentProgression through its accessors. The three
    // nullable references use a null-safe check, and the ints and the boolean use ==.
    if (o instanceof CategoryWithIconContentProgression) {
      CategoryWithIconContentProgression that = (CategoryWithIconContentProgression) o;
      return ((this.category == null) ? (that.category() == null) : this.category.equals(that.category()))
           && (this.numberOfContentCorrect == that.numberOfContentCorrect())
           && (this.numberOfContentIncorrect == that.numberOfContentIncorrect())
           && (this.numberOfContentTotal == that.numberOfContentTotal())
           && ((this.childrenCategoryProgressions == null) ? (that.childrenCategoryProgressions() == null) : this.childrenCategoryProgressions.equals(that.childrenCategoryProgressions()))
           && ((this.parentCategory == null) ? (that.parentCategory() == null) : this.parentCategory.equals(that.parentCategory()))
           && (this.isSecondaryContent == that.isSecondaryContent());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Fields are folded in the same order equals checks them. For each one, h is multiplied by
    // 1000003 and then XORed. Ints are XORed directly and nulls add 0, so with category null the
    // first step leaves h at 1000003.
    int h = 1;
    h *= 1000003;
    h ^= (category == null) ? 0 : category.hashCode();
    h *= 1000003;
    h ^= numberOfContentCorrect;
    h *= 1000003;
    h ^= numberOfContentIncorrect;
    h *= 1000003;
    h ^= numberOfContentTotal;
    h *= 1000003;
    h ^= (childrenCategoryProgressions == null) ? 0 : childrenCategoryProgressions.hashCode();
    h *= 1000003;
    h ^= (parentCategory == null) ? 0 : parentCategory.hashCode();
    h *= 1000003;
    // true mixes in 1231 and false 1237, the same values Boolean.hashCode returns.
    h ^= isSecondaryContent ? 1231 : 1237;
    return h;
  }

}
