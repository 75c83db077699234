/* Stand-in for GPUImage's GPUImageVignetteFilter (see GPUImageView.java): keeps its settings. */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.PointF;

public class GPUImageVignetteFilter extends GPUImageFilter {
    private final PointF center;
    private float[] color;
    private float start;
    private final float end;

    public GPUImageVignetteFilter(PointF center, float[] color, float start, float end) {
        this.center = center;
        this.color = color;
        this.start = start;
        this.end = end;
    }

    /**
     * These setters only store values; GPUImage also updates the shader.
     */
    public void setVignetteColor(float[] color) {
        this.color = color;
    }

    public void setVignetteStart(float start) {
        this.start = start;
    }


    public float getVignetteEnd() {
        return end;
    }
}
