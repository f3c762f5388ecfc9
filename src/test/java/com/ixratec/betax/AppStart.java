/*
 * Launches the app's launcher activity under Robolectric with native graphics, against the
 * LoanServer that ServerTestBase starts, and waits for it to settle. It then prints the server
 * address, the screen's class name and every visible non-empty text, and renders the decor view
 * into a PNG. The activity class is read from the launch intent at run time, so it follows
 * whatever the manifest declares as launcher.
 */
package com.ixratec.betax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as the launcher does, against the loan server stand-in, and shows its first
 * screen: the texts it shows are printed and a picture of it is written to target/screen.png.
 * Not part of the test run; the README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart extends ServerTestBase {

    @Test
    public void start() throws Exception {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Robolectric needs a class object, so the component's class name is loaded by reflection
        // and checked to be an Activity subclass.
        Class<? extends Activity> screen = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, launcher).setup().get();
        // First waits until the screen has requested user info. The second idleUntil has a
        // condition that never holds, so it runs the whole 300 × 10 ms loop and later replies and
        // the views they fill settle before the screen is read.
        idleUntil(() -> server.requests().contains("api/getUserInfo"));
        idleUntil(() -> false);
        View root = activity.getWindow().getDecorView().getRootView();
        System.out.println("Server: http://" + server.host() + "  Screen: " + screen.getSimpleName());
        printTexts(root);
        // The bitmap takes the root view's laid-out size; drawing real pixels into it relies on
        // the NATIVE graphics mode set on the class.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new android.graphics.Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture of the screen: target/screen.png");
        // Drains anything posted while drawing before the test ends.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Walks the view tree depth first, in child order. A view that is not shown ends the walk for
     * its whole subtree, so texts inside hidden containers are never printed.
     */
    private void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
