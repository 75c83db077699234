/* Stand-in for GPUImage's GPUImageFilter (see GPUImageView.java): keeps its settings only. */
package jp.co.cyberagent.android.gpuimage;

/**
 * Empty, unlike GPUImage's shader-based base filter.
 */
public class GPUImageFilter {
}
