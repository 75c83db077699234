/* Stand-in for GPUImage's GPUImageOverlayBlendFilter (see GPUImageView.java). */
package jp.co.cyberagent.android.gpuimage;

/**
 * Holds no blend shader, unlike GPUImage's class.
 */
public class GPUImageOverlayBlendFilter extends GPUImageTwoInputFilter {
}
