/* Stand-in for GPUImage's GPUImageBrightnessFilter (see GPUImageView.java): keeps its brightness. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    /**
     * Only stores the value; GPUImage also sends it to the shader.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

}
