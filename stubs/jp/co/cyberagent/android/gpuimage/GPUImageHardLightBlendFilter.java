/* Stand-in for GPUImage's GPUImageHardLightBlendFilter (see GPUImageView.java). */
package jp.co.cyberagent.android.gpuimage;

/**
 * Holds no blend shader, unlike GPUImage's class.
 */
public class GPUImageHardLightBlendFilter extends GPUImageTwoInputFilter {
}
