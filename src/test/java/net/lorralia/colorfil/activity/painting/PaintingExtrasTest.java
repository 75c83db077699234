/*
 * Prepares a painting of category 2 with a Realm category named "sleep", then opens it. The
 * tutorial must show on first use and hide on a tap. The preview dialog must show the very bitmap
 * being painted, in a square box smaller than the window, and must close on a tap outside. The
 * video button must start a view intent. With auto-rotate on, orientation events must turn the
 * picture, and a tap must still fill the area under the finger after the turn.
 */
package net.lorralia.colorfil.activity.painting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import io.realm.Realm;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import net.lorralia.colorfil.R;
import net.lorralia.colorfil.model.painting.PaintingCategoryForRealm;
import net.lorralia.colorfil.model.painting.PaintingItem;

/**
 * First use shows the tutorial; the preview, the creator's video and the simulated rotation.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PaintingExtrasTest {

    @Test
    public void tutorialPreviewVideoAndRotation() throws Exception {
        // saveWithoutVersionCheck stores the item with category 2 set just before.
        PaintingFixture.make();
        PaintingItem item = new PaintingItem.Builder().build(PaintingFixture.ID);
        item.category = 2;
        item.saveWithoutVersionCheck();
        Realm realm = Realm.getDefaultInstance();
        // Realm writes must happen inside a transaction. The category object is created with key
        // 2, matching the item's category, and realmSet$name sets its name.
        realm.beginTransaction();
        realm.createObject(PaintingCategoryForRealm.class, 2).realmSet$name("sleep");
        realm.commitTransaction();
        realm.close();

        PaintingActivity activity = PaintingFixture.open(PaintingFixture.ID);
        View tutorial = activity.findViewById(R.id.ll_tutorial);
        assertEquals("first use", View.VISIBLE, tutorial.getVisibility());
        tutorial.performClick();
        assertEquals(View.GONE, tutorial.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_preview).performClick();
        Dialog preview = PaintingFixture.popup();
        ImageView painting = (ImageView) preview.findViewById(R.id.painting_image);
        // assertSame requires the preview to show the same bitmap object as the painting view, not
        // a copy.
        assertSame(activity.paintingView.getPaintingImage(), ((BitmapDrawable) painting.getDrawable()).getBitmap());
        View box = (View) painting.getParent();
        View window = preview.getWindow().getDecorView();
        assertEquals("square", box.getWidth(), box.getHeight());
        assertTrue("with the dimmed screen around it", box.getWidth() < window.getWidth());
        // The point (2, 2) of the decor view lies outside the square box, so the touch counts as
        // outside.
        PaintingFixture.touch(window, 2, 2, 2, 2);
        assertFalse("a tap outside closes it", preview.isShowing());
        activity.findViewById(R.id.btn_youtube).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://video.example/channel/02", video.getDataString());

        // Auto-rotate is switched on in system settings before the orientation event is delivered.
        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        // An orientation of 270 must give a rotation angle of -90; an orientation of 0 later
        // brings it back to 0.
        activity.orientationListener.onOrientationChanged(270);
        assertEquals(-90f, activity.getRotationAngle(), 0f);
        // One second passes before the matrices are read, so they reflect the turned picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.paintingView.setCurrentColor(PaintingFixture.BLUE);
        ImageView picture = (ImageView) activity.paintingView.findViewById(R.id.painting_image);
        // The image point (12.5, 10.5) is mapped through the image matrix into view coordinates,
        // then through the view's own matrix, which holds the rotation. It is then shifted by the
        // parent's position in the window plus the view's left and top, giving the window
        // coordinates for the touch.
        float[] point = {12.5f, 10.5f};
        picture.getImageMatrix().mapPoints(point);
        picture.getMatrix().mapPoints(point);
        int[] at = new int[2];
        ((View) picture.getParent()).getLocationInWindow(at);
        float x = at[0] + picture.getLeft() + point[0];
        float y = at[1] + picture.getTop() + point[1];
        PaintingFixture.touch(picture.getRootView(), x, y, x, y);
        // The region containing pixel (10, 30) must turn blue while pixel (30, 30) stays 0,
        // showing the tap reached the right area of the turned picture.
        assertEquals("the turned picture fills under the finger", PaintingFixture.BLUE, PaintingFixture.pixel(activity, 10, 30));
        assertEquals(0, PaintingFixture.pixel(activity, 30, 30));
        activity.orientationListener.onOrientationChanged(0);
        assertEquals(0f, activity.getRotationAngle(), 0f);
    }
}
