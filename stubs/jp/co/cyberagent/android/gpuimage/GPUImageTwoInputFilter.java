/* Stand-in for GPUImage's GPUImageTwoInputFilter (see GPUImageView.java): keeps its second image. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageTwoInputFilter extends GPUImageFilter {
    private Bitmap bitmap;

    /**
     * Only stored; GPUImage uploads it as a texture.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
