/*
 * Three launches in one test: the first runs with the server up and stores config and catalogue;
 * the second runs with the server stopped and the third with an unreadable config, and both must
 * still reach MainActivity.
 */
package net.lorralia.colorfil;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;

import net.lorralia.colorfil.activity.main.MainActivity;
import net.lorralia.colorfil.activity.splash.SplashActivity;

/**
 * A later start while the server is down goes on with the config and catalogue stored before.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashCachedConfigTest {

    @After
    public void stopServer() {
        // Runs after each test, including a failed one, so the next test starts with the server
        // stopped.
        ContentServer.stop();
    }

    @Test
    public void serverDownWithCachedConfigStillOpensMain() throws Exception {
        ContentServer.start();
        Flow.grantStorage();
        SplashActivity first = Flow.launch();
        Flow.until("MainActivity", () -> Flow.started(first) != null);
        // Takes the first launch's start off its queue. Each later launch is a new activity with
        // its own shadow.
        shadowOf(first).getNextStartedActivity();
        ContentServer.stop();

        SplashActivity second = Flow.launch();
        Flow.until("MainActivity", () -> Flow.started(second) != null);
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // The server answers, but its config is no JSON: the stored one serves again.
        ContentServer.start();
        ContentServer.configUnreadable = true;
        SplashActivity third = Flow.launch();
        Flow.until("MainActivity", () -> Flow.started(third) != null);
        assertEquals(MainActivity.class.getName(), Flow.started(third).getComponent().getClassName());
    }
}
