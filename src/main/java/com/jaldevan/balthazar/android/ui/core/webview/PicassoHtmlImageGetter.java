/*
 * Html.ImageGetter that returns a placeholder drawable at once and loads the image through Picasso
 * in the background. When a bitmap arrives, it is scaled to the TextView's content width, put into
 * the placeholder, and the text is set again so the layout uses the new size. The TextView is only
 * weakly referenced.
 */
package com.jaldevan.balthazar.android.ui.core.webview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

/**
 * Image getter for Html.fromHtml: each image is an empty drawable at first, filled once Picasso
 * has loaded it, and the TextView is then redrawn.
 */
public class PicassoHtmlImageGetter implements Html.ImageGetter {

    /**
     * Weak, so a pending image load does not keep a TextView that is gone.
     */
    private final WeakReference<TextView> textViewWeak;
    // Picasso holds its targets weakly, so they are kept here until loaded.
    private final Set<Target> targets = new HashSet<>();

    public PicassoHtmlImageGetter(TextView textView) {
        this.textViewWeak = new WeakReference<>(textView);
    }

    @Override
    public Drawable getDrawable(String source) {
        final BitmapDrawablePlaceHolder drawable = new BitmapDrawablePlaceHolder();
        TextView textView = textViewWeak.get();
        // A missing view or empty source gives a placeholder that is never filled and so draws
        // nothing.
        if (textView == null || source == null || source.isEmpty()) {
            return drawable;
        }
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Removes the target's strong reference, so it can be garbage collected.
                targets.remove(this);
                TextView view = textViewWeak.get();
                if (view == null) {
                    return;
                }
                BitmapDrawable bitmapDrawable = new BitmapDrawable(view.getResources(), bitmap);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int maxWidth = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                // A width of 0 or less means the view has not been laid out, so the image keeps
                // its natural size. Otherwise, 1200×800 into 600 px becomes 600×400.
                if (maxWidth > 0 && width > maxWidth) {
                    height = height * maxWidth / width;
                    width = maxWidth;
                }
                bitmapDrawable.setBounds(0, 0, width, height);
                drawable.setDrawable(bitmapDrawable);
                // Setting the same text again makes the layout measure the image span with the
                // placeholder's new bounds.
                view.setText(view.getText());
            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                targets.remove(this);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Added before load, because Picasso may call back during into() when the image is in its
        // memory cache.
        targets.add(target);
        Picasso.with(textView.getContext()).load(source).into(target);
        return drawable;
    }

    private static class BitmapDrawablePlaceHolder extends BitmapDrawable {

        /**
         * Null until the image loads, so draw() does nothing before then.
         */
        private Drawable drawable;

        @Override
        public void draw(Canvas canvas) {
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        void setDrawable(Drawable drawable) {
            this.drawable = drawable;
            // The placeholder takes the loaded image's size, which the text layout reads.
            setBounds(drawable.getBounds());
        }
    }
}
