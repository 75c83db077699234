/*
 * Builds the fixture painting on disk and holds the helpers the painting tests share. make writes
 * a catalogue record, the PNG line art and one area file per area. start and open launch
 * PaintingActivity on those files, and tap, touch and tapThroughWindow turn image or view
 * coordinates into real touch events. Helpers that trigger posted work idle the main looper
 * afterwards, so tests can assert at once. open must come before tap or pixel, because both read
 * views and the painting bitmap that exist only after the art has loaded.
 */
package net.lorralia.colorfil.activity.painting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import net.lorralia.colorfil.Flow;
import net.lorralia.colorfil.model.painting.PaintingItem;
import net.lorralia.colorfil.util.painting.file.PaintingFileManager;

import static org.robolectric.Shadows.shadowOf;

/**
 * A painting the tests make: 40 x 40 line art with a frame and a vertical line at x 19-20, so two
 * areas, left (x 1-18) and right (x 21-38), stored as the catalogue and the unzipped download
 * would store them.
 */
final class PaintingFixture {
    /**
     * Width and height in pixels. tap divides the touch view's width by it to map image pixels to
     * view coordinates.
     */
    static final int SIZE = 40;
    /**
     * Saved works of this painting use this id plus "_0", as the load and save tests show.
     */
    static final String ID = "501";
    static final int BLUE = 0xFF3366CC;

    /**
     * Reads the colour bitmap, not the line bitmap, so it shows fills only; a pixel that was never
     * filled reads 0.
     */
    static int pixel(PaintingActivity activity, int x, int y) {
        return activity.paintingView.getPaintingImage().getPixel(x, y);
    }

    private PaintingFixture() {
    }

    /**
     * True on the one-pixel frame and on columns 19 and 20. For example, (19, 10) is line and (5,
     * 5) is not.
     */
    static boolean isLine(int x, int y) {
        return x == 0 || y == 0 || x == SIZE - 1 || y == SIZE - 1 || x == 19 || x == 20;
    }

    /**
     * Saves a PaintingItem marked free and unzipped, with empty URLs, then writes the line art and
     * both area files. Returns the page file, which start passes as the "Cache" extra.
     */
    static File make() throws Exception {
        PaintingItem item = new PaintingItem();
        item.id = ID;
        item.version = 1;
        item.state = PaintingItem.STATE_FREE;
        item.imgUrl = "";
        item.paintingUrl = "";
        item.thumbUrl = "";
        item.isUnzip = true;
        item.save();

        Bitmap art = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Line pixels are opaque black and every other pixel is fully transparent.
                art.setPixel(x, y, isLine(x, y) ? 0xFF000000 : 0);
            }
        }
        File page = PaintingFileManager.getInstance().getPageFile(ID);
        // The directory may not exist yet in a fresh test sandbox, and FileOutputStream fails
        // without it.
        page.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(page)) {
            art.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The left area starts at (1, 1) and is 18 wide and 38 high, covering x 1-18. The right
        // area starts at x 21 and covers x 21-38.
        area(1, 1, 1, 18, SIZE - 2);
        area(2, 21, 1, 18, SIZE - 2);
        return page;
    }

    /**
     * Writes x, y, width and height as four big-endian ints, then width * height bytes, each 1.
     * For the left area that is 16 header bytes plus 18 * 38 = 684 bytes. index selects the area
     * file and starts at 1.
     */
    private static void area(int index, int x, int y, int width, int height) throws Exception {
        File file = PaintingFileManager.getInstance().getAreaFile(ID, index);
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeInt(x);
            out.writeInt(y);
            out.writeInt(width);
            out.writeInt(height);
            for (int i = 0; i < width * height; i++) {
                out.writeByte(1);
            }
        }
    }

    /** PaintingActivity as the main screen starts it, before its window has focus. */
    static ActivityController<PaintingActivity> start(String id) throws Exception {
        // make runs on every start, so the files exist whatever id is opened. The id extra may
        // differ from ID, as with a saved "_0" work.
        File page = make();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaintingActivity.class)
                .putExtra("id", id).putExtra("Cache", page.getAbsolutePath());
        // setup takes the activity through create, start, resume and visible, but sends no window
        // focus change.
        return Robolectric.buildActivity(PaintingActivity.class, intent).setup();
    }

    /** PaintingActivity as the main screen starts it, with its window focused and the art loaded. */
    static PaintingActivity open(String id) throws Exception {
        ActivityController<PaintingActivity> controller = start(id);
        controller.windowFocusChanged(true);
        PaintingActivity activity = controller.get();
        // Polls until both the line and the painting bitmaps exist, because pixel and tap need
        // them.
        Flow.until("the line art", () -> activity.paintingView.getLineImage() != null && activity.paintingView.getPaintingImage() != null);
        return activity;
    }

    /** The first-use tutorial is closed, as its user would. */
    static void closeTutorial(PaintingActivity activity) {
        activity.findViewById(net.lorralia.colorfil.R.id.ll_tutorial).performClick();
        // Runs what the click posted to the main thread before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The fresh painting, its left area coloured blue, and back pressed: the exit popup shows. */
    static PaintingActivity colouredThenBack() throws Exception {
        PaintingActivity activity = open(ID);
        closeTutorial(activity);
        activity.paintingView.setCurrentColor(BLUE);
        tap(activity, 5, 5);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The popup on show, its window focused as the window manager focuses a new window. */
    static Dialog popup() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        // The dialog window gets focus through the shadow of its view root. One second of looper
        // time then runs any delayed posts before the popup is used.
        ShadowViewRootImpl window = Shadow.extract(popup.getWindow().getDecorView().getViewRootImpl());
        window.callWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return popup;
    }

    /** A finger put down on a window at (x, y), moved to (toX, toY) and lifted. */
    static void touch(View window, float x, float y, float toX, float toY) {
        // All three events share one down time, so the view sees a single gesture: MOVE comes 20
        // ms and UP 50 ms after DOWN. The 500 ms idle after UP lets delayed click and tap handlers
        // run.
        long now = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** A tap on the middle of a view, through its window. */
    static void tapThroughWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // getLocationInWindow gives the top-left corner in window coordinates, and adding half the
        // size gives the centre. A 100x40 view at (20, 300) is tapped at (70, 320).
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        touch(view.getRootView(), x, y, x, y);
    }

    /** A tap on the painting at image pixel (x, y). */
    static void tap(PaintingActivity activity, int x, int y) {
        View touch = activity.paintingView.findViewById(net.lorralia.colorfil.R.id.touchmng);
        // Assumes the art spans the view width. On a 400-pixel-wide view the scale is 10, so image
        // pixel (5, 5) becomes view point (55, 55), the centre of that pixel.
        float scale = (float) touch.getWidth() / SIZE;
        float viewX = (x + 0.5f) * scale;
        float viewY = (y + 0.5f) * scale;
        touch(touch, viewX, viewY, viewX, viewY);
    }
}
