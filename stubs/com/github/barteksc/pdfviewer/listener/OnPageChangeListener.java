// Stand-in for AndroidPdfViewer 1.x's page change listener: page is 1-based.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
