/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), a GPU renderer: the view shows the
 * image it is given and capture returns it; the filters are plain objects that keep their
 * settings, and nothing renders them.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import java.io.InputStream;

/**
 * Extends ImageView and shows the bitmap unfiltered, whereas GPUImage's view renders through
 * OpenGL.
 */
public class GPUImageView extends ImageView {
    private Bitmap image;
    private GPUImageFilter filter;

    public GPUImageView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setImage(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            image = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
        setImageBitmap(image);
    }

    public void setFilter(GPUImageFilter filter) {
        this.filter = filter;
        invalidate();
    }

    public GPUImageFilter getFilter() {
        return filter;
    }

    public void requestRender() {
        invalidate();
    }

    /** the image at the given size */
    public Bitmap capture(int width, int height) throws InterruptedException {
        // Scales the unfiltered image; GPUImage captures the filtered render.
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
}
