/*
 * Binds the views of the partner details layout into a PartnersDetailsFragment, wires three
 * clickable views to the fragment's click handlers, and reads four dimension resources into the
 * fragment's size fields. bind finds each view by id through the Finder, casts it into the
 * matching field, and keeps the clickable views in an InnerUnbinder. That unbinder later removes
 * the listeners and nulls the view fields. It refuses a second unbind by throwing
 * IllegalStateException.
 */
package com.jaldevan.balthazar.android.ui.main.partners.details;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.jaldevan.balthazar.android.R;

public class PartnersDetailsFragment$$ViewBinder<T extends PartnersDetailsFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails through the Finder when the id is absent from source, and the
   * description string names the field (and method) for that error. The single view variable is
   * reused for every lookup, so each step must finish with it before the next assignment.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.img_big, "field 'imgBig'");
    target.imgBig = finder.castView(view, R.id.img_big, "field 'imgBig'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
    view = finder.findRequiredView(source, R.id.txt_excerpt, "field 'txtExcerpt'");
    target.txtExcerpt = finder.castView(view, R.id.txt_excerpt, "field 'txtExcerpt'");
    view = finder.findRequiredView(source, R.id.img_logo, "field 'imgLogo'");
    target.imgLogo = finder.castView(view, R.id.img_logo, "field 'imgLogo'");
    view = finder.findRequiredView(source, R.id.txt_tags, "field 'txtTags'");
    target.txtTags = finder.castView(view, R.id.txt_tags, "field 'txtTags'");
    // img_formations backs both the imgContent field and a click handler, so the view is also
    // stored in the unbinder to take the listener off later.
    view = finder.findRequiredView(source, R.id.img_formations, "field 'imgContent' and method 'onContentImageClicked'");
    target.imgContent = finder.castView(view, R.id.img_formations, "field 'imgContent'");
    unbinder.imgContentView = view;
    // The debouncing listener drops a second click arriving while one is being dispatched, then
    // calls the fragment handler with no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentImageClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.img_video, "field 'imgVideo' and method 'onVideoContentImageClicked'");
    target.imgVideo = finder.castView(view, R.id.img_video, "field 'imgVideo'");
    unbinder.imgVideoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoContentImageClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_video, "field 'txtVideo'");
    target.txtVideo = finder.castView(view, R.id.txt_video, "field 'txtVideo'");
    // btnContact gets no listener here; the fragment sets one itself in its showButtonContact
    // variants.
    view = finder.findRequiredView(source, R.id.btn_contact, "field 'btnContact'");
    target.btnContact = finder.castView(view, R.id.btn_contact, "field 'btnContact'");
    view = finder.findRequiredView(source, R.id.btn_events, "field 'btnEvents' and method 'onButtonEventsClicked'");
    target.btnEvents = finder.castView(view, R.id.btn_events, "field 'btnEvents'");
    unbinder.btnEventsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonEventsClicked();
      }
    });
    // Dimension values are resolved to whole pixels for the source's current configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.imgSectionWidth = res.getDimensionPixelSize(R.dimen.sponsor_section_image_width);
    target.imgSectionHeight = res.getDimensionPixelSize(R.dimen.sponsor_section_image_height);
    target.imgTopWidth = res.getDimensionPixelSize(R.dimen.sponsor_top_image_width);
    target.imgTopHeight = res.getDimensionPixelSize(R.dimen.sponsor_top_image_height);
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the three clickable views between bind and unbind.
   */
  protected static class InnerUnbinder<T extends PartnersDetailsFragment> implements Unbinder {
    private T target;

    View imgContentView;

    View imgVideoView;

    View btnEventsView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Nulling target after the first call makes unbind one-shot: a repeat call hits the null check
     * and throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the views saved at bind time, not through the target fields
     * being nulled in the same pass; the dimension ints are left untouched.
     */
    protected void unbind(T target) {
      target.imgBig = null;
      target.txtTitle = null;
      target.txtExcerpt = null;
      target.imgLogo = null;
      target.txtTags = null;
      imgContentView.setOnClickListener(null);
      target.imgContent = null;
      imgVideoView.setOnClickListener(null);
      target.imgVideo = null;
      target.txtVideo = null;
      target.btnContact = null;
      btnEventsView.setOnClickListener(null);
      target.btnEvents = null;
    }
  }
}
