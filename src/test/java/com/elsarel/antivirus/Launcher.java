package com.elsarel.antivirus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app under Robolectric as a home screen would: the manifest's launcher activity, then
 * each screen it hands on to. Prints every screen's texts and saves it as target/screen-N.png. The
 * ids in -Dpress (comma separated) are clicked, one on each screen in turn. Not a test: run it
 * with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void start() throws Exception {
        String[] press = System.getProperty("press", "").split(",");
        Activity screen = open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        for (int n = 1; screen != null; n++) {
            System.out.println("== screen " + n + ": " + screen.getClass().getSimpleName());
            View root = screen.getWindow().getDecorView();
            printTexts(root);
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream("target/screen-" + n + ".png")) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            if (n > press.length || press[n - 1].isEmpty()) {
                break;
            }
            System.out.println("-- press " + press[n - 1]);
            screen.findViewById(app.getResources().getIdentifier(press[n - 1], "id", app.getPackageName())).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            screen = open(shadowOf(app).getNextStartedActivity());
        }
    }

    /** Starts the screen the intent names and follows the screens that hand on at once. */
    private Activity open(Intent intent) throws ClassNotFoundException {
        Activity screen = null;
        while (intent != null) {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screen = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            intent = screen.isFinishing() ? shadowOf(app).getNextStartedActivity() : null;
        }
        return screen;
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
