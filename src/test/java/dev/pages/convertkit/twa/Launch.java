/*
 * Renders the app's first screen off-device and saves it as a PNG. start brings MainActivity up to
 * a resumed, visible window and drains the main looper. It then draws the decor view into a bitmap
 * of the same size, and native graphics mode makes that drawing produce real pixels.
 */
package dev.pages.convertkit.twa;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way Android does, with Robolectric as the host, and saves its window as
 * target/screen.png. Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

  @Test public void start() throws Exception {
    MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
    // Runs the work posted during setup, so the drawing shows the settled screen.
    shadowOf(Looper.getMainLooper()).idle();
    View decor = a.getWindow().getDecorView();
    // createBitmap throws for a zero width or height, so setup must already have laid the window
    // out.
    Bitmap screen = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
      Bitmap.Config.ARGB_8888);
    decor.draw(new Canvas(screen));
    File png = new File("target/screen.png");
    try (OutputStream out = new FileOutputStream(png)) {
      screen.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println(png.getAbsolutePath());
  }
}
