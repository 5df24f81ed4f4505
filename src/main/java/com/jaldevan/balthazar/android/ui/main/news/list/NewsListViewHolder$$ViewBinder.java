/*
 * Looks up the three views of a news list row in the given source through ButterKnife's Finder and
 * assigns them to the holder's fields. It returns an unbinder that later clears those fields.
 * findRequiredView fails when an id is missing from the layout, and castView converts each found
 * view to the declared field type.
 */
package com.jaldevan.balthazar.android.ui.main.news.list;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class NewsListViewHolder$$ViewBinder<T extends NewsListViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup so it already holds the target whose fields are
    // being filled.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.item_news_list_logo_imageview, "field 'logoImageView'");
    target.logoImageView = finder.castView(view, R.id.item_news_list_logo_imageview, "field 'logoImageView'");
    view = finder.findRequiredView(source, R.id.item_news_list_title_textview, "field 'titleTextView'");
    target.titleTextView = finder.castView(view, R.id.item_news_list_title_textview, "field 'titleTextView'");
    view = finder.findRequiredView(source, R.id.item_news_list_excerpt_textview, "field 'excerptTextView'");
    target.excerptTextView = finder.castView(view, R.id.item_news_list_excerpt_textview, "field 'excerptTextView'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends NewsListViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a second call throws and each binding can be
      // cleared only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the view fields so the holder no longer references the row's views.
     */
    protected void unbind(T target) {
      target.logoImageView = null;
      target.titleTextView = null;
      target.excerptTextView = null;
    }
  }
}
