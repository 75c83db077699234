/*
 * Static helpers for screen and image measurements. Screen size, density and dp conversion come
 * from the application instance, while the tablet and orientation checks read the given activity's
 * configuration; image width is read from the file header without decoding pixels.
 */
package net.lorralia.colorfil.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.view.Surface;
import android.view.WindowManager;

import net.lorralia.colorfil.App;

/**
 * 화면 관련 정보를 조회한다.
 */
@SuppressWarnings("deprecation")
public class Display {

    /**
     * 화면의 width를 반환한다.
     *
     * @return 화면의 width를 반환한다.
     */
    public static int getScreenWidth() {
        return ((WindowManager) App.instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    /**
     * 화면의 height를 반환한다.
     *
     * @return 화면의 height를 반환한다.
     */
    public static int getScreenHeight() {
        return ((WindowManager) App.instance.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static int getImageWidth(String filePath) {
        int imageWidth = 0;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only decoding fills outWidth and outHeight without allocating the bitmap.
            options.inJustDecodeBounds = true;

            BitmapFactory.decodeFile(filePath, options);

            imageWidth = options.outWidth;
        } catch (Exception e) {
        }
        // Stays 0 only if decoding throws; otherwise it is whatever outWidth was set to.
        return imageWidth;
    }

    public static float pixelsToDp(int pixels) {
        // Divides by the density scale, e.g. 300 px at density 2.0 gives 150.0 dp.
        return (float) pixels / App.getContext().getResources().getDisplayMetrics().density;
    }

    public static int getDensityDpi() {
        return App.getContext().getResources().getDisplayMetrics().densityDpi;
    }

    /**
     * A tablet has at least 600dp on its shorter side.
     */
    public static boolean isTabletMode(Activity activity) {
        return activity.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /**
     * 화면의 orientation 불일치를 검사한다.
     *
     * @return 불일치 여부
     */
    public static boolean isOrientationMismatch(Activity activity) {
        final WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        final Configuration config = activity.getResources().getConfiguration();
        final int rotation = windowManager.getDefaultDisplay().getRotation();

        // Rotation 0 or 180 with a landscape configuration means the display's natural orientation
        // is landscape, and likewise 90 or 270 with portrait. Either combination returns true,
        // e.g. a device reporting ROTATION_0 and ORIENTATION_LANDSCAPE.
        boolean landscape = (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
                && config.orientation == Configuration.ORIENTATION_LANDSCAPE;
        boolean portrait = (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
                && config.orientation == Configuration.ORIENTATION_PORTRAIT;
        return landscape || portrait;
    }
}
