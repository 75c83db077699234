package net.lorralia.colorfil.activity.painting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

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
        PaintingFixture.make();
        PaintingItem item = new PaintingItem.Builder().build(PaintingFixture.ID);
        item.category = 2;
        item.saveWithoutVersionCheck();
        Realm realm = Realm.getDefaultInstance();
        realm.b();
        realm.a(PaintingCategoryForRealm.class, 2).realmSet$name("sleep");
        realm.c();
        realm.close();

        PaintingActivity activity = PaintingFixture.open(PaintingFixture.ID);
        View tutorial = activity.findViewById(R.id.ll_tutorial);
        assertEquals("first use", View.VISIBLE, tutorial.getVisibility());
        tutorial.performClick();
        assertEquals(View.GONE, tutorial.getVisibility());

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.btn_preview).performClick();
        View popup = ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(1);
        ImageView painting = (ImageView) popup.findViewById(R.id.painting_image);
        assertSame(activity.paintingView.getPaintingImage(), ((BitmapDrawable) painting.getDrawable()).getBitmap());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.findViewById(R.id.btn_youtube).performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://video.example/channel/02", video.getDataString());

        Settings.System.putInt(RuntimeEnvironment.getApplication().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        activity.orientationListener.onOrientationChanged(270);
        assertEquals(-90f, activity.getRotationAngle(), 0f);
        assertEquals(-90f, activity.findViewById(R.id.touchmng).getRotation(), 0f);
        activity.orientationListener.onOrientationChanged(0);
        assertEquals(0f, activity.getRotationAngle(), 0f);
    }
}
