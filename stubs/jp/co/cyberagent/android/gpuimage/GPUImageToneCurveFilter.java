/* Stand-in for GPUImage's GPUImageToneCurveFilter (see GPUImageView.java): keeps the curve file read. */
package jp.co.cyberagent.android.gpuimage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GPUImageToneCurveFilter extends GPUImageFilter {
    private byte[] curves;

    /**
     * Keeps the raw bytes; GPUImage parses them into tone curves.
     */
    public void setFromCurveFileInputStream(InputStream input) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            input.transferTo(bytes);
            curves = bytes.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public byte[] getCurves() {
        return curves;
    }
}
