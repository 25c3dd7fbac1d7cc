/*
 * Helpers for Android views: dp and px conversion, screen-size classes based on smallest width,
 * framework resource lookup by name, measuring a drawable resource without decoding its pixels,
 * and coloring or underlining the first occurrence of a substring. getScreenInfo fills a
 * ScreenInfo on its first call and returns that same object on every later call, so later display
 * or orientation changes are not seen. The static enabled flag, once cleared, cannot be set again.
 */
package com.galsario.remote.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Build;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.TextView;

import com.galsario.remote.bean.ScreenInfo;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtil {
    public static final int SCREEN_DP_MIN = 0;
    public static final int SCREEN_DP_SMALL = 320;
    public static final int SCREEN_DP_NORMAL = 480;
    public static final int SCREEN_DP_LARGE = 600;
    public static final int SCREEN_DP_XLARGE = 720;

    /**
     * Filled from the display and context passed on the first getScreenInfo call.
     */
    private static ScreenInfo sScreenInfo = null;
    /**
     * Only ever moves from true to false; see setEnabled.
     */
    private static boolean mEnabled = true;

    public static void underlineText(TextView view) {
        view.setPaintFlags(view.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 3 dp at
        // density 1.5 is 4.5, plus 0.5 gives 5 px.
        int px = (int) (dp * displayMetrics.density + 0.5f);
        return px;
    }

    public static int pxToDp(Context context, int px) {
        return pxToDpWithMetrics(context.getResources().getDisplayMetrics(), px);
    }

    public static int pxToDpWithMetrics(DisplayMetrics dm, int px) {
        // Integer pixels divided by the float density, then rounded: 100 px at density 1.5 is
        // 66.67, giving 67 dp.
        return Math.round(px/dm.density);
    }

    public static ScreenInfo getScreenInfo(Display display, Context context) {
        if(sScreenInfo != null)
            return sScreenInfo;

        sScreenInfo =  new ScreenInfo();
        DisplayMetrics  dm = new DisplayMetrics();
        display.getMetrics(dm);
        sScreenInfo.orientation = context.getResources().getConfiguration().orientation;
        sScreenInfo.density = dm.density;
        sScreenInfo.widthPixels = dm.widthPixels;
        sScreenInfo.heightPixels = dm.heightPixels;
        sScreenInfo.widthDp = ViewUtil.pxToDpWithMetrics(dm, sScreenInfo.widthPixels);
        sScreenInfo.heightDp = ViewUtil.pxToDpWithMetrics(dm, sScreenInfo.heightPixels);
        // Raw fields start as the metrics values, so they stay filled even if both refinements
        // below fail.
        sScreenInfo.rawWidth = sScreenInfo.widthPixels;
        sScreenInfo.rawHeight = sScreenInfo.heightPixels;
        sScreenInfo.rawWidthDp = sScreenInfo.widthDp;
        sScreenInfo.rawHeightDp = sScreenInfo.heightDp;
        sScreenInfo.smallestWidthDp = getSmallestScreenWidthDp(context);

        try {
            // Raw screen size through the hidden Display methods, looked up by reflection
            Method mGetRawW = Display.class.getMethod("getRawWidth");
            Method mGetRawH = Display.class.getMethod("getRawHeight");

            // Any failure in the reflective lookup or call is dropped by the catches below,
            // keeping the earlier values.
            sScreenInfo.rawWidth = (Integer) mGetRawW.invoke(display);
            sScreenInfo.rawHeight = (Integer) mGetRawH.invoke(display);
            sScreenInfo.rawWidthDp = ViewUtil.pxToDpWithMetrics(dm, sScreenInfo.rawWidth);
            sScreenInfo.rawHeightDp = ViewUtil.pxToDpWithMetrics(dm, sScreenInfo.rawHeight);
        }
        catch (NoSuchMethodException e) {}
        catch (IllegalArgumentException ex) {}
        catch (InvocationTargetException ex) {}
        catch (IllegalAccessException ex) {}
        catch (Exception ex) {} //something else

        // From API 17 getRealSize overrides anything the reflection step found.
        if(Build.VERSION.SDK_INT >= 17) {
            Point size = new Point();
            display.getRealSize(size);

            sScreenInfo.rawWidth = size.x;
            sScreenInfo.rawHeight = size.y;
            sScreenInfo.rawWidthDp = ViewUtil.pxToDpWithMetrics(dm, sScreenInfo.rawWidth);
            sScreenInfo.rawHeightDp = ViewUtil.pxToDpWithMetrics(dm, sScreenInfo.rawHeight);
        }

        return sScreenInfo;
    }

    public static boolean isTablet(Context context) {
        // Width test: a smallest width of 600 dp or more counts as a tablet; the model checks
        // below can then force either result.
        boolean isTablet = getSmallestScreenWidthDp(context) >= SCREEN_DP_LARGE;

        // Amazon models whose tablet status is fixed by model name
        if (Build.MANUFACTURER.equals("Amazon")) {
            if (Build.MODEL.equals("Kindle Fire")) {
                isTablet = false;
            }
            if (Build.MODEL.equals("KFTT")) {
                isTablet = true;
            }
        }

        return isTablet;
    }

    public static int getSmallestScreenWidthDp(Context context) {
        int screenSizeDp;
        // From API 13 the configuration value is used; before that, the shorter side is converted,
        // e.g. 480x800 px at density 1.5 gives 320 dp.
        if (android.os.Build.VERSION.SDK_INT >= 13) {
            screenSizeDp = context.getResources().getConfiguration().smallestScreenWidthDp;
        } else {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            screenSizeDp = pxToDpWithMetrics(dm, Math.min(dm.heightPixels, dm.widthPixels));
        }
        return screenSizeDp;
    }

    public static int getScreenSizeBucket(Context context) {
        int bucket;

        int screenSizeDp = getSmallestScreenWidthDp(context);
        // Returns the lower bound of the bucket that holds the width: 533 dp is at least 480 but
        // under 600, so SCREEN_DP_NORMAL (480) comes back.
        if (screenSizeDp < SCREEN_DP_XLARGE) {
            if (screenSizeDp < SCREEN_DP_LARGE) {
                if (screenSizeDp < SCREEN_DP_NORMAL) {
                    if (screenSizeDp < SCREEN_DP_SMALL) {
                        bucket = SCREEN_DP_MIN;

                    } else {
                        bucket = SCREEN_DP_SMALL;
                    }

                } else {
                    bucket = SCREEN_DP_NORMAL;
                }

            } else {
                bucket = SCREEN_DP_LARGE;
            }

        } else {
            bucket = SCREEN_DP_XLARGE;
        }
        return bucket;
    }

    public static void setEnabled(boolean enabled){
        // ANDing with the current value makes a false stick: setEnabled(true) after
        // setEnabled(false) leaves false.
        mEnabled = enabled && mEnabled;
    }

    public static boolean isEnabled(){
        return mEnabled;
    }

    public static int getSystemDimension(String name) {
        int resourceId = Resources.getSystem().getIdentifier(name, "dimen", "android");
        // getIdentifier returns 0 for an unknown name, which is passed on as 0; a found dimension
        // is truncated to whole pixels.
        return resourceId == 0 ? 0 : (int)Resources.getSystem().getDimension(resourceId);
    }

    public static int getSystemLayoutId(String name) {
        // These lookups return 0 when the framework has no resource with that name.
        return Resources.getSystem().getIdentifier(name, "layout", "android");
    }

    public static int getSystemIdResId(String name) {
        return Resources.getSystem().getIdentifier(name, "id", "android");
    }
    
    public static int getSystemDrawableId(String name) {
        return Resources.getSystem().getIdentifier(name, "drawable", "android");
    }

    /**
     * @return Return the size of a bitmap including the density scale
     */
    public static Point getBitmapSize(int id, Context context) {

        // First decode the bounds of the full resolution image
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Force to load only the bounds and not the entire image
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), id, options);

        int width, height;
        // inDensity 0 means no density scale is known, so the raw size is used; otherwise 100 px
        // at inDensity 160 and inTargetDensity 320 gives 200. Multiplying before dividing keeps
        // the integer precision.
        if (options.inDensity == 0)
        {
            width = options.outWidth;
            height = options.outHeight;
        } else {
            width = options.outWidth * options.inTargetDensity / options.inDensity;
            height = options.outHeight * options.inTargetDensity / options.inDensity;
        }

        Point bitmapSize = null;
        // Returns null unless both sides are positive, for example when the resource could not be
        // decoded.
        if (width > 0 && height > 0) {
            bitmapSize = new Point(width, height);
        }
        return bitmapSize;
    }

    public static void highlightText(TextView textView, String text, String highlight, int color) {
        // SPANNABLE makes getText return a Spannable, so the cast below succeeds.
        textView.setText(text, TextView.BufferType.SPANNABLE);
        Spannable s = (Spannable) textView.getText();
        // Only the first occurrence is styled; the highlight must occur in text, because its index
        // is used directly as the span start.
        int start = text.indexOf(highlight);
        int end = start + highlight.length();
        // Exclusive at both ends: text inserted later at either edge of the span is not styled.
        int spanFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        s.setSpan(new ForegroundColorSpan(color), start, end, spanFlag);
    }

    public static void underlineSubstring(TextView textView, String text, String underlineStr) {
        textView.setText(text, TextView.BufferType.SPANNABLE);
        Spannable s = (Spannable) textView.getText();
        int start = text.indexOf(underlineStr);
        int end = start + underlineStr.length();
        int spanFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        s.setSpan(new UnderlineSpan(), start, end, spanFlag);
    }

    public static void highlightAndUnderline(TextView textView, String text, String highlight, int color)
    {
        textView.setText(text, TextView.BufferType.SPANNABLE);
        Spannable s = (Spannable) textView.getText();
        int start = text.indexOf(highlight);
        int end = start + highlight.length();
        int spanFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE;
        s.setSpan(new ForegroundColorSpan(color), start, end, spanFlag);
        // Color and underline share the same range.
        s.setSpan(new UnderlineSpan(), start, end, spanFlag);
    }
}
