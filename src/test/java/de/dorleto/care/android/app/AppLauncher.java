package de.dorleto.care.android.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import sonnenschutz.SonnenschutzServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: the stand-in web API, a device location, the system's binding of
 * TimerService, then the manifest's launcher activity. Prints what the screen shows and writes
 * target/screens/start.png. Not a test (its name keeps it out of mvn test):
 * mvn -q test -Dtest=AppLauncher [-Dlat=.. -Dlon=..]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

    @Test
    public void start() throws Exception {
        // Started before the app is launched; the finally block stops it even when launching
        // fails.
        SonnenschutzServer server = Device.startApi();
        try {
            Application app = RuntimeEnvironment.getApplication();
            // -Dlat and -Dlon override the default position. They must parse as doubles, or this
            // throws NumberFormatException.
            Device.locate(Double.parseDouble(System.getProperty("lat", String.valueOf(Device.LAT))),
                    Double.parseDouble(System.getProperty("lon", String.valueOf(Device.LON))));
            // Set up before the activity is built, because buildActivity's setup already runs the
            // activity's create and start.
            Device.bindTimerService();

            // Null when the manifest declares no launcher activity; launch.getComponent() then
            // throws NullPointerException.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            @SuppressWarnings("unchecked")
            Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
            // setup runs create, start, post-create, resume and makes the activity visible.
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            // Runs the pending main-thread work, such as fragment transactions, before the screen
            // is read.
            shadowOf(Looper.getMainLooper()).idle();

            View screen = activity.getWindow().getDecorView();
            System.out.println("Screen of " + launcher.getSimpleName() + ":");
            printTexts(screen);
            System.out.println("Picture: " + writePng(screen, new File("target/screens/start.png")));
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // Only what lies on the screen: the pager's neighbouring pages are laid out off it.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }

    private static String writePng(View view, File file) throws Exception {
        // The path is relative to the working directory, which is the module root under mvn.
        file.getParentFile().mkdirs();
        // The view must be laid out first: a zero width or height makes createBitmap throw
        // IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }
}
