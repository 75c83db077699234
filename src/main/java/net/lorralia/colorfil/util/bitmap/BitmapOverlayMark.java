/*
 * Composites one bitmap over another into a fresh ARGB_8888 bitmap, leaving both inputs untouched.
 * Parts of top beyond base's size are cut off, and a smaller top covers only base's top left.
 */
package net.lorralia.colorfil.util.bitmap;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapOverlayMark {

    /**
     * A new bitmap of base's size: base with top drawn over it, both from the top left.
     */
    public static Bitmap overlay(Bitmap base, Bitmap top) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        canvas.drawBitmap(top, 0, 0, null);
        return result;
    }
}
