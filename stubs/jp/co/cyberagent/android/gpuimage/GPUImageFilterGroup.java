/* Stand-in for GPUImage's GPUImageFilterGroup (see GPUImageView.java): the filters in order. */
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup extends GPUImageFilter {
    private final List<GPUImageFilter> filters = new ArrayList<>();

    /**
     * Adds null too; GPUImage skips null filters.
     */
    public void addFilter(GPUImageFilter filter) {
        filters.add(filter);
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }
}
