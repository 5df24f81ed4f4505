package com.jaldevan.balthazar.android.ui.main.training.annals.annalsContent.subject;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Used to avoid problem of gestures conflicts in PDF viewer vs that ViewPager
 */
public class ViewPagerWithPdfView extends ViewPager {

    public ViewPagerWithPdfView(Context context) {
        super(context);
    }

    public ViewPagerWithPdfView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reports the PDF as still scrollable so a horizontal swipe turns PDF pages, and the pager
        // moves only past the first or last page.
        if (v instanceof PDFView) {
            if (dx > 0) { //scroll to the right
                // On page 0 the pager takes the swipe.
                return ((PDFView) v).getCurrentPage() != 0;

            } else if (dx < 0) { //scroll to the left
                // The last page index is pageCount - 1; with 5 pages, page 4 lets the pager take
                // the swipe.
                return ((PDFView) v).getCurrentPage() < ((PDFView) v).getPageCount() - 1;
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
