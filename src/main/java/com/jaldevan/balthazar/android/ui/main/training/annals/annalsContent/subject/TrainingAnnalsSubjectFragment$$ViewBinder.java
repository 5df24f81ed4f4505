/*
 * Wires the subject screen's views onto the fragment by id: the PDF viewer, the page counter and
 * both action buttons. Taps on the download and share buttons go to the fragment's click handlers
 * through debouncing listeners. The button views are kept in the returned unbinder so that unbind
 * can detach their listeners before it nulls every bound field. The fragment must call unbind
 * once, after its view is gone.
 */
package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.subject;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.github.barteksc.pdfviewer.PDFView;
import com.jaldevan.balthazar.android.R;

public class TrainingAnnalsSubjectFragment$$ViewBinder<T extends TrainingAnnalsSubjectFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.training_annals_subject_pdfView, "field 'pdfView'");
    target.pdfView = finder.castView(view, R.id.training_annals_subject_pdfView, "field 'pdfView'");
    view = finder.findRequiredView(source, R.id.training_annals_subject_page_counter_textview, "field 'pageCounterTextView'");
    target.pageCounterTextView = finder.castView(view, R.id.training_annals_subject_page_counter_textview, "field 'pageCounterTextView'");
    view = finder.findRequiredView(source, R.id.training_annals_subject_download_button, "field 'downloadButton' and method 'onDownloadButtonClicked'");
    target.downloadButton = finder.castView(view, R.id.training_annals_subject_download_button, "field 'downloadButton'");
    // Kept so unbind can remove this listener even after target.downloadButton has been set to
    // null.
    unbinder.downloadButtonView = view;
    // The debouncing listener filters rapid repeated taps, so a quick double tap does not call
    // onDownloadButtonClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDownloadButtonClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.training_annals_subject_share_button, "field 'shareButton' and method 'onShareButtonClicked'");
    target.shareButton = finder.castView(view, R.id.training_annals_subject_share_button, "field 'shareButton'");
    unbinder.shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareButtonClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends TrainingAnnalsSubjectFragment> implements Unbinder {
    View downloadButtonView;

    View shareButtonView;

    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Bindings can be cleared only once; a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.pdfView = null;
      target.pageCounterTextView = null;
      // Listeners are removed through the saved views and then the fields are cleared, so the
      // views no longer reference the fragment.
      downloadButtonView.setOnClickListener(null);
      target.downloadButton = null;
      shareButtonView.setOnClickListener(null);
      target.shareButton = null;
    }
  }
}
