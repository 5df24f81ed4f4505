/*
 * Recolors whatever image the view shows with a top-to-bottom two-color gradient, keeping the
 * image's own transparency as the shape. Every image setter and the constructor route through
 * addGradient, which turns the drawable into a bitmap, paints the gradient over it with SRC_IN
 * into a new bitmap, and sets the result through the superclass. Colors come from layout
 * attributes with green defaults, and tinting through setColorFilter is ignored so it cannot
 * override the gradient.
 */
package com.jaldevan.balthazar.android.ui.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.jaldevan.balthazar.android.R;

public class IconGradientImageView extends AppCompatImageView {

    /**
     * Resource ids; they are resolved to color ints in readAttributes.
     */
    @ColorRes
    private static final int DEFAULT_START_COLOR = R.color.colorIconGradientGreenStart;
    @ColorRes
    private static final int DEFAULT_END_COLOR = R.color.colorIconGradientGreenEnd;

    @ColorInt
    private int startColor;
    @ColorInt
    private int endColor;
    // Stays false while the superclass constructor applies the layout's image source.
    private boolean attributesRead;

    /**
     * The only constructor, so this view can be created only with an attribute set, as when
     * inflated from XML. The image set during super(...) is skipped, so addGradient runs here once
     * the colors are known.
     */
    public IconGradientImageView(Context context, AttributeSet attrs){
        super(context, attrs);
        readAttributes(attrs);
        attributesRead = true;
        addGradient();
    }

    private void readAttributes(AttributeSet attrs){
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.IconGradientImageView);
        // Index 0 holds the start color and index 1 the end color in the IconGradientImageView
        // styleable.
        startColor = attributes.getColor(0, ContextCompat.getColor(getContext(), DEFAULT_START_COLOR));
        endColor = attributes.getColor(1, ContextCompat.getColor(getContext(), DEFAULT_END_COLOR));
        attributes.recycle();
    }

    /**
     * Each image setter re-applies the gradient, so a newly set image never shows in its original
     * colors.
     */
    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        addGradient();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        addGradient();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        addGradient();
    }

    /**
     * Deliberately empty: ImageView tinting calls would otherwise recolor the gradient result.
     */
    @Override
    public void setColorFilter(ColorFilter filter) {
        //Prevent adding tint
    }

    private void addGradient() {
        // Also returns when the image has been cleared with a null drawable.
        if(!attributesRead || getDrawable() == null){
            return;
        }
        // A BitmapDrawable is used directly; any other drawable type is drawn into a bitmap first.
        Bitmap originalBitmap = toBitmap(getDrawable());
        if(originalBitmap == null){
            return;
        }
        //New bitmap with same size as original bitmap
        int width = originalBitmap.getWidth(), height = originalBitmap.getHeight();
        // Always ARGB_8888, so the result has an alpha channel whatever format the source bitmap
        // uses.
        Bitmap updatedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        //Draw original bitmap on new bitmap to retain original PNG transparency
        Canvas canvas = new Canvas(updatedBitmap);
        canvas.drawBitmap(originalBitmap, 0f, 0f, null);

        //Apply gradient
        Paint paint = new Paint();
        // Vertical gradient from y 0 (startColor) to y height (endColor). CLAMP keeps the end
        // colors beyond that range.
        LinearGradient shader = new LinearGradient(0f, 0f, 0f, height, startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        // SRC_IN keeps the gradient only where the bitmap below has alpha, scaled by that alpha.
        // The icon's shape survives and its colors are replaced.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawRect(0f, 0f, width, height, paint);

        //Set new image
        super.setImageDrawable(new BitmapDrawable(getResources(), updatedBitmap));
    }

    @Nullable
    private static Bitmap toBitmap(Drawable drawable) {
        if(drawable instanceof BitmapDrawable){
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
        if(width <= 0 || height <= 0){
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Drawables draw inside their bounds, so the bounds must match the bitmap before draw.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
