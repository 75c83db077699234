/* Stand-in for GPUImage's GPUImageHueFilter (see GPUImageView.java): keeps its hue. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageHueFilter extends GPUImageFilter {
    private float hue;

    public GPUImageHueFilter(float hue) {
        this.hue = hue;
    }

    /**
     * Only stored; GPUImage also updates the shader.
     */
    public void setHue(float hue) {
        this.hue = hue;
    }

}
