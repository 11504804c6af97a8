package com.torneza.apps.hindicomics;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;

import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import comicworld.ComicWorldServer;

/**
 * Serves the ComicWorld stand-in on a loopback port, once, and points APILoader at it.
 */
public abstract class ServedTestBase {
    protected static ComicWorldServer server;

    @Before
    public void pointApiAtStandIn() {
        if (server == null) {
            server = ComicWorldServer.start(0, Paths.get("stubs/comicworld/catalog.json"));
        }
        System.setProperty("comicworld.api.url", server.baseUrl());
    }

    /**
     * Runs the main looper until the condition holds (loaders answer from other threads), at most
     * 10 s.
     */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(condition.getAsBoolean());
    }
}
