/*
 * ButterKnife binder for a catalog row. bind looks up three required views (icon, title and
 * install button) by id and assigns them to the holder's fields. The returned unbinder clears all
 * three once.
 */
package com.jaldevan.balthazar.android.ui.main.catalogApps;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class ApplicationCatalogViewHolder$$ViewBinder<T extends ApplicationCatalogViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView fails if the row layout lacks the id, and castView converts the found
    // view to the field's declared type.
    view = finder.findRequiredView(source, R.id.application_catalog_icon_imageview, "field 'iconImageView'");
    target.iconImageView = finder.castView(view, R.id.application_catalog_icon_imageview, "field 'iconImageView'");
    view = finder.findRequiredView(source, R.id.application_catalog_title_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.application_catalog_title_textview, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.application_catalog_install_button_textview, "field 'installButton'");
    target.installButton = finder.castView(view, R.id.application_catalog_install_button_textview, "field 'installButton'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ApplicationCatalogViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After a successful unbind the target is nulled, so a second call reaches this throw
      // instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * All three view fields are nulled here, so the holder must not touch them after unbinding.
     */
    protected void unbind(T target) {
      target.iconImageView = null;
      target.titleTextView = null;
      target.installButton = null;
    }
  }
}
