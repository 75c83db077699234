/*
 * main runs the nested Launch test through JUnitCore, prints each failure's trace and exits with 0
 * on success or 1 on failure. Launch acts like a user: it shows the splash, grants storage when
 * asked, builds MainActivity from the intent the splash started, and shows that screen together
 * with any dialog on top of it. print lists visible text and view ids, and show also saves a
 * picture of the window once it has a size.
 */
package net.lorralia.colorfil;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import contentserver.ContentServer;

import net.lorralia.colorfil.activity.main.MainActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would, in Robolectric, against the stand-in content server: App, then
 * SplashActivity from its launcher intent, then the screens the app goes on to. Prints what each
 * screen shows and writes a PNG of it under target/.
 */
public class Start {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Launch.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // System.exit ends the JVM even if app threads are still running, and the exit code tells
        // a calling script whether the run failed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Launch {
        @Test
        public void start() throws Exception {
            ContentServer.start();
            try {
                Activity splash = Flow.launch();
                // Half a second of looper time lets the splash lay out and draw before it is
                // printed.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
                show(splash);

                // The user allows storage when the system asks.
                Flow.until("the permission request", () -> shadowOf(splash).getLastRequestedPermission() != null);
                ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
                // Removes the start recorded by the permission request, so the wait below sees
                // only the next screen.
                shadowOf(splash).getNextStartedActivity();
                // Granting in the shadow as well keeps later permission checks consistent with the
                // result delivered next.
                Flow.grantStorage();
                // A new int array is all zeros, and PackageManager.PERMISSION_GRANTED is 0, so
                // every requested permission reads as granted.
                int[] granted = new int[request.requestedPermissions.length];
                splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);

                Flow.until("the next screen", () -> Flow.started(splash) != null);
                Intent next = shadowOf(splash).getNextStartedActivity();
                Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
                // Waits until any dialog has been shown; it may already be closed, which is why
                // isShowing is checked below.
                Flow.until("the main screen's content", () -> ShadowDialog.getLatestDialog() != null);
                show(main);
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog.isShowing()) {
                    System.out.println("== " + dialog.getClass().getSimpleName() + " over it");
                    print(dialog.getWindow().getDecorView(), "  ");
                }
            } finally {
                ContentServer.stop();
            }
        }
    }

    static void show(Activity activity) throws Exception {
        System.out.println("== " + activity.getClass().getSimpleName());
        View root = activity.getWindow().getDecorView();
        print(root, "  ");
        // The width is zero when the window was never laid out, and Bitmap.createBitmap refuses a
        // size of zero.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // Written under target relative to the working directory; FileOutputStream fails if
            // that directory does not exist.
            File png = new File("target", activity.getClass().getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("  (picture: " + png.getPath() + ")");
        }
    }

    /**
     * An invisible view is skipped together with its whole subtree. A non-empty TextView prints
     * its text, and any other leaf view with an id prints its class and id name. Children use the
     * same indent, so the listing is flat.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + "text: " + ((TextView) view).getText());
        } else if (view.getId() != View.NO_ID && !(view instanceof ViewGroup)) {
            System.out.println(indent + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent);
            }
        }
    }
}
