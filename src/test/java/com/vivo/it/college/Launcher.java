package com.vivo.it.college;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the server stand-in and the app's launcher activity under
 * Robolectric, follows the screens the app opens, prints what the last one shows and saves a
 * screenshot to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        AppRunner app = new AppRunner();
        try {
            app.launch();
            Activity screen = app.current();
            for (int i = 0; i < 5; i++) {
                Activity next = app.settle(3000);
                if (next == screen) {
                    break;
                }
                screen = next;
            }
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : app.texts()) {
                System.out.println("  " + text);
            }
            app.screenshot("target/screen.png");
        } finally {
            app.stop();
        }
    }
}
