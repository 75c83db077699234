/*
 * Maps one 0..100 setting onto whichever GPUImage adjustment filter the adjuster was built with. A
 * caller makes one FilterAdjuster per filter and calls adjust each time the setting changes, and
 * the filter takes the new value.
 */
package net.lorralia.colorfil.util.GPUImage;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;

public class GPUImageFilterTools {

    /**
     * Sets an adjustment filter from a percentage, 50 being neutral for every filter: saturation
     * and contrast 0..2, brightness -1..1, hue -180..180 degrees, and a vignette that grows as the
     * value moves away from 50.
     */
    public static class FilterAdjuster {
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        /**
         * Picks the setter by the filter's runtime class, and leaves any other filter unchanged.
         * percent is not clamped, so 150 gives saturation 3. At 75 the values are saturation and
         * contrast 1.5, brightness 0.5 and hue 90.
         */
        public void adjust(int percent) {
            if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(percent / 50f);
            } else if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(percent / 50f);
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness((percent - 50) / 50f);
            } else if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue((percent - 50) * 3.6f);
            } else if (filter instanceof GPUImageVignetteFilter) {
                GPUImageVignetteFilter vignette = (GPUImageVignetteFilter) filter;
                // The vignette's end stays where it is and only its start moves: at 50 start
                // equals end, at 75 it is half of end, and at 0 or 100 it is 0.
                vignette.setVignetteStart(vignette.getVignetteEnd() * (1 - Math.abs(percent - 50) / 50f));
            }
        }
    }
}
