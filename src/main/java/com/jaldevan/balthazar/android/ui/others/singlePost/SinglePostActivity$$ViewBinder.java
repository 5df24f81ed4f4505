/*
 * Looks up the single post screen's toolbar title text, web view and progress bar by id, all of
 * them required, and casts them into the activity's fields. It returns an unbinder that clears
 * those three fields once; a second unbind throws.
 */
package com.jaldevan.balthazar.android.ui.others.singlePost;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;
import com.jaldevan.balthazar.android.ui.core.webview.BalthazarWebView;

public class SinglePostActivity$$ViewBinder<T extends SinglePostActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder holds the activity, so a later unbind can null the same fields.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.single_post_toolbar_title_textview, "field 'toolbarTitleTextView'");
    target.toolbarTitleTextView = finder.castView(view, R.id.single_post_toolbar_title_textview, "field 'toolbarTitleTextView'");
    view = finder.findRequiredView(source, R.id.single_post_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.single_post_webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.single_post_progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.single_post_progressbar, "field 'progressBar'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends SinglePostActivity> implements Unbinder {
    private T target;
    protected InnerUnbinder(T target) {
      this.target = target;
    }
    @Override
    public final void unbind() {
      // A null target means the bindings were already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target keeps the unbinder from holding the activity after unbinding.
      target = null;
    }

    protected void unbind(T target) {
      target.toolbarTitleTextView = null;
      target.webView = null;
      target.progressBar = null;
    }
  }
}
