/* Stand-in for GPUImage's GPUImageContrastFilter (see GPUImageView.java): keeps its contrast. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    /**
     * Only stores the value; GPUImage also updates the shader.
     */
    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

}
