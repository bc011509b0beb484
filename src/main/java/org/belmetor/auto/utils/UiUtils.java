/*
 * Static helpers for text, sizes, resources and the soft keyboard: wrap text in a span that
 * applies a typeface or color across its full length, convert dp to pixels with a lazily cached
 * system density, and load drawables, colors and color state lists through the theme-aware API
 * where the platform version offers it. The tint helpers build on the resource getters, so
 * getTintDrawable and getTintListDrawable load a drawable, then wrap, mutate and tint it. The
 * cached density is the only shared state.
 */
package org.belmetor.auto.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import uk.co.chrisjenx.calligraphy.CalligraphyTypefaceSpan;
import uk.co.chrisjenx.calligraphy.TypefaceUtils;

public class UiUtils {

    /**
     * Zero means the density has not been read yet; dpToPx fills it on first use.
     */
    private static float sDensity = 0;

    public static SpannableString applyFont(Context context, CharSequence text, String font) {
        SpannableString str = new SpannableString(text);
        CalligraphyTypefaceSpan span = new CalligraphyTypefaceSpan(TypefaceUtils.load(context.getAssets(), font));
        // The span covers only the current text, and its exclusive flags leave text inserted later
        // at either edge unstyled.
        str.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }

    public static int dpToPx(int dp) {
        // The density comes from system resources, so it ignores any per-context configuration.
        if (sDensity == 0) sDensity = Resources.getSystem().getDisplayMetrics().density;
        // The cast truncates toward zero, so 3 dp at density 1.5 gives 4.5 and returns 4.
        return (int) (dp * sDensity);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int resDrawable) {
        // The overload that takes a theme is used from API 22 onward; older versions use the call
        // without a theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1)
            return context.getResources().getDrawable(resDrawable, context.getTheme());
        else
            return context.getResources().getDrawable(resDrawable);
    }

    public static int getColor(Context context, @ColorRes int resColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return context.getResources().getColor(resColor, context.getTheme());
        else
            return context.getResources().getColor(resColor);
    }

    public static ColorStateList getColorStateList(Context context, @ColorRes int resColor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            return context.getResources().getColorStateList(resColor, context.getTheme());
        else
            return context.getResources().getColorStateList(resColor);
    }


    public static Drawable tintDrawable(Context context, Drawable drawable, @ColorRes int color) {
        // Mutating the wrapped drawable keeps the tint from reaching other drawables that share
        // its cached state.
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(drawable, getColor(context, color));
        return drawable;
    }

    public static Drawable tintListDrawable(Context context, Drawable drawable, @ColorRes int colorStateList) {
        drawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTintList(drawable, getColorStateList(context, colorStateList));
        return drawable;
    }

    public static Drawable getTintListDrawable(Context context, @DrawableRes int resource, @ColorRes int color) {
        Drawable drawable;
        // From API 21, Context.getDrawable resolves against the context theme; below that, the
        // getDrawable helper's non-themed branch loads the drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getDrawable(resource);
        } else {
            drawable = getDrawable(context, resource);
        }
        return tintListDrawable(context, drawable, color);
    }

    public static Drawable getTintDrawable(Context context, @DrawableRes int resource, @ColorRes int color) {
        Drawable drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = context.getDrawable(resource);
        } else {
            drawable = getDrawable(context, resource);
        }
        return tintDrawable(context, drawable, color);
    }


    public static void showKeyboard(View view) {
        // The keyboard is requested only when the view accepts focus; a null view or a refused
        // focus does nothing.
        if (null != view && view.requestFocus()) {
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(View view) {
        if (null != view) {
            // Focus is cleared first, then the keyboard is hidden for the view's window token with
            // no flags.
            view.clearFocus();
            InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static SpannableString setColorSpan(Context context, CharSequence text, @ColorInt int color) {
        SpannableString str = new SpannableString(text);
        ForegroundColorSpan span = new ForegroundColorSpan(color);
        str.setSpan(span, 0, str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}
