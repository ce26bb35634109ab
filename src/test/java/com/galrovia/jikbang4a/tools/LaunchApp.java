/*
 * Runs the Screen test through JUnitCore from a main method, passes the output path in a system
 * property, and exits with 0 on success or 1 on failure. Screen finds the app's launch intent,
 * builds and sets up that activity and idles the main looper. It then draws the decor view into a
 * bitmap and writes the view tree out as text. After that it follows up to three activities
 * started in turn, writing each under a numbered name.
 */
package com.galrovia.jikbang4a.tools;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

/**
 * Starts the app as a phone's launcher would: the manifest's launcher activity under Robolectric, with
 * NATIVE graphics. Writes DIR.png (the screen) and DIR.txt (the view tree). Also the screens that the
 * launcher activity goes on to start, as DIR-1.png, DIR-2.png, ...
 * Run: mvn -q test-compile exec:exec@launch  (writes target/screen.png and target/screen.txt)
 */
public class LaunchApp {
    public static void main(String[] args) {
        // Set before the runner starts so the Robolectric environment it builds uses native
        // graphics, which lets draw produce real pixels.
        System.setProperty("robolectric.graphicsMode", "NATIVE");
        // The path has no extension; write adds .png and .txt to it.
        System.setProperty("launch.out", args.length > 0 ? args[0] : "target/screen");
        Result result = new JUnitCore().run(Screen.class);
        // JUnitCore.run prints nothing itself, so failure traces are written out here.
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * The qualifiers fix a 360x640 dp screen at xhdpi, that is 720x1280 pixels.
     */
    @RunWith(RobolectricTestRunner.class)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Screen {
        @Test
        public void launch() throws Exception {
            String out = System.getProperty("launch.out");
            android.app.Application app = RuntimeEnvironment.getApplication();
            // The launch intent names the manifest's main launcher activity.
            Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            // The class is loaded by name, so whichever activity the manifest names is started
            // without a compile-time reference.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            // Runs posted work so layout and any queued starts happen before the first drawing.
            ShadowLooper.idleMainLooper();
            Activity activity = controller.get();
            write(activity, out);
            // Follow the screens that the launcher goes on to start, as far as they go.
            for (int i = 1; i <= 3; i++) {
                // Also moves the looper clock forward by up to 3 seconds, so delayed posts that
                // start the next screen can run.
                ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
                // getNextStartedActivity removes the intent it returns, so each round sees only
                // the next start made by the current activity.
                Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
                // Stops when nothing was started or the intent names no explicit component to
                // load.
                if (next == null || next.getComponent() == null) break;
                Class<? extends Activity> nextCls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // Continues from the new activity, so the next round looks for what that one
                // starts.
                activity = Robolectric.buildActivity(nextCls, next).setup().get();
                ShadowLooper.idleMainLooper();
                // With out set to target/screen, the follow-on screens go to target/screen-1,
                // target/screen-2 and target/screen-3.
                write(activity, out + "-" + i);
            }
        }

        private static void write(Activity activity, String out) throws Exception {
            View root = activity.getWindow().getDecorView();
            // Falls back to 720x1280, the qualifier size in pixels, if the view was never laid
            // out.
            int w = root.getWidth() > 0 ? root.getWidth() : 720, h = root.getHeight() > 0 ? root.getHeight() : 1280;
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // getAbsoluteFile ensures a parent folder exists to create even when out is a bare
            // relative name.
            new File(out).getAbsoluteFile().getParentFile().mkdirs();
            try (FileOutputStream png = new FileOutputStream(out + ".png")) {
                // PNG is lossless, so the quality value 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            }
            try (PrintWriter txt = new PrintWriter(out + ".txt", "UTF-8")) {
                txt.println(activity.getClass().getName());
                dump(root, txt, "");
            }
            System.out.println("wrote " + out + ".png and " + out + ".txt (" + activity.getClass().getSimpleName() + ")");
        }

        /**
         * Writes one line per view, indented two spaces per level, giving the class, id name,
         * quoted text for TextViews, on-screen bounds and a hidden mark.
         */
        private static void dump(View v, PrintWriter txt, String indent) {
            Rect r = new Rect();
            v.getGlobalVisibleRect(r);
            String id = "";
            if (v.getId() != View.NO_ID) {
                try {
                    // Ids made at run time have no resource entry, so the lookup throws and the
                    // view is written without an id.
                    id = " @id/" + v.getResources().getResourceEntryName(v.getId());
                } catch (RuntimeException ignored) {
                }
            }
            String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
            txt.println(indent + v.getClass().getSimpleName() + id + text + " " + r.toShortString()
                    + (v.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), txt, indent + "  ");
            }
        }
    }
}
