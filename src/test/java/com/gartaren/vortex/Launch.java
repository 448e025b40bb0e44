/*
 * Runs a single Robolectric test, either through JUnit or from main, which turns the test's
 * outcome into a process exit code. The test writes the local BackendServer's URL into the default
 * preferences before building DashboardActivity, so everything the activity creates during setup
 * reads that address. It then alternates real sleeps with main-looper time so background replies
 * are delivered. After that it walks the decor view with print and draws the same tree into a
 * bitmap.
 */
package com.gartaren.vortex;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import android.preference.PreferenceManager;

import com.gartaren.remotrcloud.activities.DashboardActivity;
import com.gartaren.vortex.stubs.BackendServer;

/**
 * "Starts the program" under Robolectric: starts the backend stand-in (stubs/server) on 127.0.0.1, points
 * api_base_url at it, launches the launcher activity, lets its background work finish, prints the screen's
 * views and texts, and renders the window to target/screen-DashboardActivity.png.
 * Run: mvn -q test -Dtest=Launch   (not picked up by a plain `mvn test`: the name matches no *Test pattern)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp-xhdpi")
public class Launch {
    public static void main(String[] args) {
        // Set before runClasses so it is already in place when the Robolectric runner creates its
        // sandbox.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // The exit status is 0 only when every test in Launch passed, and 1 otherwise.
        System.exit(JUnitCore.runClasses(Launch.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        BackendServer backend = BackendServer.start();
        // commit() writes synchronously, so the URL is stored before the activity's setup reads
        // it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("api_base_url", backend.baseUrl()).commit();
        DashboardActivity a = Robolectric.buildActivity(DashboardActivity.class).setup().get();
        // Twenty rounds of 25 ms real sleep plus 25 ms of paused-looper time give background
        // threads about 500 ms to finish, and then run whatever they posted to the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
        }
        View root = a.getWindow().getDecorView();
        print(root, "");
        // Uses the size the decor view got from setup's layout pass; a zero width or height would
        // make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative and resolved against the working directory, so the target directory
        // must already exist or the stream constructor throws.
        File png = new File("target/screen-" + a.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath() + " " + bitmap.getWidth() + "x" + bitmap.getHeight());
        backend.stop();
    }

    /**
     * Prints one line per visible view, indenting two spaces per level of depth, for example `
     * TextView #title "Play"`; a view that is not VISIBLE is skipped together with all of its
     * children.
     */
    static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = v.getId() == View.NO_ID ? "" : " #" + v.getResources().getResourceEntryName(v.getId());
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        System.out.println(indent + v.getClass().getSimpleName() + id + text);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i), indent + "  ");
    }
}
