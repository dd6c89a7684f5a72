package com.allalin.test;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.allalin.articlelibrary.ui.activities.base.TWXBaseCollectionActivity;
import com.allalin.articlelibrary.ui.activities.error.TWXErrorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's host here (the README's start command; not part of the tests): starts the content server
 * stand-in, launches the app from the manifest's launcher intent as a device would, runs it until the
 * root collection (or the error screen) shows, prints the screen's texts and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TWXAppHost {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out; // the app's log, as a device's logcat shows it
        TWXTestServer.start();
        TWXAppDriver driver = new TWXAppDriver();
        driver.start(TWXAppDriver.launcherIntent());
        driver.waitFor(() -> driver.activities.stream().anyMatch(a -> !a.isFinishing()
                && (a instanceof TWXBaseCollectionActivity || a instanceof TWXErrorActivity)));
        for (int i = 0; i < 100; i++) {
            driver.step(); // lets the cells and their covers load
        }
        Activity shown = driver.activities.get(driver.activities.size() - 1);
        View screen = shown.getWindow().getDecorView();
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        for (String text : TWXAppDriver.texts(screen)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, screen.getWidth()), Math.max(1, screen.getHeight()), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + png.getAbsolutePath());
    }
}
