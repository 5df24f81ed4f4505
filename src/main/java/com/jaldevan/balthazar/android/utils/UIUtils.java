/*
 * Static helpers for Android views. They measure the screen, convert dp and sp to pixels, find the
 * hosting Activity, hide the keyboard, widen touch targets, and style TextView text with spans
 * (colour, relative size, Calligraphy fonts, inline images) and tinted start drawables. Most
 * methods stand alone, but a few build on others: the inline-image setters use dpToPx, the
 * style-based tint uses getTextColorFromStyle, and the resource background setter delegates to the
 * Drawable overload. Most methods change the given view directly.
 */
package com.jaldevan.balthazar.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.widget.TextViewCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public final class UIUtils {

    private UIUtils() { }

    public static int getScreenWidth(Context context) {
        // Stays 0 when no WindowManager is returned, so callers get 0 rather than an exception;
        // the value is whatever Display.getSize reports for the default display.
        int screenWidth = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenWidth = size.x;
        }

        return screenWidth;
    }

    public static int getScreenHeight(Context context) {
        int screenHeight = 0;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm != null) {
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            screenHeight = size.y;
        }

        return screenHeight;
    }

    /**
     * Prefers the first child of the content frame, which is the layout the Activity set. If the
     * content frame exists but has no children, getChildAt returns null and null is returned
     * without trying the fallback.
     */
    public static ViewGroup getActivityRootView(Activity activity) {
        ViewGroup activityRootView;
        try {
            activityRootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        }
        catch (Exception ex) {
            // Any failure in the lookup or casts, such as a content view that is not a ViewGroup,
            // falls back to the whole window decor view.
            activityRootView = (ViewGroup) activity.getWindow().getDecorView();
        }

        return activityRootView;
    }

    @Nullable
    public static Activity getActivityContext(Context context) {
        // Unwraps the context recursively until an Activity is reached. A chain that ends in a
        // context that is neither an Activity nor a ContextWrapper yields null.
        if (context == null) {
            return null;
        }
        else if (context instanceof Activity) {
            return (Activity) context;
        }
        else if (context instanceof ContextWrapper) {
            return getActivityContext(((ContextWrapper) context).getBaseContext());
        }

        return null;
    }

    public static void closeKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static int getTextColorFromStyle(Context context, int styleId) {
        // Reads only android:textColor from the given style resource. A style without that
        // attribute yields the default 0, which is fully transparent.
        TypedArray a = context.obtainStyledAttributes(styleId, new int[] { android.R.attr.textColor });
        int colorLabel = a.getColor(0, 0);
        // The TypedArray must be recycled after the colour is read and must not be used
        // afterwards.
        a.recycle();

        return colorLabel;
    }

    /**
     * Grows the clickable area of view by byX on both left and right and by byY on both top and
     * bottom. For example, a hit rect of 0..40 wide with byX 10 becomes -10..50. The delegate is
     * installed on view's direct parent, not on parentView.
     */
    public static void increaseTouchArea(final View parentView, final View view, final int byX, final int byY) {
        // Posting defers the work until after parentView's pending layout, so getHitRect returns
        // laid-out bounds instead of zeros.
        parentView.post(new Runnable() {
            @Override
            public void run() {
                Rect bounds = new Rect();
                view.getHitRect(bounds);

                bounds.left -= byX;
                bounds.right += byX;
                bounds.top -= byY;
                bounds.bottom += byY;

                TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
                // A View holds only one TouchDelegate, so calling this for a second child of the
                // same parent replaces the first child's enlarged area.
                if (View.class.isInstance(view.getParent())) {
                    ((View) view.getParent()).setTouchDelegate(touchDelegate);
                }
            }
        });
    }

    public static void setCenterVerticalInRelativeLayout(View view, boolean centerVertical) {
        // Throws ClassCastException unless the view's current layout params are
        // RelativeLayout.LayoutParams; the rule is added to or removed from those params in place.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        if (centerVertical) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        }
        else {
            params.removeRule(RelativeLayout.CENTER_VERTICAL);
        }
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        // Scales by the horizontal physical dpi divided by DENSITY_DEFAULT (160), with rounding.
        // For example, xdpi 320 and 10 dp give 10 * 2 = 20 px.
        int px = Math.round(dp * (displaymetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public static int dpToPx(Context context, float dp) {
        DisplayMetrics displaymetrics = context.getResources().getDisplayMetrics();
        int px = Math.round(dp * (displaymetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return px;
    }

    public static int sp2px(Context context, float sp){
        float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel. For
        // example, 15 sp at scaledDensity 1.5 is 22.5 + 0.5 = 23.
        return (int) (sp * scale + 0.5f);
    }

    public static void colorTextView(TextView view, String fulltext, String subtext, @ColorInt int color) {
        // Setting the text with BufferType.SPANNABLE makes getText return a Spannable, so the span
        // can be attached in place without setting the text again.
        view.setText(fulltext, TextView.BufferType.SPANNABLE);
        Spannable str = (Spannable) view.getText();
        // Only the first occurrence of subtext is coloured. If subtext is absent, indexOf gives -1
        // and the text is shown plain.
        int i = fulltext.indexOf(subtext);
        if (i >= 0 && subtext.length() + i <= fulltext.length()) {
            str.setSpan(new ForegroundColorSpan(color), i, subtext.length() + i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void resizeTextView(TextView view, String fulltext, String subtext, float relativeSize) {
        view.setText(fulltext, TextView.BufferType.SPANNABLE);
        Spannable str = (Spannable) view.getText();
        int i = fulltext.indexOf(subtext);
        if (i >= 0 && subtext.length() + i <= fulltext.length()) {
            str.setSpan(new RelativeSizeSpan(relativeSize), i, subtext.length() + i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static void colorAndApplyFontTextView(TextView view, String fulltext, String subtext, @ColorInt int color, String fontPath) {
        // Unlike the sibling helpers, the spans are built on a detached SpannableString and the
        // text is set once at the end.
        SpannableString text = new SpannableString(fulltext);

        int i = fulltext.indexOf(subtext);
        if (i >= 0 && subtext.length() + i <= fulltext.length()) {
            text.setSpan(new ForegroundColorSpan(color), i, subtext.length() + i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // The font asset is loaded only when subtext is found, and it covers the same range as
            // the colour span.
            CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(view.getContext().getAssets(), fontPath));
            text.setSpan(typefaceSpan, i, subtext.length() + i, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        view.setText(text);
    }

    public static void applyFontTextView(TextView view, String fulltext, String subtext, String fontPath) {
        view.setText(fulltext, TextView.BufferType.SPANNABLE);
        Spannable str = (Spannable) view.getText();

        // The typeface is loaded before the search, so fontPath is resolved even when subtext is
        // absent.
        CalligraphyTypefaceSpan typefaceSpan = new CalligraphyTypefaceSpan(TypefaceUtils.load(view.getContext().getAssets(), fontPath));
        int i = fulltext.indexOf(subtext);
        if (i >= 0 && subtext.length() + i <= fulltext.length()) {
            str.setSpan(typefaceSpan, i, subtext.length() + i,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static Spannable wrapInCustomfont(Context context, String text, String fontPath) {
        final CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), fontPath));
        final SpannableString res = new SpannableString(text);
        // The span covers the whole string, from 0 to text.length().
        res.setSpan(span, 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return res;
    }

    public static void setLeftDrawableTextView(TextView textView, String text, @DrawableRes int drawableRes) {
        // Two leading spaces are added: the image span replaces the first one and the second
        // leaves a gap before the text.
        SpannableStringBuilder textspan = new SpannableStringBuilder("  " + text);
        Drawable d = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        // The bounds start 4 dp from the top and end at the intrinsic width and height, which sets
        // the box the ImageSpan draws the drawable in.
        d.setBounds(0, UIUtils.dpToPx(textView.getContext(), 4), d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // Covers only index 0, the first added space.
        textspan.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(textspan);
        // Adds 4 dp to the existing right padding, so each call on the same view adds another 4
        // dp.
        textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(),
                textView.getPaddingRight() + UIUtils.dpToPx(textView.getContext(), 4), textView.getPaddingBottom());
    }

    public static void setRightDrawableTextView(TextView textView, String text, @DrawableRes int drawableRes) {
        // Two trailing spaces are added: the image replaces the first, at index text.length(), and
        // the last stays as plain space.
        SpannableStringBuilder textspan = new SpannableStringBuilder(text + "  ");
        Drawable d = ContextCompat.getDrawable(textView.getContext(), drawableRes);
        d.setBounds(0, UIUtils.dpToPx(textView.getContext(), 4), d.getIntrinsicWidth(), d.getIntrinsicHeight());
        ImageSpan span = new ImageSpan(d, ImageSpan.ALIGN_BASELINE);
        // For text "Go", the image span covers index 2 of "Go  ".
        textspan.setSpan(span, text.length(), text.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        textView.setText(textspan);
        textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(),
                textView.getPaddingRight() + UIUtils.dpToPx(textView.getContext(), 4), textView.getPaddingBottom());
    }

    public static void colorCompoundDrawableLeft(Context context, int translationTextAppearence, TextView textView, boolean hasToBeMutated) {
        // Index 0 of the relative compound drawables is the start drawable. When it is null,
        // nothing changes.
        Drawable drawable = TextViewCompat.getCompoundDrawablesRelative(textView)[0];
        if (drawable != null) {
            if (hasToBeMutated) {
                // Mutating first makes the tint apply to this drawable only, not to other views
                // that share the same drawable state.
                drawable.mutate();
            }
            // Wrapping lets DrawableCompat.setTint work on older platform versions; the wrapped
            // result is the drawable set back on the view.
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, getTextColorFromStyle(context, translationTextAppearence));
            // Only the start slot is set; passing null for top, end and bottom clears any
            // drawables the view had there.
            TextViewCompat.setCompoundDrawablesRelative(textView, drawable, null, null, null);
        }
    }

    public static void colorCompoundDrawableLeftWithColor(Context context, int colorRes, TextView textView, boolean hasToBeMutated) {
        Drawable drawable = TextViewCompat.getCompoundDrawablesRelative(textView)[0];
        if (drawable != null) {
            if (hasToBeMutated) {
                drawable.mutate();
            }
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
            TextViewCompat.setCompoundDrawablesRelative(textView, drawable, null, null, null);
        }
    }

    public static void colorCompoundDrawableLeftWithColorAndSize(Context context, int colorRes, TextView textView, boolean hasToBeMutated, int sizeRes) {
        Drawable drawable = TextViewCompat.getCompoundDrawablesRelative(textView)[0];
        if (drawable != null) {
            if (hasToBeMutated) {
                drawable.mutate();
            }
            drawable = DrawableCompat.wrap(drawable);
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
            // sizeRes is used directly as a pixel size, not resolved as a resource. For example,
            // 48 gives a 48 by 48 box.
            drawable.setBounds(0, 0, sizeRes, sizeRes);
            TextViewCompat.setCompoundDrawablesRelative(textView, drawable, null, null, null);
        }
    }

    public static void setViewBackground(Context context, View view, @DrawableRes int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        setViewBackground(context, view, drawable);
    }

    public static void setViewBackground(Context context, View view, Drawable drawableBackground) {
        // The padding is captured before the background changes, because setting a background can
        // replace the view's padding with the drawable's own padding.
        int pL = view.getPaddingLeft();
        int pT = view.getPaddingTop();
        int pR = view.getPaddingRight();
        int pB = view.getPaddingBottom();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawableBackground);
        }
        else {
            //noinspection deprecation
            view.setBackgroundDrawable(drawableBackground);
        }

        // Restores the captured padding so the new background leaves the content position
        // unchanged.
        view.setPadding(pL, pT, pR, pB);
    }

    public static int getXLocationOnWindow(View view){
        // A null view leaves the array zeroed, so 0 is returned.
        final int xy[] = new int[2];
        if (view != null) {
            view.getLocationInWindow(xy);
        }
        return xy[0];
    }

    public static String getLabelWithSmiley(Context context, @StringRes int resStringWithSmiley, @StringRes int resStringWithoutSmiley, Object... values) {
        String resultLabel;
        // Below API 23 the string without the smiley is always used. From API 23 on, the smiley
        // string is tried and any exception while getting or formatting it falls back to the plain
        // one.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resultLabel = context.getString(resStringWithoutSmiley, values);
        }
        else  {
            try {
                // values are applied as format arguments to whichever string is chosen.
                resultLabel = context.getString(resStringWithSmiley, values);
            }
            catch (Exception ex) {
                resultLabel = context.getString(resStringWithoutSmiley, values);
            }
        }

        return resultLabel;
    }

    /**
     * Same version choice and fallback as the varargs overload, but without format arguments.
     */
    public static String getLabelWithSmiley(Context context, @StringRes int resStringWithSmiley, @StringRes int resStringWithoutSmiley) {
        String resultLabel;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            resultLabel = context.getString(resStringWithoutSmiley);
        }
        else  {
            try {
                resultLabel = context.getString(resStringWithSmiley);
            }
            catch (Exception ex) {
                resultLabel = context.getString(resStringWithoutSmiley);
            }
        }

        return resultLabel;
    }

}
