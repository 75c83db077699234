/*
 * Checks that a saved work is loaded into the painting bitmap when the activity opens under the
 * "_0" id. The work is written beside the fixture's line art. The test also checks that the line
 * image is scaled so its 40 pixels span the view width.
 */
package net.lorralia.colorfil.activity.painting;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;


import net.lorralia.colorfil.R;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingLoadTest {
    @Test
    public void savedWorkShowsOverTheLineArtFittedToTheWidth() throws Exception {
        PaintingFixture.make();
        Bitmap work = Bitmap.createBitmap(PaintingFixture.SIZE, PaintingFixture.SIZE, Bitmap.Config.ARGB_8888);
        work.setPixel(30, 30, PaintingFixture.BLUE);
        // The work is stored under the same id that open receives below; its single blue pixel at
        // (30, 30) marks it.
        PaintingFileManager.getInstance().savePaint(PaintingFixture.ID + "_0", work, false);

        PaintingActivity activity = PaintingFixture.open(PaintingFixture.ID + "_0");
        assertEquals(PaintingFixture.BLUE, PaintingFixture.pixel(activity, 30, 30));
        ImageView line = (ImageView) activity.findViewById(R.id.line_image);
        float[] values = new float[9];
        line.getImageMatrix().getValues(values);
        // MSCALE_X equals the view width divided by 40 when the image fits the width, so a
        // 400-pixel view gives 10.
        assertEquals((float) line.getWidth() / PaintingFixture.SIZE, values[Matrix.MSCALE_X], 0.01f);
    }
}
