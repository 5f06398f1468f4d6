/*
 * Starts StubServer on a fixed port (the system property port, default 8080) and points
 * RetrofitTool at it. Builds the manifest's launcher activity under Robolectric with native
 * graphics on a 360x640 dp xhdpi screen. Lets the first replies land, then renders the window to
 * target/start-screen.png and prints that path. Unlike AppTestCase, it keeps no list of started
 * screens and destroys none of them.
 */
package com.lansadex.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.lansadex.agent.tool.RetrofitTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import server.StubServer;

/**
 * The start (not a test): starts the backend stand-in on this machine, launches the manifest's
 * launcher activity under Robolectric, the app's host here, and writes a PNG of its screen.
 * Run: mvn test -Dtest=StartApp [-Dport=8080]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        StubServer server = new StubServer(Integer.getInteger("port", 8080));
        server.start();
        // The property is set before the activity is built, so any request the activity makes
        // while being created already sees this address.
        System.setProperty(RetrofitTool.SERVER_PROPERTY, "http://127.0.0.1:" + server.getPort() + "/");
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the manifest rather than named; if the manifest declared
        // none, launch would be null and the next line would throw.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Fifty rounds of idle plus a 20 ms sleep give replies about one second (50 × 20 ms).
        // There is no condition to wait on, unlike idleUntil, so the picture shows whatever had
        // arrived by then.
        for (int i = 0; i < 50; i++) { // lets the first replies arrive
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(20);
        }
        View screen = activity.getWindow().getDecorView();
        // With xhdpi's scale of 2, the 360x640 dp screen from @Config gives a bitmap of about
        // 720x1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start-screen.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen of " + activity.getClass().getSimpleName() + ": " + png);
        server.stop();
    }
}
