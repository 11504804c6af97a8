package com.torneza.apps.hindicomics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import comicworld.ComicWorldServer;

/**
 * Serves the ComicWorld stand-in on a loopback port, once, and points APILoader and the internet
 * ping at it.
 */
public abstract class ServedTestBase {
    /**
     * Static, so one server serves every test in the run. It starts on first use.
     */
    protected static ComicWorldServer server;
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @Before
    public void pointApiAtStandIn() {
        if (server == null) {
            // Port 0 lets the system pick a free port, and baseUrl reports the port it chose.
            server = ComicWorldServer.start(0, Paths.get("stubs/comicworld/catalog.json"));
        }
        // Set before every test, not only when the server starts, so each test reads the shared
        // server's address.
        System.setProperty("comicworld.api.url", server.baseUrl());
        // The ping URL ends in "/" but the API URL does not.
        System.setProperty("internet.ping.url", server.baseUrl() + "/");
    }

    /**
     * Sets a screen up and closes it after the test, so that its connectivity timer stops.
     */
    protected <T extends Activity> ActivityController<T> setup(ActivityController<T> screen) {
        // Recorded so that closeScreens can tear it down after the test.
        screens.add(screen);
        return screen.setup();
    }

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Screens the test already destroyed are skipped. The others go through pause, stop
            // and destroy in lifecycle order.
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
    }

    /**
     * Runs the main looper until the condition holds (loaders answer from other threads), at most
     * 10 s.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // 200 rounds of 50 ms give the 10 s bound. Idling runs posted main-thread work, and
        // sleeping lets loader threads progress.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // Fails the test if the condition still does not hold at the bound.
        assertTrue(condition.getAsBoolean());
    }
}
