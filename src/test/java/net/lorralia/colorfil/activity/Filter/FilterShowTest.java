/*
 * Robolectric test, with native graphics, that the filter screen opens with the filter strip shown
 * and its category selected. Choosing the second filter must put a tone-curve filter with curves
 * first in the image's filter group. Switching to the texture strip must hide the filter strip,
 * and choosing the second texture must put a dissolve blend with a bitmap second in the group.
 */
package net.lorralia.colorfil.activity.Filter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImageDissolveBlendFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageToneCurveFilter;

import net.lorralia.colorfil.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FilterShowTest {

    @Test
    public void pictureWithLineArtAndTheStripsSwitch() throws Exception {
        FilterActivity activity = FilterFixture.open();
        assertEquals(View.VISIBLE, activity.mFilterRecyclerView.getVisibility());
        assertTrue(activity.findViewById(R.id.tv_category_filter).isSelected());

        // After this choice, index 0 of the group must be the tone curve, with a non-empty curve
        // set.
        FilterFixture.choose(activity.mFilterRecyclerView, 1);
        List<GPUImageFilter> filters = ((GPUImageFilterGroup) activity.gpuImageView.getFilter()).getFilters();
        assertTrue(filters.get(0) instanceof GPUImageToneCurveFilter);
        assertTrue(((GPUImageToneCurveFilter) filters.get(0)).getCurves().length > 0);

        activity.findViewById(R.id.ll_texture).performClick();
        assertEquals(View.VISIBLE, activity.mTextureRecyclerView.getVisibility());
        assertEquals(View.GONE, activity.mFilterRecyclerView.getVisibility());
        FilterFixture.choose(activity.mTextureRecyclerView, 1);
        filters = ((GPUImageFilterGroup) activity.gpuImageView.getFilter()).getFilters();
        // The texture's blend is expected at index 1 of the group, behind the first filter.
        GPUImageFilter blend = filters.get(1);
        assertTrue(blend instanceof GPUImageDissolveBlendFilter);
        assertTrue(((GPUImageDissolveBlendFilter) blend).getBitmap() != null);
    }
}
