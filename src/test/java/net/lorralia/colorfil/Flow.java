/*
 * Shared helpers for the Robolectric tests. until drives the paused main looper and waits in real
 * time for background work. launch and openMain start the app from its launcher intent. started
 * peeks at the activity queue, and makeAdPainting rewrites a stored Realm row directly.
 */
package net.lorralia.colorfil;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import io.realm.Realm;
import net.lorralia.colorfil.activity.main.MainActivity;
import net.lorralia.colorfil.model.painting.PaintingItemForRealm;
import net.lorralia.colorfil.activity.splash.SplashActivity;

/**
 * Test helpers: the app's flows run on its worker threads and the main looper, so a test lets
 * both go on until what it waits for has happened.
 */
public final class Flow {
    private Flow() {
    }

    /**
     * Checks done first, so a condition that is already true returns at once. Each round advances
     * the main looper by 50 ms of virtual time, then sleeps 10 ms of real time so worker threads
     * can progress. The wait fails after 30 s of real time.
     */
    public static void until(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Must run before launch for a flow that should pass the storage check without a permission
     * request.
     */
    public static void grantStorage() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** SplashActivity as the launcher starts it. */
    public static SplashActivity launch() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /**
     * The main screen as the splash opens it after a first start against the content server,
     * which the caller has started.
     */
    public static MainActivity openMain() {
        grantStorage();
        SplashActivity splash = launch();
        until("MainActivity", () -> started(splash) != null);
        // Takes this start's for-result record off its queue; the next line takes the plain
        // record, whose intent builds MainActivity.
        shadowOf(splash).getNextStartedActivityForResult();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Runs the work that MainActivity posted during setup before it is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Makes the stored painting an ad painting whose hour is not running. */
    public static void makeAdPainting(String id) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        // get(0) requires a stored row with this id. The generated realmSet$ accessors write
        // inside the open transaction, and the commit makes the values visible to later reads.
        PaintingItemForRealm ad = realm.where(PaintingItemForRealm.class).equalTo("id", id).findAll().get(0);
        ad.realmSet$adTime(-1);
        ad.realmSet$adState(1);
        realm.commitTransaction();
        realm.close();
    }

    /** The next activity this one started, or null. */
    public static Intent started(Activity activity) {
        // Peeking leaves the intent queued, so until can call this repeatedly and the test can
        // still take the intent afterwards.
        return shadowOf(activity).peekNextStartedActivity();
    }
}
