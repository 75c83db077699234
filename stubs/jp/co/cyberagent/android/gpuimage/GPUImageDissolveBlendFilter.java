/* Stand-in for GPUImage's GPUImageDissolveBlendFilter (see GPUImageView.java): keeps its mix. */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageDissolveBlendFilter extends GPUImageTwoInputFilter {
    private final float mix;

    /**
     * Only kept; nothing blends here.
     */
    public GPUImageDissolveBlendFilter(float mix) {
        this.mix = mix;
    }

}
