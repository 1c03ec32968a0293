/*
 * Boots the app under Robolectric on a 411 by 900 dp screen with native graphics. It starts the
 * launcher activity, prints the visible check boxes and button texts of its window, and saves the
 * drawn window as a PNG. The other tests also use start to open the app.
 */
package com.lanvovex.wallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: Robolectric stands in for the Android device. Opens the app as its launcher icon
 * would, prints the screen and saves its picture as target/settings.png (README: mvn test -Dtest=Launch).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h900dp")
public class Launch {

    /** Starts the activity that the manifest names for the launcher, with the launcher's intent. */
    public static Activity start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage returns null when the manifest has no launcher entry, and the
        // next line would then fail with a NullPointerException.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> activity = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs create, start and resume and makes the activity visible, so the views are
        // measured and laid out before run reads their size.
        return Robolectric.buildActivity(activity, intent).setup().get();
    }

    @Test public void run() throws Exception {
        Activity activity = start();
        System.out.println("== " + ((Toolbar) activity.findViewById(R.id.toolbar_settings)).getTitle() + " (Up arrow at the left)");
        View window = activity.getWindow().getDecorView();
        print(window);
        // The size comes from the laid-out decor view. If either side were 0, createBitmap would
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so the target folder must already exist
        // there or the stream constructor throws.
        File picture = new File("target/settings.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== picture: " + picture.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first. A hidden view is skipped together with its whole subtree,
     * and leaf views that are neither check boxes nor buttons print nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // CheckBox must be tested before Button because a CheckBox is itself a Button. In the
        // other order every box would print as text.
        if (view instanceof CheckBox) {
            System.out.println("    [" + (((CheckBox) view).isChecked() ? "x" : " ") + "]");
        } else if (view instanceof Button) {
            // Two-line button text stays on one line, so "Preview quality\nLow" prints as "Preview
            // quality | Low".
            System.out.println(((Button) view).getText().toString().replace("\n", " | "));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
