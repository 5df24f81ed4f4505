/*
 * Tints the displayed image by applying a multiply color filter built from one stored color, which
 * comes from the layout attribute or falls back to an app color resource. Every constructor sets
 * that color before calling initView, so the first filter already uses it, and setBlendedColor
 * replaces the color and reapplies the filter. Multiply combines color and image channel by
 * channel, so white parts of the image take the color and black parts stay black.
 */
package com.jaldevan.balthazar.android.ui.core.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.jaldevan.balthazar.android.R;

public class BlendedImageView extends ImageView{

    /**
     * A color resource id, not a color value; it must be resolved through ContextCompat.getColor
     * before use.
     */
    @ColorRes
    private static final int DEFAULT_BLENDED_COLOR = R.color.colorApp;
    @ColorInt
    private int blendedColor;


    public BlendedImageView(Context context) {
        super(context);
        // This constructor has no attributes to read, so it resolves the default color directly.
        blendedColor = ContextCompat.getColor(context, R.color.colorApp);
        initView(context);
    }

    public BlendedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView(context);
    }

    public BlendedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView(context);
    }

    @TargetApi(21)
    public BlendedImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
        initView(context);
    }

    private void readAttributes(AttributeSet attrs){
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.BlendedImageView);
        // Reads index 0 of the BlendedImageView styleable. When the layout leaves it unset, the
        // default resource is resolved to a color int instead.
        blendedColor = attributes.getColor(0, ContextCompat.getColor(getContext(), DEFAULT_BLENDED_COLOR));
        attributes.recycle();
    }

    /**
     * Must run after blendedColor is set, because it builds the filter from that field.
     */
    private void initView(Context context){
        updateColorFilter();
    }

    /**
     * Expects a resolved color int, not a resource id. The filter is rebuilt at once, so the
     * change shows without any other call.
     */
    public void setBlendedColor(@ColorInt int blendedColor) {
        this.blendedColor = blendedColor;
        updateColorFilter();
    }

    /**
     * Replaces whatever filter is on the view with a multiply filter using the current
     * blendedColor.
     */
    private void updateColorFilter(){
        //Clean old filter
        clearColorFilter();
        //Set new blended filter
        setColorFilter(blendedColor, PorterDuff.Mode.MULTIPLY);
    }
}
